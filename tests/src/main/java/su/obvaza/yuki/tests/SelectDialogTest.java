/*
 * Drives the directory select dialog and the child key table of the terminal editor, reusing
 * EditDialogTest's helpers for creating terminals, opening editors, finding fields, typing and
 * confirming. pick stands in for a user's click on table rows in both the editor and the select
 * dialogs. Each interaction runs inside Ui.whenShellOpens, so it acts on the window that the
 * enclosing call opened. After each test, EditDialogTest's cleanup removes the records that were
 * created.
 */
package su.obvaza.yuki.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static su.obvaza.yuki.tests.EditDialogTest.confirm;
import static su.obvaza.yuki.tests.EditDialogTest.create;
import static su.obvaza.yuki.tests.EditDialogTest.field;
import static su.obvaza.yuki.tests.EditDialogTest.model;
import static su.obvaza.yuki.tests.EditDialogTest.open;
import static su.obvaza.yuki.tests.EditDialogTest.terminals;
import static su.obvaza.yuki.tests.EditDialogTest.type;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import su.obvaza.widgets.TextWithClearButton;
import su.obvaza.yuki.editors.AbstractDirectorySelectDialog;
import su.obvaza.yuki.editors.CustomValidateSelection;
import su.obvaza.yuki.editors.DialogMode;
import su.obvaza.yuki.editors.DirectorySelectDialogState;
import su.obvaza.yuki.editors.DirectorySelectFactory;
import su.obvaza.yuki.example.Activator;
import su.obvaza.yuki.example.Terminal;
import su.obvaza.yuki.example.TerminalGroup;
import su.obvaza.yuki.example.TerminalKey;

/**
 * Задачи "выбрать запись в диалоге выбора" и "править дочернюю таблицу в редакторе" и правила выбора
 */
public class SelectDialogTest {
	/**
	 * The JFace OK label without its mnemonic marker, as the select dialogs show it on the button.
	 */
	private static final String OK = IDialogConstants.OK_LABEL.replace("&", "");

	@AfterEach
	public void removeCreated() throws Exception {
		// A new EditDialogTest instance is made only to run its cleanup.
		new EditDialogTest().removeCreated();
	}

	/** Выделяет строки таблицы окна, как щелчок пользователя */
	static void pick(Shell shell, int... rows) {
		Table table = Ui.find(shell, Table.class, null);
		for (int row : rows) {
			TableViewTest.cell(table, row, 0);
		}
		// SWT does not send a Selection event for a programmatic setSelection, so it is fired by
		// hand for the dialog to react.
		table.setSelection(rows);
		table.notifyListeners(SWT.Selection, new Event());
	}

	/** Выделяет строку с данным наименованием */
	static void pick(Shell shell, String name) {
		Table table = Ui.find(shell, Table.class, null);
		int row = 0;
		// The name is looked up in column 1 and must be present; the first matching row is picked.
		while (!name.equals(TableViewTest.cell(table, row, 1))) {
			row++;
		}
		pick(shell, row);
	}

	static AbstractDirectorySelectDialog<TerminalGroup, ?> groups(DirectorySelectDialogState state) {
		return DirectorySelectFactory.getSelect(TerminalGroup.class, null, null, state);
	}

	static String message(Shell shell) {
		return ((TitleAreaDialog) shell.getData()).getErrorMessage();
	}

	@Test
	public void selectGroupIntoFieldThenClearIt() throws Exception {
		// Taken before the edit so the test can later wait for the terminal view to show the saved
		// group.
		Table view = EditDialogTest.table();
		create(901);
		open(Terminal.class, terminals.getById(901), DialogMode.UPDATE, shell -> {
			// The "..." button opens the group select dialog, and the chosen group's name fills
			// the editor field.
			Ui.whenShellOpens(() -> Ui.press(shell, "..."), select -> {
				pick(select, "Группа 4");
				Ui.press(select, OK);
			});
			assertEquals("Группа 4", ((TextWithClearButton) field(shell, "group")).getTextField().getText());
			Ui.press(shell, "ОК");
		});
		assertEquals(Integer.valueOf(4), terminals.getById(901).getGroup().getId());
		// The view may refresh after the save returns, so the test waits until the last row,
		// terminal 901, shows the group in column 3.
		assertTrue(Ui.waitUntil(() -> "Группа 4".equals(view.getItem(view.getItemCount() - 1).getText(3))));
		open(Terminal.class, terminals.getById(901), DialogMode.UPDATE, shell -> {
			TextWithClearButton group = field(shell, "group");
			// The clear button empties the field; saving then stores no group.
			group.getClearButtonControl().notifyListeners(SWT.Selection, new Event());
			assertEquals("", group.getTextField().getText());
			Ui.press(shell, "ОК");
		});
		assertNull(terminals.getById(901).getGroup());
	}

