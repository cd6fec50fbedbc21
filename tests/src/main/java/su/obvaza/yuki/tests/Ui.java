package su.obvaza.yuki.tests;

import java.io.IOException;
import java.lang.ProcessBuilder.Redirect;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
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

	/**
	 * Выполняет действие, открывающее системный диалог выбора файла (FileDialog GTK), и отвечает
	 * в нем, как пользователь: вводит путь в поле адреса (Ctrl+L; путь без '/' - имя в открытой
	 * папке) и нажимает Return, пока диалог не закроется, а без пути закрывает диалог клавишей
	 * Escape. Клавиши посылает xdotool окну этого процесса без заголовка (таков диалог GTK); не
	 * закрывшийся за 10 с диалог закрывается клавишей Escape, чтобы тест не зависал. Без оконного
	 * менеджера фокус после диалога никому не возвращается: его, как менеджер, возвращает окну,
	 * бывшему активным (или окну рабочего места)
	 */
	public static void answerFileDialog(Runnable opener, String path) {
		Display display = Display.getCurrent();
		Shell active = display.getActiveShell() != null ? display.getActiveShell()
				: PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		List<String> dialog = List.of("search", "--all", "--onlyvisible", "--maxdepth", "1", "--pid",
				String.valueOf(ProcessHandle.current().pid()), "--name", "^$", "windowfocus", "--sync");
		Process answer = xdotool(List.of("search", "--sync"), dialog.subList(1, dialog.size()),
				path == null ? List.of("key", "Escape") : List.of("key", "ctrl+l", "ctrl+a", "type", "--delay", "20", path));
		AtomicBoolean done = new AtomicBoolean();
		Thread enter = new Thread(() -> {
			try {
				answer.waitFor();
				for (int i = 0; i < 20 && !done.get(); i++) {
					xdotool(dialog, List.of("key", path != null && i < 10 ? "Return" : "Escape")).waitFor();
					Thread.sleep(500);
				}
			} catch (InterruptedException e) {
				// действие закончилось
			}
		});
		enter.setDaemon(true);
		activate(active);
		enter.start();
		try {
			opener.run();
		} finally {
			done.set(true);
			answer.destroy();
			enter.interrupt();
			activate(active);
		}
	}

	private static void activate(Shell shell) {
		if (!shell.isDisposed()) {
			shell.forceActive();
			waitUntil(() -> shell.isDisposed() || shell.getDisplay().getActiveShell() == shell);
		}
	}

	@SafeVarargs
	private static Process xdotool(List<String>... args) {
		List<String> command = new ArrayList<>(List.of("xdotool"));
		for (List<String> part : args) {
			command.addAll(part);
		}
		try {
			return new ProcessBuilder(command).redirectOutput(Redirect.DISCARD).redirectError(Redirect.DISCARD).start();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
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
