/*
 * Deletes the selected objects of one class through the directory model once the user confirms.
 * selectionChanged stores the latest structured selection and enables the action when three
 * conditions hold: security allows it, at least one element is selected, and the first element is
 * an instance of clazz or a subclass. run asks a yes/no question, then removes the stored elements
 * one at a time. A failed removal is logged and shown in an error dialog, and the loop moves on to
 * the next element. The model is refreshed once at the end.
 */
package su.obvaza.yuki.action;

import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.excep.ExecuteQueryException;

import su.obvaza.cashserver.security.SecurityAction;
import su.obvaza.yuki.images.ObvazaAdminImages;
import su.obvaza.yuki.model.ModelActivator;

public class DirectorySelectRemoveAction<E> extends Action
	implements ISelectionChangedListener, SecurityAction {

	public final static String ID = "ru.ssa.artixadmin.action.DirectorySelectRemoveAction";

	private final static Logger log = LoggerFactory
			.getLogger(DirectorySelectRemoveAction.class);
	private final static String PLUGIN_ID = "yuki.directory.gui";

	/**
	 * Starts true, but it is read only in selectionChanged, so changing it leaves the enabled
	 * state as it is until the next selection event.
	 */
	private boolean securityEnabled = true;

	/**
	 * Holds the last structured selection reported to selectionChanged and stays null until the
	 * first one arrives.
	 */
	private IStructuredSelection structuredSelection;
	private Class<E> clazz;

	public DirectorySelectRemoveAction(Class<E> cl) {
		super("Удалить значение");
		this.clazz = cl;

		setImageDescriptor(ObvazaAdminImages.getDefault()
				.getImageDescriptor("plane/16x16/delete"));
		setToolTipText("Удалить значение");
		// Starting disabled keeps run from firing before selectionChanged has stored a selection
		// to iterate.
		setEnabled(false);

		setId(ID);
	}

	@SuppressWarnings("unchecked")
	public void run() {
		if (MessageDialog.openQuestion(Display.getDefault().getActiveShell(),
				"Подтверждение...",
				"Вы действительно хотите удалить элемент?")) {
			// Each element gets its own remove call and its own catch, so one failing element does
			// not stop the remaining ones from being removed.
			for (@SuppressWarnings("rawtypes")
			Iterator iterator = structuredSelection.toList().iterator(); iterator
					.hasNext();) {
				Object obj = iterator.next();

				try {
					ModelActivator
							.getDefault()
							.getModelProvider()
							.getDirectoryModel(clazz)
							.doRemove(obj);
				} catch (ExecuteQueryException e) {
					log.error("Couldn't remove.", e);
					ErrorDialog.openError(PlatformUI.getWorkbench()
							.getActiveWorkbenchWindow().getShell(),
							"Невозможно удалить.",
							"Невозможно удалить." + e.getMessage(),
							new Status(IStatus.ERROR, PLUGIN_ID, "Error", e));
				}
			}

			// The refresh runs once after the loop, and it runs even when some removals failed.
			ModelActivator.getDefault().getModelProvider()
					.getDirectoryModel(clazz).doRefresh();

		}
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		if (event.getSelection() instanceof IStructuredSelection) {
			structuredSelection = (IStructuredSelection) event.getSelection();
			// Only the first element's class is tested, so with a selection like [match, other]
			// the action is enabled and run tries to remove both; the equals check is already
			// covered by isAssignableFrom.
			setEnabled((securityEnabled)
					&& (structuredSelection.size() >= 1)
					&& ((structuredSelection.getFirstElement().getClass()
							.equals(clazz)) || (clazz
							.isAssignableFrom(structuredSelection
									.getFirstElement().getClass()))));
		} else {
			setEnabled(false);
		}
	}

	@Override
	public void setSecurityEnabled(boolean enabled) {
		this.securityEnabled = enabled;
	}

	@Override
	public boolean isSecurityEnabled() {
		return securityEnabled;
	}
}
