/*
 * Drives the shared TerminalView table through its widgets, as a user would: the right-click cell
 * filter and its value dialog, the quick-filter box, the search panel, and column layout kept in
 * the view memento. It also makes two standalone checks, one on a column-offset panel and one on
 * the date comparator. Every test uses the same open view, so resetInput runs after each one: it
 * empties the quick filter, hides search, drops non-fixed filter conditions and resets the input.
 * It then asserts that the full terminal count is back, so a test that leaves rows missing fails
 * there.
 */
package su.obvaza.yuki.tests;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ru.ssa.cashadmin.utils.FilterRestriction;
import ru.ssa.cashadmin.utils.FilterRestriction.Condition;
import ru.ssa.cashadmin.utils.FilterRestriction.LinkCondition;
import su.obvaza.yuki.example.Activator;
import su.obvaza.yuki.example.TerminalView;
import su.obvaza.yuki.model.ModelExceptionNotifier;
import su.obvaza.yuki.model.directory.DirectoryModelFactory;
import su.obvaza.yuki.search.SearchPanel;
import su.obvaza.yuki.view.DirectoryFilterDialog;
import su.obvaza.yuki.view.sort.TableComparator;

/**
 * Правила, на которых стоит табличный вид: фильтр по ячейке, быстрый фильтр, поиск, сохранение
 * вида в memento, порядок дат
 */
public class TableViewRulesTest {

	/**
	 * The view is looked up on every call and not cached, so after the memento test hides the
	 * view, the next call reopens a new one.
	 */
	private TerminalView view() throws Exception {
		return Ui.showView(TerminalView.ID);
	}

	@AfterEach
	public void resetInput() throws Exception {
		Table table = view().getViewPanel().getViewer().getTable();
		Text text = Ui.find(view().getViewPanel().getFilterControl(), Text.class, null);
		// The 1100 ms of event pumping happens only when there was text to clear, giving the quick
		// filter time to react before the row count is checked.
		if (!text.getText().isEmpty()) {
			text.setText("");
			Ui.processEvents(1100);
		}
		view().getViewPanel().hideSearchPanel();
		view().getViewPanel().getFilter().clearNotFixed();
		view().getViewPanel().setInput(null);
		assertEquals(Activator.TERMINALS, table.getItemCount());
	}

	/**
	 * Exact text match on the first item found. A missing item fails the test with an
	 * AssertionError and never returns null.
	 */
	private static MenuItem item(MenuItem[] items, String text) {
		for (MenuItem item : items) {
			if (text.equals(item.getText())) {
				return item;
			}
		}
		throw new AssertionError("Нет пункта " + text);
	}