	/** Правит клавишу в строке row таблицы клавиш редактора терминала */
	static void editKey(Shell shell, int row, String code) {
		pick(shell, row);
		// The editor's editKey action opens a key editor for the picked row.
		Ui.whenShellOpens(((IAction) field(shell, "editKey"))::run, key -> {
			type(key, "code", code);
			Ui.press(key, "ОК");
		});
	}

	@Test
	public void childTableAddsEditsRemovesAndPicksKeys() throws Exception {
		create(901, new TerminalKey(71, "F1"));
		// Key 80 exists only in the key directory, for the select step to pick later.
		model(TerminalKey.class).doAdd(new TerminalKey(80, "Esc"));
		List<String> shown = new ArrayList<String>();
		open(Terminal.class, terminals.getById(901), DialogMode.UPDATE, shell -> {
			TableViewer keys = field(shell, "keys");
			// обе новые клавиши получают один и тот же предложенный код
			for (String code : List.of("F2", "F3")) {
				Ui.whenShellOpens(((IAction) field(shell, "addKey"))::run, key -> {
					type(key, "code", code);
					Ui.press(key, "ОК");
				});
			}
			// The rows are F1, F2 and F3 at this point: row 2 becomes F33, row 0 becomes F11, and
			// removing row 1 drops F2.
			editKey(shell, 2, "F33");
			editKey(shell, 0, "F11");
			pick(shell, 1);
			confirm(((IAction) field(shell, "removeKey"))::run);
			Ui.whenShellOpens(((IAction) field(shell, "selectKey"))::run, select -> {
				pick(select, "Esc");
				Ui.press(select, OK);
			});
			for (int i = 0; i < keys.getTable().getItemCount(); i++) {
				shown.add(keys.getTable().getItem(i).getText(1));
			}
			Ui.press(shell, "ОК");
		});
		assertEquals(Arrays.asList("F11", "F33", "Esc"), shown);
		List<String> saved = new ArrayList<String>();
		terminals.getById(901).getKeys().forEach(k -> saved.add(k.getCode()));
		// The saved terminal keeps the keys in the order shown in the table.
		assertEquals(shown, saved);
		// клавиши сохраненной копии получают свои коды в справочнике клавиш и правятся
		open(Terminal.class, terminals.getById(901), DialogMode.COPY, shell -> Ui.press(shell, "ОК"));
		open(Terminal.class, terminals.getById(902), DialogMode.UPDATE, shell -> {
			editKey(shell, 0, "F12");
			Ui.press(shell, "ОК");
		});
		List<Integer> ids = new ArrayList<Integer>();
		terminals.getById(902).getKeys().forEach(k -> ids.add(k.getId()));
		assertEquals(Arrays.asList(82, 83, 84), ids);
		assertEquals("F12", model(TerminalKey.class).getById(82).getCode());
	}

	@Test
	public void selectDialogToolbarAddsAndRemovesGroups() {
		AbstractDirectorySelectDialog<TerminalGroup, ?> dialog = groups(new DirectorySelectDialogState());
		Ui.whenShellOpens(dialog::open, shell -> {
			Table table = Ui.find(shell, Table.class, null);
			Ui.whenShellOpens(dialog.getAddAction()::run, editor -> {
				type(editor, "name", "Я группа");
				Ui.press(editor, "ОК");
			});
			// Activator.GROUPS is the seeded group count; the table grows by one after the add and
			// shrinks back after the confirmed remove.
			assertTrue(Ui.waitUntil(() -> table.getItemCount() == Activator.GROUPS + 1));
			pick(shell, "Я группа");
			confirm(dialog.getRemoveAction()::run);
			assertTrue(Ui.waitUntil(() -> table.getItemCount() == Activator.GROUPS));
		});
		// Checked after the dialog closes, the model holds the seeded count again, so the removal
		// reached the directory.
		assertEquals(Activator.GROUPS, model(TerminalGroup.class).getList().size());
	}

