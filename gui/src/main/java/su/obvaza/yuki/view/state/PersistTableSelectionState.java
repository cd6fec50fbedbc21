/*
 * Saves which rows of a table are selected and selects them again later. Saving writes a count and
 * one index per selected row into the memento it is given. Restoring reads them from the
 * constructor's memento and does nothing if that memento, its child or a positive count is
 * missing.
 */
package su.obvaza.yuki.view.state;

import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IMemento;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersistTableSelectionState implements PersistState<Table> {

	private static final Logger log = LoggerFactory.getLogger(PersistTableSelectionState.class);
	
	private IMemento memento;
	private String id;

	public PersistTableSelectionState(IMemento memento, String id) {
		this.memento = memento;
		this.id = id;
	}

	@Override
	public void saveState(IMemento memento, Table composite) {
		log.trace("save state");
		// With rows 2 and 5 selected, this writes selection_count=2, selection_index_0=2 and
		// selection_index_1=5.
		IMemento child = memento.createChild(String.format("%s_selection", id));
		int count = composite.getSelectionCount();
		child.putInteger("selection_count", count);
		log.trace("selection count={}", count);
		for ( int i=0; i<count; i++) {
			log.trace("selection index={}", composite.getSelectionIndices()[i]);
			child.putInteger("selection_index_"+i, composite.getSelectionIndices()[i]);
		}
	}

	@Override
	public void restoreState(Table composite) {
		log.trace("restore state");
		if ( memento != null ) {
			IMemento memento = this.memento.getChild(String.format("%s_selection", id));
			if ( memento != null ) {
				Integer count = memento.getInteger("selection_count");
				// A missing or zero count leaves the table's current selection unchanged.
				if ( count != null && count > 0 ) {
					log.trace("selection count={}", count);
					int[] selectionIndices = new int[count];
					for ( int i=0; i<count; i++) {
						Integer index = memento.getInteger("selection_index_"+i);
						// A missing index leaves 0 in that slot, so row 0 is selected in its
						// place.
						if ( index != null ) {
							log.trace("selection index={}", index);
							selectionIndices[i] = index;
						}
					}
					composite.setSelection(selectionIndices);
				}
			}
		}
	}
}
