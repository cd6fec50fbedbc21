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
		Ui.waitUntil(() -> !table.getItem(row).getText(column).isEmpty());
		return table.getItem(row).getText(column);
	}

	@Test
	public void showsSeededRowsAndSortsByHeader() throws Exception {
		Table table = table();
		assertEquals(Activator.TERMINALS, table.getItemCount());
		assertEquals("Касса 001", cell(table, 0, 1));
		assertEquals("Касса 400", cell(table, Activator.TERMINALS - 1, 1));
		table.getColumn(1).notifyListeners(SWT.Selection, null);
		assertTrue(Ui.waitUntil(() -> "Касса 400".equals(table.getItem(0).getText(1))));
		assertEquals(SWT.DOWN, table.getSortDirection());
		table.getColumn(1).notifyListeners(SWT.Selection, null);
		assertTrue(Ui.waitUntil(() -> "Касса 001".equals(table.getItem(0).getText(1))));
	}
}
