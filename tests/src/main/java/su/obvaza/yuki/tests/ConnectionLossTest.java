package su.obvaza.yuki.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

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

	/** Отвечает кнопкой button, как только сообщение появится */
	private static UserAnswer answer(ModelExceptionNotifier notifier, String button, Runnable whileShown) {
		UserAnswer[] answer = new UserAnswer[1];
		Ui.whenShellOpens(() -> answer[0] = notifier.sendMessage(new Exception("connection refused")), shell -> {
			whileShown.run();
			Ui.press(shell, button);
		});
		return answer[0];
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
