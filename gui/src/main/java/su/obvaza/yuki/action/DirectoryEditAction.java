/*
 * Opens the directory editor in update mode for the first element of the workbench window's
 * current selection. It follows the same path as the copy action, but the dialog comes from the
 * protected getEditor method. A subclass can therefore supply a different dialog while keeping the
 * selection handling. The action starts disabled and relies on its owner to enable it.
 */
package su.obvaza.yuki.action;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchWindow;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.editors.DialogMode;
import su.obvaza.yuki.editors.DirectoryEditorFactory;
import su.obvaza.yuki.images.ObvazaAdminImages;

public class DirectoryEditAction<E> extends SecurityActionImpl<E> {

	/** The action id for updating an existing instance. */
	public static final String ID = "ru.ssa.artixadmin.action.DirectoryEditAction"; //$NON-NLS-1$

	private static final Logger log = LoggerFactory
			.getLogger(DirectoryEditAction.class);

	/**
	 * Creates a new <code>DirectoryEditAction</code>.
	 * 
	 * @param cl
	 *            Указатель на класс объекта модели
	 */
	public DirectoryEditAction(Class<E> cl) {
		super(cl, true);
		setText("\u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435");
		setId(ID);
		ISharedImages images = ObvazaAdminImages.getDefault();
		setImageDescriptor(images.getImageDescriptor("plane/16x16/edit"));
		setToolTipText("\u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435");
		// Disabled until the owning group enables it, for example via setEnabledEditGroupActions.
		setEnabled(false);
	}

	/*
	 * (non-Javadoc) Method declared on IAction.
	 */
	public void run() {
		ISelectionService service = window.getSelectionService();

		ISelection selection = service.getSelection();

		log.trace("selection {}", selection); //$NON-NLS-1$
		if (selection instanceof IStructuredSelection) {
			IStructuredSelection sel = (IStructuredSelection) selection;
			// An empty structured selection yields null here, and that null is passed on to
			// getEditor unchanged.
			Object model = sel.getFirstElement();
			Dialog dialog = getEditor(window, model);
			dialog.open();
		} else {
			// Non-structured selections are only logged; nothing is edited.
			log.error("selection is not instanceof {}", 
					IStructuredSelection.class);
		}
	}

	/**
	 * Returns the editor dialog.
	 * 
	 * @param window
	 *            the window
	 * @param model
	 *            the current selection
	 * @return the dialog
	 */
	protected Dialog getEditor(IWorkbenchWindow window, Object model) {
		// Overriding this is the extension point: run calls it for every edit, passing the first
		// selected element as the model.
		return DirectoryEditorFactory.getEditor(getClazz(), window, model,
				DialogMode.UPDATE);
	}
}
