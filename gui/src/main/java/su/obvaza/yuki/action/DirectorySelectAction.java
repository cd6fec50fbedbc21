/*
 * Opens a selection dialog for values of its class, seeded with the current model object. The
 * dialog state is created once and handed to every dialog this action opens.
 */
package su.obvaza.yuki.action;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.editors.DirectorySelectDialogState;
import su.obvaza.yuki.editors.DirectorySelectFactory;
import su.obvaza.yuki.images.ObvazaAdminImages;

public class DirectorySelectAction<E> extends Action implements IModel {

	public static final String ID = "ru.ssa.artixadmin.action.DirectoryAddAction";
	private static final Logger log = LoggerFactory.getLogger(DirectoryAddAction.class);
	private Class<E> clazz;
	private E model;
	private IWorkbenchWindow window;
	private DirectorySelectDialogState selectDialogState;

	public DirectorySelectAction(Class<E> clazz) {
		// Requires an active workbench window; the other constructor throws
		// IllegalArgumentException if there is none.
		this(PlatformUI.getWorkbench().getActiveWorkbenchWindow(),clazz);
		setEnabled(true);
	}

	public DirectorySelectAction(IWorkbenchWindow window, Class<E> clazz) {
		super("Выбрать значение");
		this.clazz = clazz;
		setId(ID);
		if (window == null) {
			throw new IllegalArgumentException();
		}
		this.window = window;

		ISharedImages images = ObvazaAdminImages.getDefault();
		setImageDescriptor(images.getImageDescriptor("plane/16x16/add"));
		setToolTipText("Выбрать значение");
		// Kept for the action's lifetime and passed to each opened dialog, so the dialog state
		// carries over from one opening to the next.
		selectDialogState = new DirectorySelectDialogState();
	}

	@Override
	public void run() {
		log.trace("");
		// A fresh dialog is built on every run from the class, the window's shell, the current
		// model and the shared state.
		DirectorySelectFactory.getSelect(clazz, window.getShell(), model, selectDialogState).open();
	}

	@Override
	public void setModel(Object model) {
		// The cast is unchecked and is not compared against the class.
		this.model = (E)model;
	}

	@Override
	public Object getModel() {
		return model;
	}


}
