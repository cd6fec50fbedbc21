/*
 * Checks the lazily filled TerminalView table: every seeded terminal is a row, names appear once
 * loaded, and header clicks sort by name. The static helpers are also used by TableViewRulesTest
 * and TreeViewTest.
 */
package su.obvaza.yuki.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;

import su.obvaza.yuki.example.Activator;
import su.obvaza.yuki.example.TerminalView;

/**
 * Задача "справочник в ленивой таблице вида"
 */
public class TableViewTest {

	static Table table() throws Exception {
		TerminalView view = Ui.showView(TerminalView.ID);
		return view.getViewPanel().getViewer().getTable();
	}

	static String cell(Table table, int row, int column) {
		// A row can exist before its text is loaded, so events are pumped until the cell is
		// non-empty. The text is read even if the 10 s wait ran out.
		Ui.waitUntil(() -> !table.getItem(row).getText(column).isEmpty());
		return table.getItem(row).getText(column);
	}

	/** Ждет, пока строка таблицы покажет текст в колонке наименования */
	static boolean shows(Table table, int row, String name) {
		// Column 1 holds the name. The result is false if the text does not appear within 10 s.
		return Ui.waitUntil(() -> name.equals(table.getItem(row).getText(1)));
	}

	@Test
	public void showsSeededRowsAndSortsByHeader() throws Exception {
		Table table = table();
		assertEquals(Activator.TERMINALS, table.getItemCount());
		assertTrue(shows(table, 0, "Касса 001"));
		assertTrue(shows(table, Activator.TERMINALS - 1, "Касса 400"));
		// The first click on the name header puts "Касса 400" on top with direction SWT.DOWN. The
		// second click reverses the order.
		table.getColumn(1).notifyListeners(SWT.Selection, null);
		assertTrue(shows(table, 0, "Касса 400"));
		assertEquals(SWT.DOWN, table.getSortDirection());
		table.getColumn(1).notifyListeners(SWT.Selection, null);
		assertTrue(shows(table, 0, "Касса 001"));
	}
}
