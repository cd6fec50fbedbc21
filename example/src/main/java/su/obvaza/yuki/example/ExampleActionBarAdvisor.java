package su.obvaza.yuki.example;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * Меню окна: пункты, вызывающие задачи плагина справочников
 */
public class ExampleActionBarAdvisor extends ActionBarAdvisor {

	public ExampleActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}

	@Override
	protected void fillMenuBar(IMenuManager menuBar) {
		IWorkbenchWindow window = getActionBarConfigurer().getWindowConfigurer().getWindow();
		MenuManager menu = new MenuManager("Справочники");
		menuBar.add(menu);
		ShowViewAction showTree = new ShowViewAction(window, "Дерево терминалов", TerminalTreeView.ID);
		menu.add(new ShowViewAction(window, "Терминалы", TerminalView.ID));
		menu.add(new ShowViewAction(window, "Карточка терминала", TerminalDetailView.ID));
		menu.add(showTree);
		menu.add(new TerminalTreeSelectDialog.OpenAction(window));
		menu.add(new CashTreeAction(showTree.isEnabled()));
	}
}
