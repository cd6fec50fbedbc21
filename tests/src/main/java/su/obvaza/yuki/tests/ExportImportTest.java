/*
 * Tests that terminal directory records go out to XML and come back, through the terminal view's
 * toolbar actions and the window menu's export and import dialogs. Each test instance takes the
 * shared directory models, snapshots the terminal and group lists and makes its own temporary
 * folder. After every test, restore puts the snapshots back, drops terminals 1001 and 1002 with
 * their keys, and empties and deletes the folder. A file is chosen by arming Ui.answerFileDialog
 * around the call that opens the system file dialog. Results are checked by reading the file back
 * with JaxbUtil and comparing describe() strings.
 */
package su.obvaza.yuki.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ru.ssa.cashadmin.domain.DomainCollections;
import ru.ssa.cashadmin.domain.utils.JaxbUtil;
import su.obvaza.yuki.action.DirectoryExportAction;
import su.obvaza.yuki.action.DirectoryExportAllAction;
import su.obvaza.yuki.action.DirectoryImportAction;
import su.obvaza.yuki.example.Terminal;
import su.obvaza.yuki.example.TerminalGroup;
import su.obvaza.yuki.example.TerminalKey;
import su.obvaza.yuki.example.TerminalView;
import su.obvaza.yuki.model.ModelActivator;
import su.obvaza.yuki.model.directory.DirectoryEditModel;

/**
 * Задачи "выгрузка записей справочника в XML и загрузка обратно": действия вида терминалов и
 * диалоги меню "Справочники"; файл выбирается в системном диалоге (Ui.answerFileDialog)
 */
public class ExportImportTest {
	private final DirectoryEditModel<Terminal> terminals = model(Terminal.class);
	private final DirectoryEditModel<TerminalKey> keys = model(TerminalKey.class);
	private final DirectoryEditModel<TerminalGroup> groups = model(TerminalGroup.class);
	/** Образцы до теста: загрузка заменяет записи прочитанными копиями, тест возвращает прежние */
	private final List<Terminal> seeded = terminals.getList();
	private final List<TerminalGroup> seededGroups = groups.getList();
	/**
	 * JUnit builds a new instance for each test method by default, so every test writes into a
	 * fresh folder that restore then removes.
	 */
	private final Path dir = Files.createTempDirectory("yuki-export");

	/**
	 * Declared only so the field initialisers may throw: Java allows a checked exception such as
	 * the IOException of createTempDirectory in an initialiser only when every constructor
	 * declares it.
	 */
	public ExportImportTest() throws Exception {
	}

	@SuppressWarnings("unchecked")
	private static <X> DirectoryEditModel<X> model(Class<X> clazz) {
		return ModelActivator.getDefault().getModelProvider().getDirectoryModel(clazz);
	}

	@AfterEach
	public void restore() throws Exception {
		// Snapshots are written back before the refresh and the removals, so terminals that an
		// import replaced by read copies are the seeded objects again before the added records are
		// cleared.
		seeded.forEach(terminals::update);
		seededGroups.forEach(groups::update);
		terminals.doRefresh();
		// Terminal 1001 owns keys 10011 and 10012, and 1002 would own 10021 and 10022. Each is
		// removed only if present, since some tests delete 1002 themselves and some never call
		// create.
		for (int id = 1001; id <= 1002; id++) {
			if (terminals.getById(id) != null) {
				terminals.doRemove(terminals.getById(id));
			}
			for (int key = id * 10 + 1; key <= id * 10 + 2; key++) {
				if (keys.getById(key) != null) {
					keys.doRemove(keys.getById(key));
				}
			}
		}
		// File.delete removes a directory only when it is empty, so its files go first; the tests
		// write plain files and no subfolders.
		for (File file : dir.toFile().listFiles()) {
			file.delete();
		}
		dir.toFile().delete();
	}

