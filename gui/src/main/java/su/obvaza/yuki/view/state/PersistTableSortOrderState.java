/*
 * Saves and restores a table's sort arrow together with the sort settings of the viewer's content
 * provider. Both directions go through the viewer overloads. The table-only restore passes a null
 * viewer, which the guard in the viewer restore treats as nothing to do, and the table-only save
 * writes nothing. The stored direction sets both the table's arrow and the provider's ascending
 * flag.
 */
package su.obvaza.yuki.view.state;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IMemento;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.provider.IOrderedContentProvider;

public class PersistTableSortOrderState implements PersistStateViewer<Table, TableViewer> {

	private static final Logger log = LoggerFactory.getLogger(PersistTableSortOrderState.class);
	
	private IMemento memento;
	private String id;

	public PersistTableSortOrderState(IMemento memento, String id) {
		this.memento = memento;
		this.id = id;
	}

	public void saveState(IMemento memento, Table composite) {
		
	}

	public void restoreState(Table composite) {
		restoreState(composite, null);
	}

	public void restoreState(Table composite, TableViewer viewer) {
		log.trace("restore state");
		if ( memento != null ) {
			IMemento memento = this.memento.getChild(String.format("%s_sort_order", id));
			// Only providers of the ordered type can take a direction and a sort property. With
			// any other provider nothing is restored, not even the column's sort arrow.
			if ( memento != null && viewer != null && viewer.getContentProvider() instanceof IOrderedContentProvider ) {
				IOrderedContentProvider provider = (IOrderedContentProvider) viewer.getContentProvider(); 
				Integer direction = memento.getInteger("direction");
				if ( direction != null ) {
					composite.setSortDirection(direction);
					// Only SWT.UP counts as ascending. SWT.DOWN and SWT.NONE both set descending
					// on the provider.
					provider.setAscending(direction == SWT.UP);
				}
				Integer sortColumn = memento.getInteger("sort_column");
				if ( sortColumn != null )
					composite.setSortColumn(composite.getColumn(sortColumn));
				String sortProperty = memento.getString("sort_property");
				if ( sortProperty != null ) {
					provider.setSortProperty(sortProperty);
				}
			}
		}
	}

	@Override
	public void saveState(IMemento memento, TableViewer viewer) {
		log.trace("save state");
		IMemento child;
		child = memento.getChild(String.format("%s_sort_order", id));
		if ( child == null ) {
			child = memento.createChild(String.format("%s_sort_order", id));
		}
		Table composite = viewer.getTable();
		int direction = composite.getSortDirection();
		child.putInteger("direction", direction);
		if ( composite.getSortColumn() != null ) {
			// The sort column is stored by its creation index, found by comparing it with each
			// column in turn. For the third column this writes sort_column=2, which restore passes
			// back to getColumn.
			int index = 0;
			  for (TableColumn column : composite.getColumns()) {
			    if (composite.getSortColumn().equals(column)) {
	    				child.putInteger("sort_column", index);
			    }
			    index++;
			  }
		}
		if ( viewer.getContentProvider() instanceof IOrderedContentProvider ) {
			IOrderedContentProvider provider = (IOrderedContentProvider) viewer.getContentProvider();
			child.putString("sort_property", provider.getSortProperty());
		}		
	}
	
}
