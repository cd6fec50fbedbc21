/*
 * Extends the directory action group with export-selected, export-all and import actions placed
 * ahead of the standard ones. Unlike the inherited actions, these three are created in the
 * constructor, so they exist before fillActionBars runs and removeAction does not affect them. The
 * toolbar and menu each get the custom actions, a separator, the three file actions, another
 * separator, then the parent's items.
 */
package su.obvaza.yuki.action;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.actions.ActionFactory;

import su.obvaza.cashserver.security.SecurityKey;

public class DirectoryExportActionGroup<E> extends DirectoryEditActionGroup<E> {
	@SecurityKey(title = "\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0434\u0430\u043d\u043d\u044b\u0435 \u0432 \u0444\u0430\u0439\u043b")
	private IAction exportAction;

	@SecurityKey(title = "\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430 \u0434\u0430\u043d\u043d\u044b\u0445 \u0438\u0437 \u0444\u0430\u0439\u043b\u0430")
	private IAction importAction;

	@SecurityKey(title = "\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0432\u0441\u0435 \u0434\u0430\u043d\u043d\u044b\u0435 \u0432 \u0444\u0430\u0439\u043b")
	private IAction exportAllAction;

	/**
	 * Separate from the parent's list: the parent keeps the empty list from its one-argument
	 * constructor, so it still adds its own separator after these entries.
	 */
	private List<IAction> customActions = new ArrayList<IAction>();

	private void makeExportActions() {
		exportAction = new DirectoryExportAction<E>(getClazz());
		importAction = new DirectoryImportAction<E>(getClazz());
		exportAllAction = new DirectoryExportAllAction<E>(getClazz());
	}

	@Override
	protected void fillToolBar(IToolBarManager toolBar) {
		if (customActions != null) {
			for (IAction action : customActions) {
				toolBar.add(action);
			}
			toolBar.add(new Separator());
		}
		// Export of the selection comes first, then export of everything, then import.
		toolBar.add(exportAction);
		toolBar.add(exportAllAction);
		toolBar.add(importAction);
		toolBar.add(new Separator());
		super.fillToolBar(toolBar);
	}

	protected void fillViewMenu(IMenuManager menu) {
		if (customActions != null) {
			for (IAction action : customActions) {
				menu.add(action);
			}
			menu.add(new Separator());
		}
		menu.add(exportAction);
		menu.add(exportAllAction);
		menu.add(importAction);
		menu.add(new Separator());
		super.fillViewMenu(menu);
	}

	public DirectoryExportActionGroup(Class<E> cl) {
		super(cl);
		makeExportActions();
	}

	public DirectoryExportActionGroup(Class<E> cl, List<IAction> customActions) {
		this(cl);
		this.customActions = customActions;
	}

	@Override
	public void dispose() {
		super.dispose();
		((ActionFactory.IWorkbenchAction) exportAction).dispose();
	}

	@Override
	public void setEnabledEditGroupActions(Boolean isEnabled) {
		// Export of the selection is toggled together with the edit actions; export-all and import
		// keep their state.
		super.setEnabledEditGroupActions(isEnabled);
		if (exportAction != null)
			exportAction.setEnabled(isEnabled);
	}
}
