/*
 * Shows a workbench view in the active page of the window given at construction. The view id comes
 * from getViewID, which returns null here; run passes whatever it returns straight to showView.
 */
package su.obvaza.yuki.action;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DirectoryShowViewAction extends Action {

	private final static Logger log = LoggerFactory
			.getLogger(DirectoryShowViewAction.class);

	public final static String ID = "ru.ssa.artixadmin.action.DirectoryShowViewAction";

	private final IWorkbenchWindow window;

	public DirectoryShowViewAction() {
		// Uses the active workbench window, so an IllegalArgumentException is thrown when no
		// window is active.
		this(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
	}

	public DirectoryShowViewAction(IWorkbenchWindow window) {
		super("Отобразить вид");

		setId(ID);

		if (window == null) {
			throw new IllegalArgumentException();
		}
		this.window = window;

		setToolTipText("Отобразить вид");
	}

	public void run() {
		IWorkbenchPage page = window.getActivePage();
		try {
			page.showView(getViewID());
		} catch (PartInitException e) {
			// An opening failure is only logged and nothing is shown to the user.
			log.error(e.getMessage(), e);
		}
	}

	protected String getViewID() {
		return null;
	}
}
