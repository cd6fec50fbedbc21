/*
 * Base action whose enabled state follows the workbench window's selection and a security flag.
 * The constructor registers the action with the window's selection service, and dispose
 * unregisters it, so updates continue until dispose is called. On each selection change the action
 * is enabled only when all three conditions hold: security allows it, the count fits (exactly one
 * in single mode, one or more otherwise) and the first element is clazz or a subclass.
 */
package su.obvaza.yuki.action;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;

import su.obvaza.cashserver.security.SecurityAction;

public class SecurityActionImpl<E> extends Action implements SecurityAction, ISelectionListener, ActionFactory.IWorkbenchAction {

	/**
	 * Read only when a selection event arrives, so changing it does not re-evaluate the enabled
	 * state by itself.
	 */
	private boolean securityEnabled = true;
	
	/**
	 * Class of the action
	 */
	private Class<E> clazz;
	
	/**
	 * Workbench window
	 */
	protected IWorkbenchWindow window;
	
	/**
	 * Single selection
	 */
	private boolean singleSelection;
	
	public SecurityActionImpl(Class<E> clazz, boolean singleSelection) {
		// Takes the currently active window; if none is active, the other constructor throws
		// IllegalArgumentException.
		this(PlatformUI.getWorkbench().getActiveWorkbenchWindow(), clazz, singleSelection);
	}
	
	public SecurityActionImpl(IWorkbenchWindow window, Class<E> clazz, boolean singleSelection) {
		this.clazz = clazz;
		if (window == null) {
			throw new IllegalArgumentException();
		}
		this.window = window;
		this.singleSelection = singleSelection;
		
		// This registration is undone only by dispose.
		window.getSelectionService().addSelectionListener(this);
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

	/**
	 * @return the clazz
	 */
	public Class<E> getClazz() {
		return clazz;
	}

	/**
	 * @param clazz the clazz to set
	 */
	public void setClazz(Class<E> clazz) {
		// A new class takes effect only at the next selection event.
		this.clazz = clazz;
	}
	
	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		if (selection instanceof IStructuredSelection) {
			IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			// The count check comes first, so an empty selection (size 0) short-circuits before
			// getFirstElement(), which would be null, is asked for its class.
			setEnabled((securityEnabled) 
					&& (isCorrectSelectionCount(structuredSelection.size())) 
					&& (isCorrectSelectionClass(structuredSelection.getFirstElement().getClass())));
		} else {
			setEnabled(false);
		}
		
	}
	
	/**
	 * Tests for correct selection count
	 * @param count Count to test
	 * @return Is correct count
	 */
	private boolean isCorrectSelectionCount(int count) {
		// Example: with singleSelection true, a count of 2 gives false; with it false, a count of
		// 2 gives true and 0 gives false.
		if (this.singleSelection) {
			if (count == 1) {
				return true;
			} else {
				return false;
			}
		} else {
			if (count > 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Tests for correct selection class
	 */
	private boolean isCorrectSelectionClass(Class<?> clazz) {
		// The equals test is already implied by isAssignableFrom; for instance, a clazz of Object
		// accepts any selected element.
		if ((clazz.equals(this.clazz)) || (this.clazz.isAssignableFrom(clazz))) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Disposes action
	 */
	@Override
	public void dispose() {
		this.window.getSelectionService().removeSelectionListener(this);
	}

}
