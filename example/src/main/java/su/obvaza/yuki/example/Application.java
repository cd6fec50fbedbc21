/*
 * Creates the SWT display and runs the workbench with ExampleWorkbenchAdvisor until it closes,
 * then turns the workbench's return code into an application exit code. stop closes a running
 * workbench from outside, on the workbench's own UI thread.
 */
package su.obvaza.yuki.example;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Приложение примера: запускает рабочее место
 */
public class Application implements IApplication {

	@Override
	public Object start(IApplicationContext context) throws Exception {
		Display display = PlatformUI.createDisplay();
		try {
			int code = PlatformUI.createAndRunWorkbench(display, new ExampleWorkbenchAdvisor());
			// RETURN_RESTART maps to EXIT_RESTART, and any other code, such as RETURN_OK, maps to
			// EXIT_OK.
			return code == PlatformUI.RETURN_RESTART ? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
		} finally {
			// In finally, so the display is released even when the workbench throws.
			display.dispose();
		}
	}

	@Override
	public void stop() {
		if (PlatformUI.isWorkbenchRunning()) {
			Display display = PlatformUI.getWorkbench().getDisplay();
			// syncExec runs the close on the UI thread and blocks the caller until it ends. The
			// disposed check covers a display that shut down between isWorkbenchRunning and this
			// runnable.
			display.syncExec(() -> {
				if (!display.isDisposed()) {
					PlatformUI.getWorkbench().close();
				}
			});
		}
	}
}
