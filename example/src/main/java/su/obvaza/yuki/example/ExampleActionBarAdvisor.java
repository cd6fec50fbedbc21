/*
 * Builds the window's single Справочники menu. It holds a group chooser, export and import items,
 * items opening the three terminal views, the tree selection dialog and the CashTree CS2 check
 * box. Items show in the order they are added. showTree is created ahead of the other view items
 * so its activity-driven enabled state can set the check box's initial state, but it is appended
 * after the list and card items.
 */
package su.obvaza.yuki.example;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

import su.obvaza.yuki.action.DirectorySelectAction;
import su.obvaza.yuki.editors.ExportDialog;
import su.obvaza.yuki.editors.ImportDialog;
import su.obvaza.yuki.view.XMLFileDialog;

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
		menu.add(new Action("Выгрузить…") {
			@Override
			public void run() {
				new ExportDialog().open();
			}
		});
		menu.add(new Action("Загрузить…") {
			@Override
			public void run() {
				// Диалог загрузки читает файл в конструкторе; без файла загружать нечего
				String xmlFileName = new XMLFileDialog(SWT.OPEN).open();
				// A null name means the file dialog was cancelled, so no import dialog opens.
				if (xmlFileName != null) {
					new ImportDialog(xmlFileName).open();
				}
			}
		});
		// Kept in a variable because its enabled state, which follows the tree view's activity, is
		// read again at the end of this method.
		ShowViewAction showTree = new ShowViewAction(window, "Дерево терминалов", TerminalTreeView.ID);
		menu.add(new ShowViewAction(window, "Терминалы", TerminalView.ID));
		menu.add(new ShowViewAction(window, "Карточка терминала", TerminalDetailView.ID));
		menu.add(showTree);
		menu.add(new TerminalTreeSelectDialog.OpenAction(window));
		// The box starts checked only when the tree view is allowed by activities. Toggling it
		// calls CashTreeCS2Activity to activate or deactivate.
		menu.add(new CashTreeAction(showTree.isEnabled()));
	}
}
