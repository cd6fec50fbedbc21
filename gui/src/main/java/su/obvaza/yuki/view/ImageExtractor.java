/*
 * Supplies an SWT Image to show for a table element of type T.
 */
package su.obvaza.yuki.view;

import org.eclipse.swt.graphics.Image;

public interface ImageExtractor< T >
{
    public Image getImage( T element );
}
