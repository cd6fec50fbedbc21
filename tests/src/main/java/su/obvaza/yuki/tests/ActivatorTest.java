/*
 * Checks that after bundle start GuiActivator exists, its CombinationService merges editor and
 * selector classes per directory class, and the model's exception notifier is the
 * refuse-connection dialog.
 */
package su.obvaza.yuki.tests;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import su.obvaza.yuki.directory.CombinationService;
import su.obvaza.yuki.directory.GuiActivator;
import su.obvaza.yuki.model.directory.DirectoryModelFactory;
import su.obvaza.yuki.view.RefuseConnectionMessageDialog;

/**
 * Задача "регистрация классов редактора и выбора для справочника": после запуска пакета
 */
public class ActivatorTest {
	static class Base {
	}

	@Test
	public void registersEditorAndSelectorPerBaseClass() {
		assertNotNull(GuiActivator.getDefault());
		CombinationService service = GuiActivator.getDefault().getCombinationService();
		service.put(Base.class, null, String.class);
		service.put(Base.class, Integer.class, Long.class);
		// Expected merge: the second put fills in the editor that the first put left null, while
		// the selector keeps String from the first put and does not take Long.
		assertSame(Integer.class, service.getEditorClass(Base.class));
		assertSame(String.class, service.getSelectorClass(Base.class));
		assertSame(RefuseConnectionMessageDialog.getInstance(), DirectoryModelFactory.getExceptionNotifier());
	}
}
