/*
 * Drives the terminal view's toolbar actions and the editor dialogs the way a user would, then
 * checks both the model and the table. Entries that tests create get codes after the sample data
 * (901 and up) and names starting with "Я", so they sort to the end of the table; removeCreated
 * deletes them after each test and waits until the view is back to the sample rows. The helpers
 * reach dialog fields by reflection on the editor panel, and they react to shells as they open
 * through Ui.whenShellOpens. ConnectionLossTest reuses terminals, table, action and removeCreated.
 */
package su.obvaza.yuki.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import su.obvaza.yuki.action.DirectoryAddAction;
import su.obvaza.yuki.action.DirectoryCopyAction;
import su.obvaza.yuki.action.DirectoryRefreshAction;
import su.obvaza.yuki.action.DirectoryRemoveAction;
import su.obvaza.yuki.editors.AbstractDirectorySelectDialog;
import su.obvaza.yuki.editors.DialogMode;
import su.obvaza.yuki.editors.DirectorySelectDialogState;
import su.obvaza.yuki.editors.DirectoryEditorFactory;
import su.obvaza.yuki.editors.EditorComposite;
import su.obvaza.yuki.example.Activator;
import su.obvaza.yuki.example.Terminal;
import su.obvaza.yuki.example.TerminalGroup;
import su.obvaza.yuki.example.TerminalKey;
import su.obvaza.yuki.example.TerminalView;
import su.obvaza.yuki.model.ModelActivator;
import su.obvaza.yuki.model.directory.DirectoryEditModel;
import su.obvaza.yuki.validator.JSR303ValidatorMulti;

/**
 * Задачи "добавить, изменить, скопировать, посмотреть, удалить и обновить записи справочника
 * через диалог редактирования" и их ошибки
 */
public class EditDialogTest {

	@SuppressWarnings("unchecked")
	static <X> DirectoryEditModel<X> model(Class<X> clazz) {
		return ModelActivator.getDefault().getModelProvider().getDirectoryModel(clazz);
	}

	/**
	 * Shared terminal model, loaded once per class and also used by other test classes.
	 */
	static final DirectoryEditModel<Terminal> terminals = model(Terminal.class);

	/** Убирает записи, созданные тестами (коды за образцом), и ждет, пока вид их уберет */
	@AfterEach
	public void removeCreated() throws Exception {
		// The copy lets removeIf filter without touching the list the model returned.
		List<Terminal> created = new ArrayList<Terminal>(terminals.getList());
		created.removeIf(t -> t.getId() <= Activator.TERMINALS);
		terminals.doRemoveAll(created);
		List<TerminalGroup> groups = new ArrayList<TerminalGroup>(model(TerminalGroup.class).getList());
		groups.removeIf(g -> g.getId() <= Activator.GROUPS);
		model(TerminalGroup.class).doRemoveAll(groups);
		List<TerminalKey> keys = new ArrayList<TerminalKey>(model(TerminalKey.class).getList());
		// Keys still held by a remaining terminal are taken out of the removal list, so only
		// orphaned keys are deleted.
		terminals.getList().forEach(t -> keys.removeAll(t.getKeys()));
		model(TerminalKey.class).doRemoveAll(keys);
		// Refresh, then wait, because the view drops rows later than the model changes.
		terminals.doRefresh();
		Table table = table();
		Ui.waitUntil(() -> table.getItemCount() == Activator.TERMINALS);
	}

	static Table table() throws Exception {
		return TableViewTest.table();
	}

	/** Терминал за образцом (в конце таблицы вида и по коду, и по наименованию) */
	static Terminal create(int id, TerminalKey... keys) throws Exception {
		Terminal terminal = new Terminal();
		terminal.setId(id);
		terminal.setName("Я тест " + id);
		terminal.getKeys().addAll(Arrays.asList(keys));
		terminals.doAdd(terminal);
		return terminal;
	}

