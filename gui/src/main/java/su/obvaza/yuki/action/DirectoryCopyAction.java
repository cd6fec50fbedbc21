/*
 * Opens the directory editor in copy mode for the item currently selected in the workbench window.
 * The constructor sets its own text, id, icon and tooltip over whatever the base class set, and
 * starts the action disabled. At run time it reads the window's selection, takes its first element
 * and hands that element, the model class and the window to DirectoryEditorFactory.
 */
package su.obvaza.yuki.action;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.ISharedImages;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.editors.DialogMode;
import su.obvaza.yuki.editors.DirectoryEditorFactory;
import su.obvaza.yuki.images.ObvazaAdminImages;

/**
 * Диалог копирования экземпляра справочника 
 *
 * @param <E>
 */
public class DirectoryCopyAction<E> extends SecurityActionImpl<E> {
	/**
	 * The action id for copying an existing instance.
	 */
	public static final String ID = "ru.ssa.artixadmin.action.DirectoryCopyAction"; //$NON-NLS-1$

	private static final Logger log = LoggerFactory
			.getLogger(DirectoryCopyAction.class);

	/**
	 * Creates a new <code>DirectoryCopyAction</code>.
	 * 
	 * @param cl
	 *            Указатель на класс объекта модели
	 */
	public DirectoryCopyAction(Class<E> cl) {
		super(cl, true);
		setText("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435\u043c");
		setId(ID);
		ISharedImages images = ObvazaAdminImages.getDefault();
		setImageDescriptor(images.getImageDescriptor("plane/16x16/copy"));
		setToolTipText("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435\u043c");
		// Starts disabled; the owning group turns it on, for example through
		// setEnabledEditGroupActions.
		setEnabled(false);
	}

	/*
	 * (non-Javadoc) Method declared on IAction.
	 */
	public void run() {
		ISelectionService service = window.getSelectionService();

		ISelection selection = service.getSelection();

		log.trace("COPY selection {}", selection); //$NON-NLS-1$
		if (selection instanceof IStructuredSelection) {
			IStructuredSelection sel = (IStructuredSelection) selection;
			// Only the first element is copied: with several items selected the rest are ignored,
			// and with an empty selection the factory receives null.
			Object model = sel.getFirstElement();
			Dialog dialog = DirectoryEditorFactory.getEditor(getClazz(),
					window, model, DialogMode.COPY);
			dialog.open();
		} else {
			// Any other kind of selection is only logged; no dialog opens.
			log.error("COPY selection is not instanceof {}", 
					IStructuredSelection.class);
		}
	}
}
