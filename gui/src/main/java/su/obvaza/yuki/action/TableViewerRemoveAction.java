/*
 * Turns removal of the selected element into a property change event rather than deleting anything
 * itself. The listener given to the constructor is registered on this action's own
 * PropertyChangeSupport. After the user confirms, each stored element is fired as an event named
 * DirectoryAction.REMOVE.toString(), with null as the old value and the element as the new one.
 * The enabled state follows the same rule as the edit action: security allows it, exactly one
 * element is selected and that element's class equals cl.
 */
package su.obvaza.yuki.action;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;

import su.obvaza.cashserver.security.SecurityAction;
import su.obvaza.yuki.images.ObvazaAdminImages;
import su.obvaza.yuki.model.directory.DirectoryAction;

public class TableViewerRemoveAction<E> extends Action implements
		ISelectionChangedListener, SecurityAction {

	private final Class<E> cl;
	private final PropertyChangeSupport propertyChangeSupport;
	private StructuredSelection structuredSelection;
	/**
	 * Defaults to false, so the action cannot be enabled until setSecurityEnabled(true) is called
	 * before a selection event.
	 */
	private boolean securityEnabled;

	/**
	 * Class constructor.
	 * @param cl Class
	 * @param propertyChangeListener Action listener
	 */
	public TableViewerRemoveAction(Class<E> cl,
			PropertyChangeListener propertyChangeListener) {
		super("Удалить");

		propertyChangeSupport = new PropertyChangeSupport(this);
		this.cl = cl;
		propertyChangeSupport.addPropertyChangeListener(propertyChangeListener);

		setImageDescriptor(ObvazaAdminImages.getDefault().getImageDescriptor(
				"plane/16x16/delete"));
		setToolTipText("Удалить значение");
		// Starting disabled keeps run from iterating a selection that has not been stored yet.
		setEnabled(false);
	}

	/**
	 * If action performed the execute this code.
	 */
	@Override
	public void run() {
		if (MessageDialog.openQuestion(Display.getDefault().getActiveShell(),
				"Подтверждение...",
				"Вы действительно хотите удалить элемент?")) {
			// Because enabling requires a size of exactly 1, this loop normally fires a single
			// event.
			for (@SuppressWarnings("rawtypes")
			Iterator iterator = structuredSelection.toList().iterator(); iterator
					.hasNext();) {
				Object obj = iterator.next();
				// The old value is null, so PropertyChangeSupport never suppresses the event as an
				// unchanged value, and it is delivered for every element.
				propertyChangeSupport.firePropertyChange(
						DirectoryAction.REMOVE.toString(), null, obj);
			}
		}
	}

	/**
	 * If any selection cahnged then do that.
	 */
	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		if (event.getSelection() instanceof IStructuredSelection) {
			// The cast to StructuredSelection throws if the viewer supplies a different
			// IStructuredSelection implementation.
			structuredSelection = (StructuredSelection) event.getSelection();
			this.setEnabled((securityEnabled)
					&& (structuredSelection.size() == 1)
					&& (structuredSelection.getFirstElement().getClass()
							.equals(cl)));
		} else {
			this.setEnabled(false);
		}
	}

	@Override
	public void setSecurityEnabled(boolean enabled) {
		this.securityEnabled = enabled;

	}

	@Override
	public boolean isSecurityEnabled() {
		return this.securityEnabled;
	}

}
