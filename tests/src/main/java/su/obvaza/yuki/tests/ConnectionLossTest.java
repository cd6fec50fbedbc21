package su.obvaza.yuki.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import su.obvaza.yuki.model.ModelExceptionNotifier;
import su.obvaza.yuki.model.ModelExceptionNotifier.UserAnswer;
import su.obvaza.yuki.model.directory.DirectoryModelFactory;

/**
 * Задача "потеря соединения": вопрос пользователю через получателя ошибок моделей и однократная
 * просьба закрыть рабочее место (здесь отклоненная, чтобы общее рабочее место тестов осталось)
 */
public class ConnectionLossTest {

	/**
	 * Отвечает кнопкой button, как только сообщение появится (оно открыто над невидимым окном
	 * нулевого размера и может не стать активным)
	 */
	private static UserAnswer answer(ModelExceptionNotifier notifier, String button, Runnable whileShown) {
		Display display = Display.getCurrent();
		Runnable[] poll = new Runnable[1];
		poll[0] = () -> {
			for (Shell shell : display.getShells()) {
				if (shell.isVisible() && Ui.find(shell, Button.class, button) != null) {
					whileShown.run();
					Ui.press(shell, button);
					return;
				}
			}
			display.timerExec(50, poll[0]);
		};
		display.timerExec(50, poll[0]);
		return notifier.sendMessage(new Exception("connection refused"));
	}

	@Test
	public void asksWaitOrCloseAndClosesOnce() {
		ModelExceptionNotifier notifier = DirectoryModelFactory.getExceptionNotifier();
		UserAnswer[] second = new UserAnswer[1];
		assertEquals(UserAnswer.WAIT, answer(notifier, "Подождать", () -> second[0] = notifier.sendMessage(new Exception())));
		assertEquals(UserAnswer.UNKNOWN, second[0]);
		assertEquals(UserAnswer.CLOSE_APP, answer(notifier, "Прервать запрос", () -> { }));

		AtomicInteger closeRequests = new AtomicInteger();
		IWorkbenchListener veto = new IWorkbenchListener() {
			@Override
			public boolean preShutdown(IWorkbench workbench, boolean forced) {
				closeRequests.incrementAndGet();
				return false;
			}

			@Override
			public void postShutdown(IWorkbench workbench) {
			}
		};
		PlatformUI.getWorkbench().addWorkbenchListener(veto);
		try {
			assertTrue(notifier.sendCloseEvent());
			assertTrue(notifier.sendCloseEvent());
			assertTrue(Ui.waitUntil(() -> closeRequests.get() > 0));
			Ui.processEvents(300);
			assertEquals(1, closeRequests.get());
		} finally {
			PlatformUI.getWorkbench().removeWorkbenchListener(veto);
		}
	}
}