	/** Терминалы 1001 (группа 1, две клавиши) и 1002 (без группы и клавиш), добавленные тестом */
	private List<Terminal> create() throws Exception {
		// Terminal 1001 gets mode 2 (1001 % 3), group 1 and keys F9 and Alt+9; 1002 gets mode 0
		// and nothing more. The fixed price and creation instant keep describe() strings identical
		// between the records and their XML copies.
		for (int id = 1001; id <= 1002; id++) {
			Terminal terminal = new Terminal();
			terminal.setId(id);
			terminal.setName("Тест " + id);
			terminal.setMode(id % 3);
			terminal.setActive(true);
			terminal.setPrice(new BigDecimal("12.50"));
			terminal.setCreated(new Date(1_700_000_000_000L));
			if (id == 1001) {
				terminal.setGroup(groups.getById(1));
				terminal.getKeys().add(new TerminalKey(10011, "F9"));
				terminal.getKeys().add(new TerminalKey(10012, "Alt+9"));
			}
			terminals.doAdd(terminal);
		}
		// The records are looked up again, so the list holds what the model stores after doAdd.
		return Arrays.asList(terminals.getById(1001), terminals.getById(1002));
	}

	/** Поля терминалов, с клавишами, по порядку */
	private static String describe(List<?> list) {
		// Each element is cast to Terminal, so only terminal lists may be passed. Each terminal
		// becomes one bracketed line in list order, so order and the group and key toString output
		// all take part in a comparison.
		return list.stream().map(o -> (Terminal) o).map(t -> Arrays.asList(t.getId(), t.getName(), t.getMode(),
				t.getActive(), t.getPrice(), t.getCreated(), t.getGroup(), t.getKeys()).toString())
				.collect(Collectors.joining("\n"));
	}

	private static List<Object> read(String file) throws Exception {
		return JaxbUtil.INSTANCE.importFromXml(file).getDomainCollection();
	}

	private String file(String name) {
		return dir.resolve(name).toString();
	}

	/**
	 * Opens the terminal view and returns the first toolbar action of the requested class; a
	 * missing action fails the test instead of returning null.
	 */
	private static <A extends IAction> A action(Class<A> type) throws Exception {
		TerminalView view = Ui.showView(TerminalView.ID);
		for (IContributionItem item : view.getViewSite().getActionBars().getToolBarManager().getItems()) {
			if (item instanceof ActionContributionItem && type.isInstance(((ActionContributionItem) item).getAction())) {
				return type.cast(((ActionContributionItem) item).getAction());
			}
		}
		throw new AssertionError("нет действия " + type);
	}

	/** Выбирает пункт меню окна, как пользователь */
	private static void menu(String text) {
		for (MenuItem top : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().getMenuBar().getItems()) {
			// The Show event is sent first so that menus filling their items when shown have them
			// in place; the match is on the exact item text, ellipsis included.
			top.getMenu().notifyListeners(SWT.Show, new Event());
			for (MenuItem item : top.getMenu().getItems()) {
				if (text.equals(item.getText())) {
					item.notifyListeners(SWT.Selection, new Event());
					return;
				}
			}
		}
		throw new AssertionError("нет пункта " + text);
	}

	@Test
	public void exportsSelectedTerminalsWithFieldsAndKeys() throws Exception {
		TerminalView view = Ui.showView(TerminalView.ID);
		// Terminals 1 to 3 come from the application's own data. The second assertion makes sure
		// their keys are not empty, so the round trip really covers key lists.
		List<Terminal> selected = Arrays.asList(terminals.getById(1), terminals.getById(2), terminals.getById(3));
		view.getViewPanel().getViewer().setSelection(new StructuredSelection(selected));
		Ui.answerFileDialog(action(DirectoryExportAction.class)::run, file("selected.xml"));
		assertEquals(describe(selected), describe(read(file("selected.xml"))));
		assertTrue(describe(selected).contains("[F1, Ctrl+1]"));
	}

	/** Файл, который нельзя записать: пользователь видит ошибку, окно выгрузки остается открытым */
	@Test
	public void failedExportIsReported() throws Exception {
		String unwritable = "/proc/yuki-export.xml";
		String message = "Не удалось сохранить данные в файл: \"" + unwritable + "\".";
		TerminalView view = Ui.showView(TerminalView.ID);
		view.getViewPanel().getViewer().setSelection(new StructuredSelection(terminals.getById(1)));
		// A one-element array, because the lambda can capture only effectively final locals but
		// must hand back the error window's title.
		String[] title = new String[1];
		IAction export = action(DirectoryExportAction.class);
		Ui.whenShellOpens(() -> Ui.answerFileDialog(export::run, unwritable),
				shell -> title[0] = shell.getText());
		assertEquals("Ошибка", title[0]);
		// Through the menu dialog the same failure must leave the dialog open with the error in
		// its title area.
		Ui.whenShellOpens(() -> menu("Выгрузить…"), shell -> {
			Ui.answerFileDialog(() -> Ui.press(shell, "OK"), unwritable);
			assertFalse(shell.isDisposed());
			assertEquals(message, ((TitleAreaDialog) shell.getData()).getErrorMessage());
		});
	}