	/** Выделяет в таблице строки с данными кодами, как щелчок пользователя */
	static void select(Table table, Integer... ids) {
		// Waits until the table has as many rows as the model, so the scan below sees new entries.
		Ui.waitUntil(() -> table.getItemCount() == terminals.getList().size());
		List<Integer> rows = new ArrayList<Integer>();
		// Scans upward from the last row, where created entries sit, and stops once one row has
		// been found for each id.
		for (int row = table.getItemCount() - 1; rows.size() < ids.length; row--) {
			if (Arrays.asList(ids).contains(Integer.valueOf(TableViewTest.cell(table, row, 0)))) {
				rows.add(row);
			}
		}
		table.setSelection(rows.stream().mapToInt(Integer::intValue).toArray());
		// setSelection does not send a Selection event by itself, so one is sent by hand for the
		// view to update its actions as it would after a click.
		table.notifyListeners(SWT.Selection, new Event());
	}

	static IAction action(String id) throws Exception {
		TerminalView view = Ui.showView(TerminalView.ID);
		// The action is taken from the view's toolbar by id, so the tests run the same instance
		// the user would click.
		return ((ActionContributionItem) view.getViewSite().getActionBars().getToolBarManager().find(id)).getAction();
	}

	static void open(Class<?> clazz, Object entry, DialogMode mode, Consumer<Shell> handler) {
		// The editor opens inside the first runnable, and handler gets its shell once it appears.
		Ui.whenShellOpens(() -> DirectoryEditorFactory.getEditor(clazz, PlatformUI.getWorkbench().getActiveWorkbenchWindow(),
				entry, mode).open(), handler);
	}

