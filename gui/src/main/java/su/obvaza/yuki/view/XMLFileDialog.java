/*
 * Wraps an SWT FileDialog limited to *.xml files and starts it in a folder read from
 * PropertiesHolder. One key is used on win32 and wpf and another on all other platforms. After a
 * file is chosen, open() stores the dialog's folder back under the same key, so the next dialog
 * starts where the last one ended.
 */
package su.obvaza.yuki.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;

import su.obvaza.discountmanagercore.holders.PropertiesHolder;

public class XMLFileDialog
{
    private FileDialog fileDialog;

    public XMLFileDialog( int style )
    {
        // Display.getCurrent() is null off the UI thread, so the dialog must be built on the UI
        // thread.
        fileDialog = new FileDialog(
                Display.getCurrent().getActiveShell(), style );
        String[] filterExtensions = { "*.xml" };

        // The non-Windows key is read first and replaced by the Windows key on win32 or wpf.
        String filterPath = PropertiesHolder.INSTANCE.getCommonsProperty( "SYSTEM.PATHTOEXPORTEDFILELIN", "/" );
        String platform = SWT.getPlatform();
        if ( platform.equals( "win32" ) || platform.equals( "wpf" ) )
        {
            filterPath = PropertiesHolder.INSTANCE.getCommonsProperty( "SYSTEM.PATHTOEXPORTEDFILEWIN", "C:\\" );
            filterExtensions = new String[] { "*.xml" };
        }

        fileDialog.setFilterExtensions( filterExtensions );
        fileDialog.setFilterPath( filterPath );
    }

    public String open()
    {
        String file = fileDialog.open();
        // FileDialog.open() returns null on cancel, in which case no folder is stored.
        if ( file != null )
        {
            String platform = SWT.getPlatform();
            if ( !(platform.equals( "win32" ) || platform.equals( "wpf" )) )
            {
                // The folder of the chosen file is stored and becomes the next filter path.
                PropertiesHolder.INSTANCE.setCommonsProperty( "SYSTEM.PATHTOEXPORTEDFILELIN", fileDialog.getFilterPath() );
            }
            else
            {
                PropertiesHolder.INSTANCE.setCommonsProperty( "SYSTEM.PATHTOEXPORTEDFILEWIN", fileDialog.getFilterPath() );
            }
        }
        return file;
    }
}
