/*
 * Builds the standard set of directory actions (refresh, add, edit, remove, copy) for one model
 * class and places them, after any custom actions, on a view's toolbar and menu. Callers may
 * exclude actions by id through removeAction. The exclusions take effect only when fillActionBars
 * runs makeActions, so they must be registered before that. An excluded action leaves its field
 * null, and every later method checks for null before touching it.
 */
package su.obvaza.yuki.action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionGroup;

import su.obvaza.cashserver.security.SecurityKey;

public class DirectoryEditActionGroup<E> extends ActionGroup {
	/** Class object for actual model class resolving */
	protected final Class<E> clazz;

	/**
	 * Typed as DirectoryAddAction rather than IAction so getAddAction can hand out an object whose
	 * model can be read and replaced.
	 */
	@SecurityKey(title = "\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c")
	protected DirectoryAddAction<E> addAction;

	@SecurityKey(title = "\u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c")
	protected IAction editAction;

	@SecurityKey(title = "\u0423\u0434\u0430\u043b\u0438\u0442\u044c")
	protected IAction removeAction;

	@SecurityKey(title = "\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c")
	protected IAction refreshAction;

	@SecurityKey(title = "\u041a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u0442\u044c")
	protected IAction copyAction;

	/**
	 * Actions shown before the standard ones. The two-argument constructor may replace this list
	 * with null, and then neither custom actions nor the leading separator are added.
	 */
	private List<IAction> customActions = new ArrayList<IAction>();

	/**
	 * Ids that makeActions must skip; because this is a set, repeating an id has no extra effect.
	 */
	private Set<String> removed = new HashSet<String>();

	public DirectoryEditActionGroup(Class<E> cl) {
		this.clazz = cl;
	}

	public DirectoryEditActionGroup(Class<E> cl, List<IAction> customActions) {
		this(cl);
		this.customActions = customActions;
	}

	/**
	 * Returns this so calls can be chained, e.g.
	 * group.removeAction(DirectoryCopyAction.ID).removeAction(DirectoryAddAction.ID); ids are
	 * compared as exact strings.
	 */
	public DirectoryEditActionGroup<E> removeAction(String ... actionId) {
		removed.addAll(Arrays.asList(actionId));
		return this;
	}

	protected void makeActions() {
		if (!removed.contains(DirectoryAddAction.ID)) {
			addAction = createAddAction(clazz);
		}
		if (!removed.contains(DirectoryEditAction.ID)) {
			editAction = createEditAction(clazz);
		}
		// Remove and refresh are matched by literal id strings, so exactly these strings must be
		// passed to removeAction to skip them.
		if (!removed.contains("ru.ssa.artixadmin.action.DirectoryRemoveAction")) {
			removeAction = createRemoveAction(clazz);
		}
		if (!removed.contains("ru.ssa.artixadmin.action.DirectoryRefreshAction")) {
			refreshAction = new DirectoryRefreshAction<E>(clazz);
			// Refresh also gets the Ctrl+R accelerator, formed by combining the SWT.CTRL modifier
			// with the 'R' character.
			refreshAction.setAccelerator(SWT.CTRL | 'R');
		}
		if (!removed.contains(DirectoryCopyAction.ID)) {
			copyAction = new DirectoryCopyAction<E>(clazz);
		}
	}

	protected DirectoryAddAction<E> createAddAction(Class<E> cl) {
		return new DirectoryAddAction<E>(clazz);
	}

	protected IAction createEditAction(Class<E> cl) {
		return new DirectoryEditAction<E>(cl);
	}

	protected IAction createRemoveAction(Class<E> cl) {
		return new DirectoryRemoveAction<E>(cl);
	}

	/**
	 * Toolbar order: custom actions, a separator, then refresh, add, edit, remove and copy,
	 * skipping any that are null.
	 */
	protected void fillToolBar(IToolBarManager toolBar) {
		if (customActions != null) {
			for (IAction action : customActions) {
				toolBar.add(action);
			}
			toolBar.add(new Separator());
		}
		if (refreshAction != null) {
			toolBar.add(refreshAction);
		}
		if (addAction != null) {
			toolBar.add(addAction);
		}
		if (editAction != null) {
			toolBar.add(editAction);
		}
		if (removeAction != null) {
			toolBar.add(removeAction);
		}		
		if (copyAction != null) {
			toolBar.add(copyAction);
		}
	}

	/**
	 * The menu uses the same order as the toolbar.
	 */
	protected void fillViewMenu(IMenuManager menu) {
		if (customActions != null) {
			for (IAction action : customActions) {
				menu.add(action);
			}
			menu.add(new Separator());
		}
		if (refreshAction != null) {
			menu.add(refreshAction);
		}
		if (addAction != null) {
			menu.add(addAction);
		}
		if (editAction != null) {
			menu.add(editAction);
		}
		if (removeAction != null) {
			menu.add(removeAction);
		}
		if (copyAction != null) {
			menu.add(copyAction);
		}
	}

	@Override
	public void fillActionBars(IActionBars actionBars) {
		// Actions are created here rather than in the constructor, so removeAction calls made
		// after construction still apply; each call creates fresh action objects.
		makeActions();
		fillToolBar(actionBars.getToolBarManager());
		fillViewMenu(actionBars.getMenuManager());
	}

	public DirectoryAddAction<E> getAddAction() {
		return addAction;
	}

	/**
	 * The Boolean is unboxed for setEnabled, so passing null throws NullPointerException at the
	 * first action that is present.
	 */
	public void setEnabledAllGroupActions(Boolean isEnabled) {
		if (refreshAction != null)
			refreshAction.setEnabled(isEnabled);
		if (addAction != null)
			addAction.setEnabled(isEnabled);
		if (editAction != null)
			editAction.setEnabled(isEnabled);
		if (removeAction != null)
			removeAction.setEnabled(isEnabled);
		if (copyAction != null)
			copyAction.setEnabled(isEnabled);
	}

	/**
	 * Covers edit, remove, add and copy but leaves refresh in whatever state it already has.
	 */
	public void setEnabledEditGroupActions(Boolean isEnabled) {
		if (editAction != null)
			editAction.setEnabled(isEnabled);
		if (removeAction != null)
			removeAction.setEnabled(isEnabled);
		if (addAction != null)
			addAction.setEnabled(isEnabled);
		if (copyAction != null)
			copyAction.setEnabled(isEnabled);
	}

	public void setEnabledRefreshAction(Boolean isEnabled) {
		if (refreshAction != null)
			refreshAction.setEnabled(isEnabled);
	}

	public void setEnabledAddAction(Boolean isEnabled) {
		if (addAction != null)
			addAction.setEnabled(isEnabled);
	}

	public void setEnabledRemoveAction(Boolean isEnabled) {
		if (removeAction != null)
			removeAction.setEnabled(isEnabled);
	}

	@Override
	public void dispose() {
		super.dispose();

		if (editAction != null) {
			((ActionFactory.IWorkbenchAction) editAction).dispose();
		}
		if (removeAction != null) {
			((ActionFactory.IWorkbenchAction) removeAction).dispose();
		}
		if (copyAction != null) {
			((ActionFactory.IWorkbenchAction) copyAction).dispose();
		}
	}

	public Class<E> getClazz() {
		return clazz;
	}
}
