package su.obvaza.yuki.tests;

import java.util.function.BooleanSupplier;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Помощь тестам, выполняемым в потоке интерфейса запущенного примера
 */
public final class Ui {
	private Ui() {
	}

	/** Обрабатывает события интерфейса, пока условие не выполнится (не дольше 10 с) */
	public static boolean waitUntil(BooleanSupplier condition) {
		Display display = Display.getCurrent();
		long deadline = System.currentTimeMillis() + 10_000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				return false;
			}
			if (!display.readAndDispatch()) {
				display.timerExec(20, () -> { });
				display.sleep();
			}
		}
		return true;
	}

	/** Обрабатывает события интерфейса указанное время */
	public static void processEvents(long millis) {
		long end = System.currentTimeMillis() + millis;
		waitUntil(() -> System.currentTimeMillis() >= end);
	}

	public static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	@SuppressWarnings("unchecked")
	public static <V extends IViewPart> V showView(String id) throws PartInitException {
		return (V) page().showView(id);
	}

	/**
	 * Выполняет действие, открывающее модальное окно, и отдает окно обработчику, как только
	 * оно появится (обработчик обычно закрывает окно)
	 */
	public static void whenShellOpens(Runnable opener, java.util.function.Consumer<Shell> handler) {
		Display display = Display.getCurrent();
		Shell before = display.getActiveShell();
		boolean[] handled = new boolean[1];
		Runnable[] poll = new Runnable[1];
		poll[0] = () -> {
			Shell active = display.getActiveShell();
			if (active != null && active != before && active.isVisible()) {
				handled[0] = true;
				handler.accept(active);
			} else if (!handled[0]) {
				display.timerExec(50, poll[0]);
			}
		};
		display.timerExec(50, poll[0]);
		opener.run();
		handled[0] = true;
	}

	/** Нажимает кнопку с указанным текстом в окне */
	public static void press(Shell shell, String text) {
		Button button = find(shell, Button.class, text);
		button.notifyListeners(org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event());
	}

	/** Первый элемент класса type (с текстом text, если он задан) в дереве элементов */
	public static <C extends Control> C find(Control root, Class<C> type, String text) {
		if (type.isInstance(root) && (text == null || text.equals(textOf(root)))) {
			return type.cast(root);
		}
		if (root instanceof Composite) {
			for (Control child : ((Composite) root).getChildren()) {
				C found = find(child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String textOf(Control control) {
		return control instanceof Button ? ((Button) control).getText().replace("&", "") : null;
	}
}