	/** Поле панели редактора в окне */
	@SuppressWarnings("unchecked")
	static <W> W field(Shell shell, String name) {
		EditorComposite<?> panel = Ui.find(shell, EditorComposite.class, null);
		try {
			// The field is read by name from the concrete panel class, so a field that is renamed
			// fails here as IllegalStateException.
			Field field = panel.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (W) field.get(panel);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static void type(Shell shell, String name, String text) {
		Text field = field(shell, name);
		field.setText(text);
	}

	static void spin(Shell shell, int value) {
		Spinner id = field(shell, "id");
		id.setSelection(value);
		// Modify is sent by hand after setSelection so that listeners on the spinner see the new
		// value.
		id.notifyListeners(SWT.Modify, new Event());
	}

	static boolean okEnabled(Shell shell) {
		return Ui.find(shell, Button.class, "ОК").isEnabled();
	}

	static String error(Shell shell) {
		return ((TitleAreaDialog) shell.getData()).getErrorMessage();
	}

	static void confirm(Runnable remove) {
		// The mnemonic "&" is removed from the label, since buttons are looked up by their visible
		// text.
		Ui.whenShellOpens(remove, shell -> Ui.press(shell, IDialogConstants.YES_LABEL.replace("&", "")));
	}

	@Test
	public void addKeepsDialogForNextEntryThenOkSavesAndCloses() throws Exception {
		Table table = table();
		int next = Activator.TERMINALS + 1;
		Ui.whenShellOpens(action(DirectoryAddAction.ID)::run, shell -> {
			assertEquals(next, ((Spinner) field(shell, "id")).getSelection());
			type(shell, "name", "Я первый");
			Ui.press(shell, "Добавить");
			// "Добавить" saves and keeps the dialog open with the next code: TERMINALS+1, then
			// TERMINALS+2.
			assertEquals(next + 1, ((Spinner) field(shell, "id")).getSelection());
			type(shell, "name", "Я второй");
			Ui.press(shell, "ОК");
			assertTrue(shell.isDisposed());
		});
		assertEquals("Я первый", terminals.getById(next).getName());
		assertEquals("Я второй", terminals.getById(next + 1).getName());
		assertTrue(Ui.waitUntil(() -> table.getItemCount() == Activator.TERMINALS + 2));
	}

	@Test
	public void editByDoubleClickShowsTheChangeInTheRow() throws Exception {
		Table table = table();
		create(901);
		select(table, 901);
		// DefaultSelection is what a double click on a row sends, and it opens the editor for the
		// selected entry.
		Ui.whenShellOpens(() -> table.notifyListeners(SWT.DefaultSelection, new Event()), shell -> {
			type(shell, "name", "Я изменен");
			Ui.press(shell, "ОК");
		});
		assertEquals("Я изменен", terminals.getById(901).getName());
		// The edited entry is still the last row, so column 1 of that row must show the new name.
		assertTrue(Ui.waitUntil(() -> "Я изменен".equals(table.getItem(table.getItemCount() - 1).getText(1))));
	}

	@Test
	public void copyMakesANewEntryWithOwnChildren() throws Exception {
		Table table = table();
		TerminalKey key = new TerminalKey(70, "F7");
		create(901, key);
		select(table, 901);
		Ui.whenShellOpens(action(DirectoryCopyAction.ID)::run, shell -> Ui.press(shell, "ОК"));
		// The copy gets the next free code, 902, and the original 901 stays.
		Terminal copy = terminals.getById(902);
		assertEquals("Я тест 901", copy.getName());
		assertEquals("F7", copy.getKeys().get(0).getCode());
		// The key is copied as a new object with the same code, not shared with the original.
		assertNotSame(key, copy.getKeys().get(0));
		assertNotNull(terminals.getById(901));
	}

	@Test
	public void removeOneThenSeveral() throws Exception {
		Table table = table();
		for (int id = 901; id <= 907; id++) {
			create(id);
		}
		IAction remove = action(DirectoryRemoveAction.ID);
		select(table, 907);
		confirm(remove::run);
		assertNull(terminals.getById(907));
		// от шести записей - одним doRemoveAll
		select(table, 901, 902, 903, 904, 905, 906);
		confirm(remove::run);
		assertEquals(Activator.TERMINALS, terminals.getList().size());
		assertTrue(Ui.waitUntil(() -> table.getItemCount() == Activator.TERMINALS));
	}

	/** Группу, на которую ссылаются терминалы, база не удаляет */
	@Test
	public void referencedGroupIsNotRemoved() throws Exception {
		// Three nested shells: the group select dialog, the removal question, then the error
		// dialog whose title is stored.
		AbstractDirectorySelectDialog<TerminalGroup, ?> dialog = SelectDialogTest.groups(new DirectorySelectDialogState());
		String[] error = new String[1];
		Ui.whenShellOpens(dialog::open, shell -> {
			SelectDialogTest.pick(shell, "Группа 1");
			Ui.whenShellOpens(dialog.getRemoveAction()::run, question -> Ui.whenShellOpens(
					() -> Ui.press(question, IDialogConstants.YES_LABEL.replace("&", "")), dialogShell -> error[0] = dialogShell.getText()));
		});
		assertEquals("Невозможно удалить.", error[0]);
		assertNotNull(model(TerminalGroup.class).getById(1));
	}

	@Test
	public void refreshReloadsTheView() throws Exception {
		Table table = table();
		Terminal terminal = new Terminal();
		terminal.setId(901);
		// запись мимо событий модели: вид ее не видит до обновления
		terminals.save(terminal);
		// Pending events are handled first, so an unchanged row count shows the view really missed
		// the save.
		Ui.processEvents(200);
		assertEquals(Activator.TERMINALS, table.getItemCount());
		action(DirectoryRefreshAction.ID).run();
		assertTrue(Ui.waitUntil(() -> table.getItemCount() == Activator.TERMINALS + 1));
		// Ctrl+R - команда вида
		terminal = new Terminal();
		terminal.setId(902);
		terminals.save(terminal);
		// Runs the refresh command through the handler service, as Ctrl+R does, instead of the
		// toolbar action.
		PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand(TerminalView.REFRESH_COMMAND, null);
		assertTrue(Ui.waitUntil(() -> table.getItemCount() == Activator.TERMINALS + 2));
	}

	@Test
	public void showDetailOpensGroupReadOnly() throws Exception {
		Terminal terminal = terminals.getById(1);
		// "Просмотр" in a terminal editor opens the group editor in read-only form: its name field
		// is disabled, ОК is hidden and "Закрыть" is shown.
		open(Terminal.class, terminal, DialogMode.UPDATE, shell -> Ui.whenShellOpens(() -> Ui.press(shell, "Просмотр"), detail -> {
			Text name = field(detail, "name");
			assertEquals(terminal.getGroup().getName(), name.getText());
			assertFalse(name.isEnabled());
			assertFalse(Ui.find(detail, Button.class, "ОК").isVisible());
			assertNotNull(Ui.find(detail, Button.class, "Закрыть"));
		}));
	}

	@Test
	public void withheldRightDisablesItsAction() throws Exception {
		TerminalView view = Ui.showView(TerminalView.ID);
		Table table = table();
		create(901);
		IAction remove = action(DirectoryRemoveAction.ID);
		// Denies the "Удалить" right through a system property; applyRights has to be called again
		// for the view to read it.
		System.setProperty("yuki.security.denied", "Удалить");
		try {
			view.applyRights();
			select(table, 901);
			assertFalse(remove.isEnabled());
		} finally {
			System.clearProperty("yuki.security.denied");
			view.applyRights();
		}
		// After the property is cleared and rights are applied again, a new selection enables the
		// action once more.
		select(table, 901);
		assertTrue(remove.isEnabled());
	}

	@Test
	public void emptyRequiredNameKeepsOkDisabled() throws Exception {
		Ui.whenShellOpens(action(DirectoryAddAction.ID)::run, shell -> {
			// OK follows the required name: disabled when it is empty, enabled when it has a
			// character, disabled again when it is cleared.
			assertFalse(okEnabled(shell));
			type(shell, "name", "Я");
			assertTrue(okEnabled(shell));
			type(shell, "name", "");
			assertFalse(okEnabled(shell));
		});
	}

	/** Два связанных значения: ошибку первого не стирают ни верное второе, ни их порядок */
	@Test
	public void pairValidatorKeepsTheFirstValueError() {
		Shell shell = new Shell();
		try {
			Label status = new Label(shell, SWT.NONE);
			Button check1 = new Button(shell, SWT.CHECK);
			Button check2 = new Button(shell, SWT.CHECK);
			check1.setSelection(true);
			check2.setSelection(true);
			// The first value is empty and the second is "b", with both check boxes on; the
			// combined status must still be the first value's error, shown with an image on the
			// label.
			JSR303ValidatorMulti<Terminal> validator = new JSR303ValidatorMulti<Terminal>(new Terminal(), "name", "name",
					new WritableValue("", String.class), new WritableValue("b", String.class), event -> { }, status, check1, check2);
			assertEquals(IStatus.ERROR, ((IStatus) validator.getValidationStatus().getValue()).getSeverity());
			assertNotNull(status.getImage());
		} finally {
			shell.dispose();
		}
	}

	@Test
	public void existingIdIsNotUnique() throws Exception {
		Ui.whenShellOpens(action(DirectoryAddAction.ID)::run, shell -> {
			spin(shell, 5);
			type(shell, "name", "Я дубль");
			Ui.press(shell, "ОК");
			// Code 5 already exists, so OK leaves the dialog open with the uniqueness error and
			// entry 5 keeps its name.
			assertEquals("Ошибка. Значение не уникально.", error(shell));
		});
		assertEquals("Касса 005", terminals.getById(5).getName());
	}

	@Test
	public void idOfGroupWithTerminalsCannotChange() throws Exception {
		TerminalGroup group = model(TerminalGroup.class).getById(1);
		open(TerminalGroup.class, group, DialogMode.UPDATE, shell -> {
			spin(shell, 99);
			Ui.press(shell, "ОК");
			// Group 1 is referenced by terminals, so changing its code to 99 fails with this
			// message and no group 99 appears.
			assertEquals("Невозможно сменить первичный ключ с 1 на 99, обнаружены зависимости", error(shell));
		});
		assertNull(model(TerminalGroup.class).getById(99));
	}
}
