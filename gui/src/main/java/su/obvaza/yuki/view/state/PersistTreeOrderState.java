/*
 * Saves a tree's column display order into a child memento and reapplies it later. saveState
 * writes into the memento it is given, while restoreState reads from the memento passed to the
 * constructor. A null constructor memento or a missing "<id>_order" child makes restore do
 * nothing.
 */
package su.obvaza.yuki.view.state;

import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IMemento;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tree counterpart of the table column-order state, using the same "<id>_order" keys.
 */
public class PersistTreeOrderState implements PersistState<Tree> {
	
	private static final Logger log = LoggerFactory.getLogger(PersistTreeOrderState.class);

	private IMemento memento;
	private String id;
	
	public PersistTreeOrderState(IMemento memento, String id) {
		this.memento = memento;
		this.id = id;
	}

	public void saveState(IMemento memento, Tree composite) {
		log.trace("save state");
		// Reusing an existing child makes a second save overwrite the same keys rather than add a
		// duplicate child.
		IMemento child = memento.getChild(String.format("%s_order", id));
		if ( child == null ) {
			child = memento.createChild(String.format("%s_order", id));
		}
 
		int[] order = composite.getColumnOrder();
		// column_i holds the creation index shown at position i, so order {1,0} is saved as
		// column_0=1, column_1=0.
		for ( int i=0; i<order.length; i++) {
			child.putInteger("column_"+i, order[i]);
		}
	}

	public void restoreState(Tree composite) {
		log.trace("restore state");
		if ( memento != null ) {
			IMemento memento = this.memento.getChild(String.format("%s_order", id));
			if ( memento != null ) {
				// Missing keys leave 0. There is no catch here, so an exception from
				// setColumnOrder reaches the caller.
				int[] order = new int[composite.getColumnCount()];
				for ( int i=0; i<composite.getColumnCount(); i++) {
					Integer columnIndex = memento.getInteger("column_"+i);
					if ( columnIndex != null ) {
						order[i] = columnIndex;
						log.trace("column={},width={}", i, columnIndex);
					}
				}
				composite.setColumnOrder(order);				
			}
		}
	}
}
