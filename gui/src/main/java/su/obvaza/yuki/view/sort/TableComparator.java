/*
 * Abstract base for typed comparators used by TableSorter. Subclasses supply compare(T, T) and can
 * use the helpers: locale-aware string and object collation, three-way comparison of boxed
 * numbers, and a reversed date order with nulls last. It also holds the table or tree column
 * currently being sorted, which TableSorter sets.
 */
package su.obvaza.yuki.view.sort;

import java.text.Collator;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TreeColumn;

public abstract class TableComparator< T > implements Comparator< T >
{
    private TableColumn currentTableColumn = null;
    private TreeColumn currentTreeColumn = null;

    /**
     * A new Collator for the default locale is fetched on each call, so the order follows locale
     * rules rather than raw char codes.
     */
    protected int stringCompare( String str1, String str2 )
    {
        return Collator.getInstance( Locale.getDefault() ).compare( str1, str2 );
    }

    /**
     * Unboxing means a null argument throws NullPointerException; the result is always -1, 0 or 1,
     * and the double and long helpers follow the same pattern.
     */
    protected int intCompare( Integer int1, Integer int2 )
    {
        if ( int1 < int2 ) return -1;
        if ( int1 > int2 ) return 1;
        return 0;
    }

    /**
     * If either value is NaN, both tests are false and the result is 0.
     */
    protected int doubleCompare( Double double1, Double double2 )
    {
        if ( double1 < double2 ) return -1;
        if ( double1 > double2 ) return 1;
        return 0;
    }

    protected int longCompare( Long long1, Long long2 )
    {
        if ( long1 < long2 ) return -1;
        if ( long1 > long2 ) return 1;
        return 0;
    }

    protected int dateCompare( Date date1, Date date2 )
    {
        // A null date counts as the earliest. The earlier date returns 1, so an ascending sort
        // puts newer dates first and nulls last.
        if ( date1 == null ) return date2 == null ? 0 : 1;
        if ( date2 == null ) return -1;
        if ( date1.equals( date2 ) ) return 0;
        return date1.before( date2 ) ? 1 : -1;
    }

    /**
     * Collator.compare(Object, Object) casts both arguments to String, so they must be Strings.
     */
    protected int objectCompare( Object obj1, Object obj2 )
    {
        return Collator.getInstance( Locale.getDefault() ).compare( obj1, obj2 );

    }

    public TableColumn getCurrentTableColumn()
    {
        return currentTableColumn;
    }

    public void setCurrentTableColumn( TableColumn currentTableColumn )
    {
        this.currentTableColumn = currentTableColumn;
    }

    public TreeColumn getCurrentTreeColumn()
    {
        return currentTreeColumn;
    }

    public void setCurrentTreeColumn( TreeColumn currentTreeColumn )
    {
        this.currentTreeColumn = currentTreeColumn;
    }
}
