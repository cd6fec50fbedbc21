package su.obvaza.yuki.example;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

import su.obvaza.yuki.action.DirectorySelectAction;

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
		DirectorySelectAction<TerminalGroup> selectGroup = new DirectorySelectAction<TerminalGroup>(window, TerminalGroup.class);
		selectGroup.setText("Выбрать группу терминалов…");
		menu.add(selectGroup);
	}
}
