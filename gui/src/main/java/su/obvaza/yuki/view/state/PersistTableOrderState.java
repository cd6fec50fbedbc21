/*
 * Saves a table's on-screen column order into a child memento and reapplies it later. Saving
 * writes to the memento it is given. Restoring reads the memento passed to the constructor, so the
 * two can differ, and restoring does nothing when that memento is null.
 */
package su.obvaza.yuki.view.state;

import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IMemento;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersistTableOrderState implements PersistState<Table> {

	private static final Logger log = LoggerFactory.getLogger(PersistTableOrderState.class);

	private IMemento memento;
	private String id;

	public PersistTableOrderState(IMemento memento, String id) {
		this.memento = memento;
		this.id = id;
	}

	public void saveState(IMemento memento, Table composite) {
		log.trace("save state");
		IMemento child;
		// An existing child is reused, so a second save overwrites the same keys instead of adding
		// another child.
		child = memento.getChild(String.format("%s_order", id));
		if ( child == null ) {
			child = memento.createChild(String.format("%s_order", id));
		}
		
		// Columns shown in the order 2,0,1 are stored as column_0=2, column_1=0 and column_2=1.
		int[] order = composite.getColumnOrder();
		for ( int i=0; i<order.length; i++) {
			child.putInteger("column_"+i, order[i]);
		}
	}

	public void restoreState(Table composite) {
		log.trace("restore state");
		if ( memento != null ) {
			try {
				IMemento memento = this.memento.getChild(String.format("%s_order", id));
				if ( memento != null ) {
					// A missing entry stays 0 in the array. If the result is not a permutation of
					// the current columns, setColumnOrder throws and the catch below only logs the
					// error.
					int[] order = new int[composite.getColumnCount()];
					for ( int i=0; i<composite.getColumnCount(); i++) {
						Integer columnIndex = memento.getInteger("column_"+i);
						if ( columnIndex != null )
							order[i] = columnIndex; 
					}
					composite.setColumnOrder(order);
				}
			} catch ( RuntimeException ex ) {
				log.warn("Excetption while restore view state: " + ex.getMessage());
			}

		}
	}

}
