/*
 * Holds the settings for one table column: the property it shows, a header title, sort property,
 * width, an editable flag with a CellEditorType, an IConverter, an ImageExtractor, hideMenuTitle
 * and a default display text. Setters only store values, except setTableViewerColumn, which also
 * pushes the stored title onto the SWT column header. Identity rests on columnProperty alone:
 * equals and hashCode treat two columns with the same property as the same column, whatever their
 * other settings.
 */
package su.obvaza.yuki.view;

import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.jface.viewers.TableViewerColumn;

public class ExtendedColumn
{
    /**
     * Key of the column and the only field used by equals, hashCode and toString.
     */
    private String columnProperty;
    private String title;
    private String sortProperty;
    private Integer width;
    private boolean editable;
    private TableViewerColumn tableViewerColumn;
    private String hideMenuTitle;
    private CellEditorType cellEditorType;
    private IConverter converter;
    private ImageExtractor< ? > imageExtractor;
    /**
     * Stays null until a caller sets a text.
     */
    private String defaultDisplayValue = null;

    public ExtendedColumn()
    {
    }

    /**
     * The argument becomes columnProperty; every other setting stays at its Java default (null, or
     * false for editable).
     */
    public ExtendedColumn( String columnKey )
    {
        super();
        this.columnProperty = columnKey;
    }

    public String getSortProperty()
    {
        return sortProperty;
    }

    public void setSortProperty( String sortProperty )
    {
        this.sortProperty = sortProperty;
    }

    public TableViewerColumn getTableViewerColumn()
    {
        return tableViewerColumn;
    }

    /**
     * The title must already be set when this is called, because a later setTitle changes only the
     * field and not the header text; a null argument throws NullPointerException on getColumn().
     */
    public void setTableViewerColumn( TableViewerColumn tableViewerColumn )
    {
        this.tableViewerColumn = tableViewerColumn;
        tableViewerColumn.getColumn().setText( title );
    }

    /**
     * No getter exists; the value reaches the UI only through setTableViewerColumn.
     */
    public void setTitle( String title )
    {
        this.title = title;
    }

    public String getColumnProperty()
    {
        return columnProperty;
    }

    public void setColumnProperty( String columnProperty )
    {
        this.columnProperty = columnProperty;
    }

    public Integer getWidth()
    {
        return width;
    }

    public void setWidth( Integer width )
    {
        this.width = width;
    }

    public String getHideMenuTitle()
    {
        return hideMenuTitle;
    }

    public void setHideMenuTitle( String hideMenuTitle )
    {
        this.hideMenuTitle = hideMenuTitle;
    }

    public boolean isEditable()
    {
        return editable;
    }

    public void setEditable( boolean editable )
    {
        this.editable = editable;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // With columnProperty null the result is 31 * 1 + 0 = 31; otherwise it is 31 plus the
        // string's hash.
        result = prime * result + ( ( columnProperty == null ) ? 0 : columnProperty.hashCode() );
        return result;
    }

    @Override
    public boolean equals( Object obj )
    {
        if ( this == obj )
        {
            return true;
        }
        if ( obj == null )
        {
            return false;
        }
        if ( getClass() != obj.getClass() )
        {
            return false;
        }
        ExtendedColumn other = ( ExtendedColumn )obj;
        // Two columns with a null columnProperty compare equal, matching the hash of 31 that both
        // then get.
        if ( columnProperty == null )
        {
            if ( other.columnProperty != null )
            {
                return false;
            }
        }
        else if ( !columnProperty.equals( other.columnProperty ) )
        {
            return false;
        }
        return true;
    }

    public CellEditorType getCellEditorType()
    {
        return cellEditorType;
    }

    public void setCellEditorType( CellEditorType cellEditorType )
    {
        this.cellEditorType = cellEditorType;
    }

    public ImageExtractor< ? > getImageExtractor()
    {
        return imageExtractor;
    }

    public void setImageExtractor( ImageExtractor< ? > imageExtractor )
    {
        this.imageExtractor = imageExtractor;
    }

    public IConverter getConverter()
    {
        return converter;
    }

    public void setConverter( IConverter converter )
    {
        this.converter = converter;
    }

    public String getDefaultDisplayValue()
    {
        return defaultDisplayValue;
    }

    public void setDefaultDisplayValue( String defaultDisplayValue )
    {
        this.defaultDisplayValue = defaultDisplayValue;
    }

    /**
     * Prints only the key, e.g. ExtendedColumn [columnProperty=price] for a column built with
     * "price".
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append( "ExtendedColumn [columnProperty=" );
        builder.append( columnProperty );
        builder.append( "]" );
        return builder.toString();
    }
}
