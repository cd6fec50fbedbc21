/*
 * Opens an edit dialog in UPDATE mode for the single selected record of its class. As a selection
 * listener it keeps the latest structured selection and enables itself only when security allows
 * and exactly one matching element is selected. Subclasses can replace the dialog through
 * getEditor and adjust it in doWithDialog before it opens.
 */
package su.obvaza.yuki.action;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

import su.obvaza.cashserver.security.SecurityAction;
import su.obvaza.yuki.editors.DialogMode;
import su.obvaza.yuki.editors.DirectoryEditorFactory;
import su.obvaza.yuki.images.ObvazaAdminImages;

public class DirectorySelectEditAction<E> extends Action implements ISelectionChangedListener,SecurityAction {

	public static final String ID = "ru.ssa.artixadmin.action.DirectorySelectEditAction";

	/**
	 * Combined with the selection check in selectionChanged; a change here takes effect only at
	 * the next selection event.
	 */
	private boolean securityEnabled = true;
	
	private IStructuredSelection structuredSelection;
	private Class<E> clazz;

	public DirectorySelectEditAction(Class<E> clazz) {
		super("Редактировать значение");
		this.clazz = clazz;
		setImageDescriptor(ObvazaAdminImages.getDefault().getImageDescriptor("plane/16x16/edit"));
		setToolTipText("Редактировать значение");
		setEnabled(false);
		setId(ID);
	}

	@Override
	public void run() {
		// Relies on the selection stored by selectionChanged; the enable rule makes sure the first
		// element is the single selected record of the class.
		Dialog dialog = getEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow(), structuredSelection.getFirstElement());
		doWithDialog(dialog);
		dialog.open();
	}

	/**
	 * Overridable hook; by default the factory builds the editor for the class in UPDATE mode.
	 */
	protected Dialog getEditor(IWorkbenchWindow window, Object element) {
		return DirectoryEditorFactory.getEditor(clazz, window, element, DialogMode.UPDATE);
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		if (event.getSelection() instanceof IStructuredSelection) {
			structuredSelection = (IStructuredSelection) event.getSelection();
			// For example, one selected element of the class or a subclass enables the action,
			// while two elements or an element of another type disable it.
			setEnabled(
					securityEnabled &&
					(structuredSelection.size() == 1)
					&& (structuredSelection.getFirstElement().getClass() == clazz  || clazz.isAssignableFrom(structuredSelection.getFirstElement().getClass()))
			);
		} else {
			setEnabled(false);
		}
	}

	/**
	 * Called just before the dialog opens; does nothing by default.
	 */
	protected void doWithDialog(Dialog dialog) {
	}

	@Override
	public void setSecurityEnabled(boolean isEnabled) {
		securityEnabled = isEnabled;
	}

	@Override
	public boolean isSecurityEnabled() {
		return securityEnabled;
	}

}