	@Test
	public void filterMenuRestrictsByCellValueAndClears() throws Exception {
		Table table = view().getViewPanel().getViewer().getTable();
		assertTrue(TableViewTest.shows(table, 4, "Касса 005"));
		// Cell bounds for row 4, column 1 (the name). The click point sits 2 px inside, so the
		// MouseDown lands in that cell and the filter menu refers to its value.
		Rectangle cell = table.getItem(4).getBounds(1);
		Event click = new Event();
		// In SWT, button 3 is the right mouse button.
		click.button = 3;
		click.x = cell.x + 2;
		click.y = cell.y + 2;
		table.notifyListeners(SWT.MouseDown, click);
		MenuItem filter = item(table.getMenu().getItems(), "Фильтр");
		assertTrue(filter.isEnabled());
		// Selecting "=" opens the value dialog, and whenShellOpens presses Ok without typing
		// anything. The dialog's own value then leaves one row, "Касса 005".
		Ui.whenShellOpens(() -> item(filter.getMenu().getItems(), "=").notifyListeners(SWT.Selection, new Event()),
				shell -> Ui.press(shell, "Ok"));
		assertTrue(Ui.waitUntil(() -> table.getItemCount() == 1));
		assertTrue(TableViewTest.shows(table, 0, "Касса 005"));
		// The row count is checked right after the selection event, with no wait, so clearing has
		// to take effect synchronously.
		item(table.getMenu().getItems(), "Очистить фильтр").notifyListeners(SWT.Selection, new Event());
		assertEquals(Activator.TERMINALS, table.getItemCount());
		// текст, который не приводится к типу колонки (Integer), не принимается: OK ждет числа
		assertTrue(TableViewTest.shows(table, 6, "Касса 007"));
		// Column 0 of row 6 is the Integer code column; row 6 shows "Касса 007".
		Rectangle code = table.getItem(6).getBounds(0);
		click.x = code.x + 2;
		click.y = code.y + 2;
		table.notifyListeners(SWT.MouseDown, click);
		Ui.whenShellOpens(() -> item(filter.getMenu().getItems(), "=").notifyListeners(SWT.Selection, new Event()), shell -> {
			Ui.find(shell, Text.class, null).setText("abc");
			assertFalse(Ui.find(shell, Button.class, "Ok").isEnabled());
			// Worked example: the click was on the code of row 6, but the typed value 5 is what
			// filters, so the one remaining row is "Касса 005".
			Ui.find(shell, Text.class, null).setText("5");
			Ui.press(shell, "Ok");
		});
		assertTrue(Ui.waitUntil(() -> table.getItemCount() == 1));
		assertTrue(TableViewTest.shows(table, 0, "Касса 005"));
		// класс без конструктора из строки (перечисление): без образца значения окно открывается и не
		// принимает текст
		DirectoryFilterDialog states = new DirectoryFilterDialog(table.getShell(), Thread.State.class) {
		};
		// The restriction on property "state" has a null value, so the dialog for Thread.State
		// opens with nothing to start from. Typing "NEW" must still leave Ok disabled.
		states.setFilterRestriction(new FilterRestriction("state", null, LinkCondition.unique, Condition.eq, false));
		Ui.whenShellOpens(states::open, shell -> {
			Ui.find(shell, Text.class, null).setText("NEW");
			assertFalse(Ui.find(shell, Button.class, "Ok").isEnabled());
		});
	}

	/** Со сдвигом getFirstColumn() ячейки, свойства и заголовок сортировки идут по колонкам таблицы */
	@Test
	public void firstColumnOffsetKeepsColumnsAligned() {
		// A private Shell hosts a second TerminalTablePanel outside the workbench. It is disposed
		// in finally, so the test leaves no extra window behind.
		Shell shell = new Shell();
		try {
			TerminalView.TerminalTablePanel panel = new TerminalView.TerminalTablePanel(shell, false) {
				@Override
				protected void createColumns(Composite parent, TableViewer viewer) {
					// The offset is set before super.createColumns, so it is already in force
					// while the columns are created. The assertions then expect property "name",
					// text "Касса 001" and sorting all on table column 0.
					setFirstColumn(1);
					super.createColumns(parent, viewer);
				}
			};
			panel.setInput(null);
			Table table = panel.getViewer().getTable();
			assertEquals("name", panel.getViewer().getColumnProperties()[0]);
			assertEquals("Касса 001", TableViewTest.cell(table, 0, 0));
			table.getColumn(0).notifyListeners(SWT.Selection, null);
			assertEquals(table.getColumn(0), table.getSortColumn());
		} finally {
			shell.dispose();
		}
	}

	/** Даты по убыванию, пустые - в конце, как самые ранние */
	@Test
	public void dateComparatorPutsEmptyDatesLast() {
		// The anonymous subclass only routes compare to the inherited dateCompare.
		TableComparator<Date> dates = new TableComparator<Date>() {
			@Override
			public int compare(Date date1, Date date2) {
				return dateCompare(date1, date2);
			}
		};
		// Worked example: dates 2, null, 1, 3, null sort to 3, 2, 1 by millisecond value, then the
		// two nulls, so a null must compare below every date.
		List<Date> list = new ArrayList<Date>(Arrays.asList(new Date(2), null, new Date(1), new Date(3), null));
		list.sort(dates);
		assertEquals(Arrays.asList(new Date(3), new Date(2), new Date(1), null, null), list);
	}

	@Test
	public void quickFilterKeepsRowsContainingText() throws Exception {
		Table table = view().getViewPanel().getViewer().getTable();
		Text text = Ui.find(view().getViewPanel().getFilterControl(), Text.class, null);
		// Lowercase input matches "Касса 010" through "Касса 019", so matching ignores case. That
		// gives ten rows, the first being "Касса 010".
		text.setText("касса 01");
		assertTrue(Ui.waitUntil(() -> table.getItemCount() == 10));
		assertTrue(TableViewTest.shows(table, 0, "Касса 010"));
		text.setText("");
		assertTrue(Ui.waitUntil(() -> table.getItemCount() == Activator.TERMINALS));
	}

