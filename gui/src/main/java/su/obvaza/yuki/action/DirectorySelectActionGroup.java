/*
 * Bundles the refresh, select and remove actions for one class, plus optional custom actions, and
 * places them on a view's toolbar and menu in the same order. It also offers switches that enable
 * or disable the edit actions together.
 */
package su.obvaza.yuki.action;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.actions.ActionGroup;

public class DirectorySelectActionGroup<E> extends ActionGroup {

	private final Class<E> clazz;
	
	private IAction selectAction;
	private IAction removeAction;
	private IAction refreshAction;

	/**
	 * Empty by default; the second constructor replaces it after the standard actions already
	 * exist.
	 */
	private List<IAction> customActions = new ArrayList<>();

	public DirectorySelectActionGroup(Class<E> clazz) {
		super();
		this.clazz = clazz;
		makeActions();
	}
	
	public DirectorySelectActionGroup(Class<E> clazz,List<IAction> actions) {
		this(clazz);
		this.customActions = actions;
		
	}

	private void makeActions() {
		selectAction = new DirectorySelectAction<E>(clazz);
		removeAction = new DirectoryRemoveAction<E>(clazz);
		refreshAction = new DirectoryRefreshAction<E>(clazz);
		// Makes Ctrl+R trigger the refresh action.
		refreshAction.setAccelerator(SWT.CTRL + 'R');
	}

	/**
	 * Custom actions come first, followed by a separator only when there are any, then refresh,
	 * select and remove; the view menu below uses the same order.
	 */
	protected void fillToolBar(IToolBarManager toolBar) {
		if (!customActions.isEmpty()) {
			for (IAction action : customActions) {
				toolBar.add(action);
			}
			toolBar.add(new Separator());
		}
		toolBar.add(refreshAction);
		toolBar.add(selectAction);
		toolBar.add(removeAction);
	}

	protected void fillViewMenu(IMenuManager viewMenu) {
		if (!customActions.isEmpty()) {
			for (IAction action : customActions) {
				viewMenu.add(action);
			}
			viewMenu.add(new Separator());
		}
		viewMenu.add(refreshAction);
		viewMenu.add(selectAction);
		viewMenu.add(removeAction);
	}

	@Override
	public void fillActionBars(IActionBars actionBars) {
		fillToolBar(actionBars.getToolBarManager());
		fillViewMenu(actionBars.getMenuManager());
	}

	public IAction getSelectAction() {
		return selectAction;
	}
	
	/**
	 * Enables or disables select and remove together, while refresh stays as it is.
	 */
	public void setEnabledEditGroupActions(Boolean isEnabled) {
		selectAction.setEnabled(isEnabled);
		removeAction.setEnabled(isEnabled);
	}
	
	public void setRemoveActionEnabled(Boolean isAvailable) {
		removeAction.setEnabled(isAvailable);
	}

	/**
	 * The cast holds because makeActions only ever assigns a DirectoryRemoveAction to
	 * removeAction.
	 */
	@Override
	public void dispose() {
		super.dispose();
		((DirectoryRemoveAction)removeAction).dispose();
	}
}
