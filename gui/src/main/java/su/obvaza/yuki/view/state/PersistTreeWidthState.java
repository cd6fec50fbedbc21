/*
 * Saves each tree column's width and restores it, also setting the check state of the tree's menu
 * items from the restored widths. saveState writes to the memento it is given. restoreState reads
 * from the constructor's memento and does nothing when that memento or its "<id>_width" child is
 * null.
 */
package su.obvaza.yuki.view.state;

import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IMemento;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tree counterpart of the width state, using "<id>_width" keys.
 */
public class PersistTreeWidthState implements PersistState<Tree> {
	private static final Logger log = LoggerFactory.getLogger(PersistTreeWidthState.class);

	private IMemento memento;
	private String id;

	public PersistTreeWidthState(IMemento memento, String id) {
		this.memento = memento;
		this.id = id;
	}

	@Override
	public void saveState(IMemento memento, Tree composite) {
		log.trace("save state");
		// An existing child is reused, so repeated saves overwrite keys instead of adding
		// children.
		IMemento child = memento.getChild(String.format("%s_width",id));
		if ( child == null ) {
			child = memento.createChild(String.format("%s_width", id));
		}

		// Keys follow creation order, so column_i is the width of getColumn(i).
		for ( int i=0; i<composite.getColumnCount(); i++) {
			int w = composite.getColumn(i).getWidth();
			log.trace("column={},width={}", i, w);
			child.putInteger("column_"+i, w);
		}
	}

	@Override
	public void restoreState(Tree composite) {
		log.trace("restore state");
		if ( memento != null ) {
			IMemento memento = this.memento.getChild(String.format("%s_width", id));
			if ( memento != null ) {
				Menu menu = composite.getMenu();
				for ( int i=0; i<composite.getColumnCount(); i++) {
					Integer w = memento.getInteger("column_"+i);
					// A missing key leaves that column's width and its menu item as they are.
					if ( w != null ) {
						composite.getColumn(i).setWidth(w);
						if ( menu != null ) {
							// Uses top-level menu items directly. The menu must hold an item for
							// every column with a saved width, or getItem throws.
							menu.getItem(i).setSelection(w != 0 );
						}
					}
					log.trace("column={},width={}", i, w);
				}
			}
		}
	}
}
