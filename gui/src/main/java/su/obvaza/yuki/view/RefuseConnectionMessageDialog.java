/*
 * Singleton ModelExceptionNotifier that reports a lost connection by showing a modal error dialog
 * on the UI thread and turns the pressed button into a UserAnswer. A compare-and-set flag lets
 * only one dialog be open at a time; callers that arrive while it is showing get 10 at once, which
 * sendMessage maps to UNKNOWN. sendCloseEvent queues a workbench close on the UI thread the first
 * time it is called.
 */
package su.obvaza.yuki.view;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

import su.obvaza.yuki.model.ModelExceptionNotifier;

public class RefuseConnectionMessageDialog implements ModelExceptionNotifier
{

    /**
     * True while a dialog is open; reset in the finally block so the next failure can show a new
     * dialog.
     */
    private final AtomicBoolean messageIsShowed = new AtomicBoolean();
    /**
     * Static, so the workbench close is queued at most once per class, not per instance.
     */
    private static boolean exitSignalAlreadySended = false;

    /**
     * Set and cleared on the UI thread inside syncExec.
     */
    private MessageDialog currentOpenDialog;

    private volatile static RefuseConnectionMessageDialog instance;

    private RefuseConnectionMessageDialog()
    {
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to threads
     * that skip the synchronized block.
     */
    public static RefuseConnectionMessageDialog getInstance()
    {
        RefuseConnectionMessageDialog localInstance = instance;
        if ( localInstance == null )
        {
            synchronized ( RefuseConnectionMessageDialog.class )
            {
                localInstance = instance;
                if ( localInstance == null )
                {
                    instance = localInstance = new RefuseConnectionMessageDialog();
                }
            }
        }
        return localInstance;
    }

    /**
     * Метод показывает окно сообщения с ошибкой соединения с удаленным сервером. <br/>
     * Если окно уже открыто, то никаких действий не происходит.
     * 
     * @return
     *         0 - кнопка "Подождать";<br/>
     *         1 - кнопка "Прервать запрос";<br/>
     *         10 - окно уже было открыто
     */
    public int showConnectionRefusedMessage()
    {

        // Only the caller that flips false to true shows the dialog; any concurrent caller falls
        // through to return 10.
        if ( messageIsShowed.compareAndSet( false, true ) )
        {
            // 10 means "no answer yet" and matches the documented "already open" value.
            final AtomicInteger dialogResult = new AtomicInteger( 10 );
            // syncExec runs the block on the UI thread and blocks the calling thread until it
            // returns, so this method can be called from a background thread.
            Display.getDefault().syncExec( new Runnable()
            {
                public void run()
                {
                    Display display = Display.getDefault();
                    // A zero-size shell is opened to serve as the dialog's parent.
                    Shell shell = new Shell( display );
                    shell.setSize( 0, 0 );
                    shell.open();
                    try
                    {
                        String dialogTitle = "Ошибка соединения";
                        String message = "Вероятно, произошел разрыв связи с удаленной базой данных.\n"
                                + "Попробуйте подождать восстановления соединения.\n"
                                + "Также можно прервать запрос с последующим закрытием приложения.\n"
                                + "По возможности проверьте доступность удаленной машины";
                        String[] dialogButtonLabels = { "Подождать", "Прервать запрос" };

                        // Button index 0 is the first label and is also the default button; open()
                        // returns the index of the pressed button.
                        currentOpenDialog = new MessageDialog( shell, dialogTitle, null, message,
                                MessageDialog.ERROR,
                                dialogButtonLabels, 0 );
                        int result = currentOpenDialog.open();
                        dialogResult.set( result );
                    }
                    finally
                    {
                        // Runs even if open() throws, so the guard flag is always released and the
                        // dialog and shell are closed.
                        messageIsShowed.set( false );
                        currentOpenDialog.close();
                        shell.close();
                        currentOpenDialog = null;
                    }
                }
            } );
            // wait until the dialog has produced a result
            while ( dialogResult.get() == 10 )
            {
                try
                {
                    Thread.sleep( 500 );
                }
                catch ( InterruptedException e )
                {
                }
            }
            return dialogResult.get();
        }
        return 10;
    }

    @Override
    public UserAnswer sendMessage( Exception e )
    {

        int buttonPressed = showConnectionRefusedMessage();
        // For example, pressing the second button gives 1 and CLOSE_APP; 10 or any other value
        // gives UNKNOWN.
        switch ( buttonPressed )
        {
            case 0:
                return UserAnswer.WAIT;
            case 1:
                return UserAnswer.CLOSE_APP;
            default:
                return UserAnswer.UNKNOWN;
        }
    }

    @Override
    public boolean sendCloseEvent()
    {
        // After the first call the flag stays set, so later calls queue nothing; true is returned
        // in both cases.
        if ( !exitSignalAlreadySended )
        {
            exitSignalAlreadySended = true;
            // asyncExec returns at once; the workbench close runs later on the UI thread.
            Display.getDefault().asyncExec( new Runnable()
            {
                public void run()
                {
                    PlatformUI.getWorkbench().close();
                }
            } );
            return true;
        }
        return true;
    }

}