	@Test
	public void exportsWholeDirectory() throws Exception {
		Ui.answerFileDialog(action(DirectoryExportAllAction.class)::run, file("all.xml"));
		assertEquals(describe(terminals.getList()), describe(read(file("all.xml"))));
	}

	@Test
	public void fileDialogStartsInLastFolderAndCancelDoesNothing() throws Exception {
		IAction exportAll = action(DirectoryExportAllAction.class);
		// The first export sets the last folder. The second answer is a bare file name, so it
		// lands in the temporary folder only if the dialog starts there. A null answer cancels,
		// and the sorted listing confirms that neither the cancelled export nor the cancelled
		// import wrote a file.
		Ui.answerFileDialog(exportAll::run, file("first.xml"));
		Ui.answerFileDialog(exportAll::run, "second.xml");
		Ui.answerFileDialog(exportAll::run, null);
		Ui.answerFileDialog(action(DirectoryImportAction.class)::run, null);
		try (Stream<Path> files = Files.list(dir)) {
			assertEquals(List.of("first.xml", "second.xml"),
					files.map(p -> p.getFileName().toString()).sorted().collect(Collectors.toList()));
		}
	}

	/** Правило загрузки: существующая запись обновляется (с клавишами), отсутствующая добавляется */
	@Test
	public void importUpdatesExistingAndInsertsMissingEntries() throws Exception {
		List<Terminal> created = create();
		String expected = describe(created);
		// The file holds both terminals as created. Afterwards 1001 is renamed, loses key 10011
		// and has key 10012 changed to Esc, and 1002 is removed. The import therefore has to
		// update one record with its keys and insert the other.
		JaxbUtil.INSTANCE.exportToXML(file("import.xml"), new DomainCollections(created));
		Terminal changed = created.get(0);
		changed.setName("Изменен");
		changed.getKeys().remove(0);
		changed.getKeys().get(0).setCode("Esc");
		terminals.doUpdate(changed);
		terminals.doRemove(created.get(1));
		Ui.answerFileDialog(action(DirectoryImportAction.class)::run, file("import.xml"));
		assertEquals(expected, describe(Arrays.asList(terminals.getById(1001), terminals.getById(1002))));
		// Key 10012 is checked in the key directory itself, so the import must write the child key
		// back, not only the terminal's list.
		assertEquals("Alt+9", keys.getById(10012).getCode());
	}

	@Test
	public void exportAndImportDialogsHandleSeveralDirectories() throws Exception {
		List<Terminal> created = create();
		String expected = describe(created);
		Ui.whenShellOpens(() -> menu("Выгрузить…"), shell -> {
			// Unticking the key directory leaves groups and terminals. Equal size plus containsAll
			// then shows that nothing else, keys included, was written.
			Ui.find(shell, Button.class, "Клавиши терминалов").setSelection(false);
			Ui.answerFileDialog(() -> Ui.press(shell, "OK"), file("several.xml"));
		});
		List<Object> items = read(file("several.xml"));
		List<Object> written = new ArrayList<>(groups.getList());
		written.addAll(terminals.getList());
		assertEquals(written.size(), items.size());
		assertTrue(items.containsAll(written));
		// The rename is made on the stored object without doUpdate; the import must still bring
		// back the exported name.
		created.get(0).setName("Изменен");
		terminals.doRemove(created.get(1));
		List<String> listed = new ArrayList<>();
		// The file answer is armed around the whole menu call because the file is asked for before
		// the import dialog opens. That dialog offers checkboxes only for directories present in
		// the file, as the listed assertion shows.
		Ui.answerFileDialog(() -> Ui.whenShellOpens(() -> menu("Загрузить…"), shell -> {
			for (String key : List.of("Группы терминалов", "Терминалы", "Клавиши терминалов")) {
				if (Ui.find(shell, Button.class, key) != null) {
					listed.add(key);
				}
			}
			Ui.press(shell, "OK");
		}), file("several.xml"));
		assertEquals(List.of("Группы терминалов", "Терминалы"), listed);
		assertEquals(expected, describe(Arrays.asList(terminals.getById(1001), terminals.getById(1002))));
	}
}
