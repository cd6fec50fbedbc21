package su.obvaza.yuki.view.sort;

import org.eclipse.jface.viewers.IBaseLabelProvider;

/**
 * Интерфейс для возможности получения текста из jface ячейки для сравнения.
 */
public interface ISortLabelProvider extends IBaseLabelProvider
{
    /**
     * Returns the text that is compared when sorting by column columnIndex.
     */
    public String getSortColumnText( Object element, int columnIndex );
}
