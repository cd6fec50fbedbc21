/*
 * Saves each table column's width and restores it. Restoring also updates a columns submenu in the
 * table's context menu. It finds that submenu by its item text and checks each item only if its
 * column has a nonzero width, so a width of 0 stands for a hidden column.
 */
package su.obvaza.yuki.view.state;

import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IMemento;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersistTableWidthState implements PersistState<Table> {
	private static final Logger log = LoggerFactory.getLogger(PersistTableWidthState.class);

	private String id;
	private IMemento memento;

	public PersistTableWidthState(IMemento memento, String id) {
		this.id = id;
		this.memento = memento;
	}

	public void saveState(IMemento memento, Table composite) {
		log.trace("save state");
		
		IMemento child = memento.getChild(String.format("%s_width", id));
		if ( child == null ) {
			child = memento.createChild(String.format("%s_width", id));
		}
		
		for ( int i=0; i<composite.getColumnCount(); i++) {
			int w = composite.getColumn(i).getWidth();
			child.putInteger("column_"+i, w);
		}
	}

	public void restoreState(Table composite) {
		log.trace("restore state");
		if ( memento != null ) {
			IMemento memento = this.memento.getChild(String.format("%s_width", id));
			if ( memento != null ) {
				// submenu whose check items toggle column visibility
				String columnsMenuText = "Колонки";
				Menu columnsMenu = null;
				Menu menu = composite.getMenu();
				if ( menu != null ) {
					for (MenuItem item: menu.getItems() ) {
						// If several top-level items match the text, the last one is used. With no
						// match, the widths are still restored but no check items change.
						if ( columnsMenuText.equals(item.getText()) ) {
							columnsMenu = item.getMenu();
						}
					}
				}
				for ( int i=0; i<composite.getColumnCount(); i++) {
					Integer w = memento.getInteger("column_"+i);
					if ( w != null ) {
						composite.getColumn(i).setWidth(w);
						// Check items are matched to columns by position, so item i must belong to
						// column i. For example, a stored column_1=0 unchecks the second item.
						if ( columnsMenu != null && columnsMenu.getItemCount() > i ) {
							columnsMenu.getItem(i).setSelection(w != 0 ); 
						}
					}
				}
			}
		}
	}

}
