/*
 * JFace ViewerSorter that delegates to a TableComparator and multiplies its result by order to
 * flip the direction. It starts with order 1 and gives the default columns to the comparator.
 * Every setSort*Column call flips order, even when a different column is chosen, so the first such
 * call after construction gives a descending sort.
 */
package su.obvaza.yuki.view.sort;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TreeColumn;

public class TableSorter< T > extends ViewerSorter
{
    private TableComparator< T > comparator;
    // 1 - ascending, -1 - descending
    private int order;

    public TableSorter( @SuppressWarnings( "unchecked" ) TableComparator< T > comparator, TableColumn defaultTableColumn,
            TreeColumn defaultTreeColumn )
    {
        super();
        this.comparator = comparator;

        this.order = 1;

        this.comparator.setCurrentTableColumn( defaultTableColumn );
        this.comparator.setCurrentTreeColumn( defaultTreeColumn );
    }

    @Override
    public TableComparator getComparator()
    {
        return comparator;
    }

    public void setComparator( TableComparator< T > comparator )
    {
        this.comparator = comparator;
    }

    public TableColumn getSortTableColumn()
    {
        return comparator.getCurrentTableColumn();
    }

    public TreeColumn getSortTreeColumn()
    {
        return comparator.getCurrentTreeColumn();
    }

    public void setSortTableColumn( TableColumn currentColumn )
    {
        // Example: order 1 becomes -1, and the next call turns it back to 1.
        order = order == 1 ? -1 : 1;
        comparator.setCurrentTableColumn( currentColumn );
    }

    public void setSortTreeColumn( TreeColumn currentColumn )
    {
        order = order == 1 ? -1 : 1;
        comparator.setCurrentTreeColumn( currentColumn );
    }

    @Override
    public int compare( Viewer viewer, Object e1, Object e2 )
    {
        // Example: if the comparator returns -1 while order is -1, the result is 1, so e1 is
        // placed after e2.
        return comparator.compare( ( T )e1, ( T )e2 ) * order;
    }
}
