/*
 * Configures the workbench: window state is saved between runs, the first window opens the example
 * perspective, and each window gets the title and the menu built by ExampleActionBarAdvisor.
 */
package su.obvaza.yuki.example;

import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * Советник рабочего места: сохраняет и восстанавливает состояние видов
 */
public class ExampleWorkbenchAdvisor extends WorkbenchAdvisor {

	@Override
	public void initialize(IWorkbenchConfigurer configurer) {
		// Makes the workbench persist window and view layout on exit and restore it on the next
		// start.
		configurer.setSaveAndRestore(true);
	}

	@Override
	public String getInitialWindowPerspectiveId() {
		return Perspective.ID;
	}

	@Override
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		configurer.setTitle("Справочники терминалов");
		// Anonymous advisor whose only change is to supply ExampleActionBarAdvisor, so every
		// window gets the Справочники menu.
		return new WorkbenchWindowAdvisor(configurer) {
			@Override
			public org.eclipse.ui.application.ActionBarAdvisor createActionBarAdvisor(
					org.eclipse.ui.application.IActionBarConfigurer actionBarConfigurer) {
				return new ExampleActionBarAdvisor(actionBarConfigurer);
			}
		};
	}
}
