/*
 * Drives the directory model through a lost connection: while the file named by yuki.db.offline
 * exists, queries fail and the exception notifier opens an "Ошибка соединения" dialog. "Подождать"
 * after the file is gone lets the refresh finish, while "Прервать запрос" makes the query throw
 * and asks the workbench to close, which a listener counts and vetoes. The finally block restores
 * the property, file, listener and sample data for later tests.
 */
package su.obvaza.yuki.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.UncheckedIOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import su.obvaza.yuki.action.DirectoryRefreshAction;
import su.obvaza.yuki.example.Activator;
import su.obvaza.yuki.example.Terminal;
import su.obvaza.yuki.model.ModelExceptionNotifier;
import su.obvaza.yuki.model.ModelExceptionNotifier.UserAnswer;
import su.obvaza.yuki.model.directory.DirectoryModelFactory;

/**
 * Задача "потеря соединения": пока база недоступна (файл из свойства yuki.db.offline), модель
 * спрашивает пользователя через получателя ошибок и ждет или просит закрыть рабочее место (здесь
 * отклоненная, чтобы общее рабочее место тестов осталось)
 */
public class ConnectionLossTest {

	@Test
	public void modelAsksWhileOfflineThenWaitsOrClosesOnce() throws Exception {
		ModelExceptionNotifier notifier = DirectoryModelFactory.getExceptionNotifier();
		Table table = EditDialogTest.table();
		// запись мимо событий модели: вид покажет ее, только загрузив строки заново
		Terminal terminal = new Terminal();
		terminal.setId(901);
		EditDialogTest.terminals.save(terminal);
		File offline = File.createTempFile("yuki", ".offline");
		// createTempFile has already made the file, so from this point the model treats the
		// database as unreachable.
		System.setProperty("yuki.db.offline", offline.getPath());
		AtomicInteger closeRequests = new AtomicInteger();
		// Counts close requests and returns false from preShutdown so the shared test workbench
		// stays open.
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
			// One-element arrays carry results out of the lambdas, which cannot assign local
			// variables.
			UserAnswer[] second = new UserAnswer[1];
			IAction refresh = EditDialogTest.action(DirectoryRefreshAction.ID);
			boolean[] loaded = new boolean[1];
			// вид обновляется позже (asyncExec): окно ждется, пока строки не придут
			Ui.whenShellOpens(() -> {
				refresh.run();
				loaded[0] = Ui.waitUntil(() -> table.getItemCount() == Activator.TERMINALS + 1);
			}, shell -> {
				assertEquals("Ошибка соединения", shell.getText());
				// A second report made while the first dialog is still open is expected to return
				// UNKNOWN.
				second[0] = notifier.sendMessage(new Exception());
				// The file goes before the wait button is pressed, so the retried refresh can load
				// the row for 901.
				offline.delete();
				Ui.press(shell, "Подождать");
			});
			assertEquals(UserAnswer.UNKNOWN, second[0]);
			assertTrue(loaded[0]);

			assertTrue(offline.createNewFile());
			Ui.whenShellOpens(() -> assertThrows(UncheckedIOException.class, () -> EditDialogTest.terminals.getList()),
					shell -> Ui.press(shell, "Прервать запрос"));
			assertTrue(Ui.waitUntil(() -> closeRequests.get() > 0));
			// After the close request, sendCloseEvent still returns true, yet 300 ms of events
			// later the count is still 1: the close is asked for only once.
			assertTrue(notifier.sendCloseEvent());
			Ui.processEvents(300);
			assertEquals(1, closeRequests.get());
		} finally {
			PlatformUI.getWorkbench().removeWorkbenchListener(veto);
			offline.delete();
			System.clearProperty("yuki.db.offline");
			new EditDialogTest().removeCreated();
		}
	}
}