	@Test
	public void menuOpensGroupSelectionAndKeepsItsSortOrder() {
		IAction choose = null;
		// Scans every menu of the window's menu bar manager for the action with this text; a later
		// match replaces an earlier one.
		for (IContributionItem menu : ((WorkbenchWindow) PlatformUI.getWorkbench().getActiveWorkbenchWindow())
				.getMenuBarManager().getItems()) {
			for (IContributionItem item : menu instanceof MenuManager ? ((MenuManager) menu).getItems() : new IContributionItem[0]) {
				if (item instanceof ActionContributionItem
						&& "Выбрать группу терминалов…".equals(((ActionContributionItem) item).getAction().getText())) {
					choose = ((ActionContributionItem) item).getAction();
				}
			}
		}
		Ui.whenShellOpens(choose::run, shell -> {
			// A click on the column 1 header sorts by that column, and the dialog is then
			// cancelled.
			Ui.find(shell, Table.class, null).getColumn(1).notifyListeners(SWT.Selection, new Event());
			Ui.press(shell, IDialogConstants.CANCEL_LABEL.replace("&", ""));
		});
		Ui.whenShellOpens(choose::run, shell -> {
			Table table = Ui.find(shell, Table.class, null);
			// The reopened dialog still sorts by column 1 descending, so "Группа 5" comes first
			// even though the first opening was cancelled.
			assertSame(table.getColumn(1), table.getSortColumn());
			assertEquals(SWT.DOWN, table.getSortDirection());
			assertTrue(Ui.waitUntil(() -> "Группа 5".equals(TableViewTest.cell(table, 0, 1))));
		});
	}

	@Test
	public void singleSelectionNeedsExactlyOne() {
		AbstractDirectorySelectDialog<TerminalGroup, ?> dialog = groups(new DirectorySelectDialogState());
		Object[] chosen = new Object[1];
		Ui.whenShellOpens(dialog::open, shell -> {
			// OK with no row selected shows the message, and OK with two rows keeps the dialog
			// open. With one row, OK closes it and getModel returns that row's data object.
			Ui.press(shell, OK);
			assertEquals("Необходимо выбрать один элемент", message(shell));
			pick(shell, 0, 1);
			Ui.press(shell, OK);
			assertFalse(shell.isDisposed());
			pick(shell, 1);
			chosen[0] = Ui.find(shell, Table.class, null).getItem(1).getData();
			Ui.press(shell, OK);
		});
		assertEquals(Window.OK, dialog.getReturnCode());
		assertSame(chosen[0], dialog.getModel());
		// в режиме нескольких - все выделенные
		DirectorySelectDialogState multi = new DirectorySelectDialogState();
		multi.setMulti(true);
		AbstractDirectorySelectDialog<Terminal, ?> several = DirectorySelectFactory.getSelect(Terminal.class, null, null, multi);
		Ui.whenShellOpens(several::open, shell -> {
			pick(shell, 0, 1, 2);
			Ui.press(shell, OK);
		});
		// In multi mode every picked row is returned through getListModel.
		assertEquals(3, several.getListModel().size());
	}

	@Test
	public void selectionValidatorVetoes() {
		AbstractDirectorySelectDialog<TerminalGroup, ?> dialog = groups(new DirectorySelectDialogState());
		dialog.setSelectionValidator(new CustomValidateSelection() {
			@Override
			public boolean validate(Object obj) {
				// Vetoes any selection, so OK with a picked row ends with CANCEL and no model.
				return false;
			}
		});
		Ui.whenShellOpens(dialog::open, shell -> {
			pick(shell, 0);
			Ui.press(shell, OK);
		});
		assertEquals(Window.CANCEL, dialog.getReturnCode());
		assertNull(dialog.getModel());
	}
}
