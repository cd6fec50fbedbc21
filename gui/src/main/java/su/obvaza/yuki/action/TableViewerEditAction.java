/*
 * Opens an update-mode editor dialog for the single selected element of class cl. selectionChanged
 * keeps the last structured selection. It enables the action only when security allows it, exactly
 * one element is selected and that element's class equals cl exactly. run passes the first element
 * to the dialog factory and lets the workWithDialog hook adjust the dialog. It then attaches a new
 * DirectoryEditModelStub carrying the constructor's listener and opens the dialog.
 */
package su.obvaza.yuki.action;

import java.beans.PropertyChangeListener;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.PlatformUI;

import su.obvaza.cashserver.security.SecurityAction;
import su.obvaza.yuki.editors.DialogMode;
import su.obvaza.yuki.editors.DirectoryEditDialog;
import su.obvaza.yuki.editors.DirectoryEditorFactory;
import su.obvaza.yuki.images.ObvazaAdminImages;
import su.obvaza.yuki.model.directory.DirectoryEditModelStub;

/**
 * The Class TableViewerEditAction.
 */
public class TableViewerEditAction<E> extends Action implements ISelectionChangedListener,
SecurityAction {

	/**
	 * Class of action
	 */
	private final Class<E> cl;

	/**
	 * Property change listener
	 */
	private final PropertyChangeListener propertyChangeListener;

	/**
	 * Stored as the concrete StructuredSelection, so the cast in selectionChanged throws if the
	 * viewer reports another IStructuredSelection implementation.
	 */
	private StructuredSelection structuredSelection;

	/**
	 * Defaults to false, so the action stays disabled until setSecurityEnabled(true) is called and
	 * a later selection event re-evaluates it.
	 */
	private boolean securityEnabled;

	/**
	 * Constructor
	 * @param cl
	 *            Action class
	 * @param propertyChangeListener Property change listener
	 */
	public TableViewerEditAction(Class<E> cl,
			PropertyChangeListener propertyChangeListener) {
		super("Редактировать");
		this.cl = cl;
		this.propertyChangeListener = propertyChangeListener;

		setImageDescriptor(ObvazaAdminImages.getDefault().getImageDescriptor(
				"plane/16x16/edit"));
		setToolTipText("Редактировать значение");
	}

	/**
	 * Run actions code
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		// Only the first element is edited, which fits the exactly-one rule in selectionChanged.
		Object obj = structuredSelection.getFirstElement();
		Dialog dialog = DirectoryEditorFactory.getEditor(cl,
				PlatformUI.getWorkbench().getActiveWorkbenchWindow(), obj,
				DialogMode.UPDATE);
		workWithDialog(dialog);

		// A new stub is made per run, and the constructor's listener is added to each one.
		DirectoryEditModelStub<E> model = new DirectoryEditModelStub<E>();
		model.addPropertyChangeListener(propertyChangeListener);

		((DirectoryEditDialog) dialog).setDirectoryEditModel(model);
		dialog.open();
	}

	/**
	 * Перегружаем этот метод для расширения возможностей диалога.
	 */
	protected void workWithDialog(Dialog dialog) {
		
	}

	/**
	 * Selection changed handler
	 */
	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		if (event.getSelection() instanceof IStructuredSelection) {
			structuredSelection = (StructuredSelection) event.getSelection();
			// The match is exact: with cl = Foo and a selected Bar that extends Foo, the action is
			// disabled.
			setEnabled((securityEnabled)
					&& (structuredSelection.size() == 1)
					&& (structuredSelection.getFirstElement().getClass()
							.equals(cl)));
		} else {
			setEnabled(false);
		}
	}

	/**
	 * Sets whether action is enabled for security
	 * @param enabled Enabled if security enabled
	 */
	@Override
	public void setSecurityEnabled(boolean enabled) {
		this.securityEnabled = enabled;
	}

	@Override
	public boolean isSecurityEnabled() {
		return securityEnabled;
	}

}
