/*
 * Shows the terminal directory as a table view part. createPartControl installs TerminalTablePanel
 * with its seven columns and two filter elements. It then adds an export action group with a
 * search-panel action and binds the toolbar's refresh action to REFRESH_COMMAND. Finally it sets a
 * null input, which selects all records. applyRights extends the base rights to that action group
 * once the group exists.
 */
package su.obvaza.yuki.example;

import java.util.Collections;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.commands.ActionHandler;
import org.eclipse.ui.handlers.IHandlerService;

import su.obvaza.cashserver.security.GuiElementController;
import su.obvaza.yuki.action.DirectoryExportActionGroup;
import su.obvaza.yuki.action.DirectoryRefreshAction;
import su.obvaza.yuki.directory.Directory;
import su.obvaza.yuki.directory.GuiActivator;
import su.obvaza.yuki.provider.DateTimeToStringConverter;
import su.obvaza.yuki.provider.DirectoryListConverter;
import su.obvaza.yuki.search.ShowSearchPanelAction;
import su.obvaza.yuki.view.CellEditorType;
import su.obvaza.yuki.view.DirectoryTableView;
import su.obvaza.yuki.view.DirectoryTableViewPanel;

/**
 * Вид справочника терминалов: ленивая таблица с колонками всех видов, фильтрами, поиском
 * и панелью действий
 */
public class TerminalView extends DirectoryTableView<Terminal> {
	public static final String ID = "su.obvaza.yuki.example.TerminalView";
	public static final String REFRESH_COMMAND = "su.obvaza.yuki.example.refresh";

	/**
	 * Панель таблицы терминалов
	 */
	public static class TerminalTablePanel extends DirectoryTableViewPanel<Terminal> {

		public TerminalTablePanel(Composite parent, boolean selectMode) {
			super(parent, SWT.NONE, Terminal.class, selectMode, true, true, true, false);
		}

		@Override
		protected void createColumns(Composite parent, TableViewer viewer) {
			addColumn("Код", "id", 60);
			addColumn("Наименование", "name", 180, true, CellEditorType.TEXT);
			addColumn("Режим", "mode", "mode", 90, "Режим", false, null, "не задан",
					new DirectoryListConverter(Directory.molStartModes));
			// The dotted path reads the group's name through the terminal's group property.
			addColumn("Группа", "group.name", 140);
			addColumn("Активен", "active", 70, true, CellEditorType.BOOLEAN);
			addColumn("Цена", "price", 90, CellEditorType.CURRENCY);
			addColumn("Создан", "created", 140, new DateTimeToStringConverter());
			super.createColumns(parent, viewer);
		}

		@Override
		protected void createFilterElements() {
			// Two filter fields: the terminal name and, through the dotted path, its group's name.
			addFilterElement("Наименование", "name", true);
			addFilterElement("Группа", "group.name", false);
		}
	}

	/**
	 * Права применяются и к действиям панели вида
	 */
	@Override
	public void applyRights() {
		super.applyRights();
		// commonActionGroup is created only in createPartControl, so rights applied before that
		// skip it.
		if (commonActionGroup != null) {
			GuiActivator.getDefault().getBeanByClass(GuiElementController.class).applyRights(commonActionGroup.getClass(), commonActionGroup);
		}
	}

	@Override
	protected String getID() {
		return ID;
	}

	@Override
	public void createPartControl(Composite parent) {
		setPojoClass(Terminal.class);
		parent.setLayout(new GridLayout());
		setViewPanel(new TerminalTablePanel(parent, false));
		super.createPartControl(parent);
		getSite().setSelectionProvider(getViewer());
		// The export group receives a single extra action, the one that shows the view panel's
		// search panel.
		commonActionGroup = new DirectoryExportActionGroup<Terminal>(Terminal.class,
				Collections.<IAction>singletonList(new ShowSearchPanelAction(getViewPanel())));
		commonActionGroup.fillActionBars(getViewSite().getActionBars());
		// Ctrl+R обновления действует в рабочем месте только как команда с привязкой клавиш
		IAction refresh = ((ActionContributionItem) getViewSite().getActionBars().getToolBarManager()
				.find(DirectoryRefreshAction.ID)).getAction();
		// Reuses the toolbar's own action object, so the lookup above depends on fillActionBars
		// having added DirectoryRefreshAction.ID; ToolBarManager.find returns null otherwise.
		getSite().getService(IHandlerService.class).activateHandler(REFRESH_COMMAND, new ActionHandler(refresh));
		restoreState();
		// A null input means all terminals under the model's selection-input rules; it is set
		// after restoreState.
		getViewPanel().setInput(null);
	}
}