	/** Правка строки без поиска не трогает таблицу; скрытая панель возвращает вход вида */
	@Test
	public void searchResultBecomesTheInput() throws Exception {
		Table table = view().getViewPanel().getViewer().getTable();
		view().getViewPanel().showSearchPanel();
		// правка в таблице (DirectoryCellModifier) - событие UPDATE модели
		EditDialogTest.terminals.doUpdate(EditDialogTest.terminals.getById(1));
		Ui.processEvents(300);
		assertEquals(Activator.TERMINALS, table.getItemCount());
		SearchPanel<?> panel = Ui.find(view().getViewPanel(), SearchPanel.class, null);
		Ui.find(panel, Text.class, null).setText("Касса 123");
		// The search result replaces the table input, leaving the single match.
		Ui.press(panel.getShell(), "Найти");
		assertTrue(Ui.waitUntil(() -> table.getItemCount() == 1));
		assertTrue(TableViewTest.shows(table, 0, "Касса 123"));
		// упавший запрос (база недоступна) - ошибка, а не "не найдено"; следующий поиск снова идет
		ModelExceptionNotifier notifier = DirectoryModelFactory.getExceptionNotifier();
		// An existing temporary file named by the yuki.db.offline property is what the test uses
		// to make the next query fail. The property is cleared and the file deleted in finally, so
		// the following searches run normally.
		File offline = File.createTempFile("yuki", ".offline");
		// A one-element array lets the lambda pass the window title back out.
		String[] title = new String[1];
		System.setProperty("yuki.db.offline", offline.getPath());
		// With no exception notifier set, the failed search is expected to open a window titled
		// "Ошибка". The previous notifier is put back in finally.
		DirectoryModelFactory.setExceptionNotifier(null);
		try {
			Ui.whenShellOpens(() -> Ui.press(panel.getShell(), "Найти"), shell -> title[0] = shell.getText());
		} finally {
			DirectoryModelFactory.setExceptionNotifier(notifier);
			System.clearProperty("yuki.db.offline");
			offline.delete();
		}
		assertEquals("Ошибка", title[0]);
		// The repeated search must again give one row, which shows the failure left the panel
		// usable.
		Ui.press(panel.getShell(), "Найти");
		assertTrue(Ui.waitUntil(() -> table.getItemCount() == 1));
		// Hiding the panel brings back the view's own input, with all terminals.
		view().getViewPanel().hideSearchPanel();
		assertTrue(Ui.waitUntil(() -> table.getItemCount() == Activator.TERMINALS));
	}

	@Test
	public void layoutIsSavedAndRestoredFromTheViewMemento() throws Exception {
		Table table = view().getViewPanel().getViewer().getTable();
		// The original width is kept, so that at the end the test can restore width and order and
		// save them again.
		int width = table.getColumn(2).getWidth();
		table.getColumn(2).setWidth(77);
		table.setColumnOrder(new int[] { 1, 0, 2, 3, 4, 5, 6 });
		// Two header clicks: as TableViewTest shows, the first sorts names descending (SWT.DOWN),
		// so the second leaves the order ascending, which the reopened table must report as
		// SWT.UP.
		table.getColumn(1).notifyListeners(SWT.Selection, null);
		table.getColumn(1).notifyListeners(SWT.Selection, null);
		// State is saved explicitly before hiding. The next view() call then builds a new table
		// that reads width, order and sort back from the memento.
		view().getViewPanel().savePersistState();
		Ui.page().hideView(view());
		Table reopened = view().getViewPanel().getViewer().getTable();
		assertEquals(77, reopened.getColumn(2).getWidth());
		assertArrayEquals(new int[] { 1, 0, 2, 3, 4, 5, 6 }, reopened.getColumnOrder());
		assertEquals(reopened.getColumn(1), reopened.getSortColumn());
		assertEquals(SWT.UP, reopened.getSortDirection());
		reopened.getColumn(2).setWidth(width);
		reopened.setColumnOrder(new int[] { 0, 1, 2, 3, 4, 5, 6 });
		view().getViewPanel().savePersistState();
	}
}
