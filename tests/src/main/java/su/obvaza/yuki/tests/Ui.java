package su.obvaza.yuki.tests;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.ProcessBuilder.Redirect;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.window.Window;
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
	 * Открывает окно и отдает его обработчику; ошибку обработчика передает дальше, а окно, которое он
	 * оставил открытым, закрывает. Окно хода выполнения (ProgressMonitorDialog) пропускается. Новое окно ищется среди окон, а не по активности: без оконного
	 * менеджера окно, открытое после закрытия другого, может не стать активным
	 */
	public static void whenShellOpens(Runnable opener, Consumer<Shell> handler) {
		Display display = Display.getCurrent();
		List<Shell> before = Arrays.asList(display.getShells());
		Throwable[] failure = new Throwable[1];
		boolean[] done = new boolean[1];
		Runnable[] poll = new Runnable[1];
		poll[0] = () -> {
			Shell shell = Arrays.stream(display.getShells())
					.filter(s -> !before.contains(s) && s.isVisible() && s.getData() instanceof Window
							&& !(s.getData() instanceof ProgressMonitorDialog)).findFirst().orElse(null);
			if (shell == null) {
				if (!done[0]) {
					display.timerExec(50, poll[0]);
				}
				return;
			}
			done[0] = true;
			try {
				handler.accept(shell);
			} catch (Throwable e) {
				failure[0] = e;
			} finally {
				if (!shell.isDisposed()) {
					((Window) shell.getData()).close();
				}
			}
		};
		display.timerExec(50, poll[0]);
		opener.run();
		done[0] = true;
		if (failure[0] instanceof Error) {
			throw (Error) failure[0];
		} else if (failure[0] != null) {
			throw new IllegalStateException(failure[0]);
		}
	}

	/**
	 * Выполняет действие, открывающее системный диалог выбора файла (FileDialog GTK), и отвечает
	 * в нем, как пользователь: вводит путь в поле адреса (Ctrl+L; путь без '/' - имя в открытой
	 * папке) и нажимает Return, пока диалог не закроется, а без пути закрывает диалог клавишей
	 * Escape. Диалог - новое окно этого процесса без заголовка; клавиши xdotool посылает только
	 * после того, как передал фокус именно ему, так что после закрытия диалога клавиш больше нет.
	 * Не закрывшийся за 10 с диалог закрывается клавишей Escape, чтобы тест не зависал. Без оконного
	 * менеджера фокус после диалога никому не возвращается: его, как менеджер, возвращает окну,
	 * бывшему активным (или окну рабочего места)
	 */
	public static void answerFileDialog(Runnable opener, String path) {
		Display display = Display.getCurrent();
		Shell active = display.getActiveShell() != null ? display.getActiveShell()
				: PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		List<String> before = untitledWindows();
		AtomicBoolean done = new AtomicBoolean();
		Thread answer = new Thread(() -> {
			try {
				String dialog = null;
				while (dialog == null && !done.get()) {
					Thread.sleep(100);
					dialog = untitledWindows().stream().filter(w -> !before.contains(w)).findFirst().orElse(null);
				}
				List<String> focus = List.of("windowfocus", "--sync", String.valueOf(dialog));
				xdotool(focus, path == null ? List.of("key", "Escape")
						: List.of("key", "ctrl+l", "ctrl+a", "type", "--delay", "20", path)).waitFor();
				for (int i = 0; i < 20 && !done.get(); i++) {
					Thread.sleep(500);
					xdotool(focus, List.of("key", path != null && i < 10 ? "Return" : "Escape")).waitFor();
				}
			} catch (InterruptedException e) {
				// действие закончилось
			}
		});
		answer.setDaemon(true);
		activate(active);
		answer.start();
		try {
			opener.run();
		} finally {
			done.set(true);
			answer.interrupt();
			activate(active);
		}
	}

	/** Видимые окна верхнего уровня этого процесса без заголовка */
	private static List<String> untitledWindows() {
		Process search = xdotool(List.of("search", "--all", "--onlyvisible", "--maxdepth", "1", "--pid",
				String.valueOf(ProcessHandle.current().pid()), "--name", "^$"));
		try (BufferedReader out = search.inputReader()) {
			return out.lines().collect(Collectors.toList());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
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
			return new ProcessBuilder(command).redirectError(Redirect.DISCARD).start();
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
