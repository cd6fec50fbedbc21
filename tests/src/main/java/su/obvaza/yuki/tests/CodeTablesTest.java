/*
 * Checks Directory.molStartModes three ways: the display and data value lists built by
 * DirectoryList, the labels a ComboViewer gets through DirectoryLabelProvider, and the mode column
 * of the terminal table.
 */
package su.obvaza.yuki.tests;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;

import su.obvaza.yuki.directory.Directory;
import su.obvaza.yuki.directory.DirectoryLabelProvider;
import su.obvaza.yuki.directory.DirectoryList;
import su.obvaza.yuki.directory.MyKeyValue;

/**
 * Задача "таблицы кодов": список режимов в выпадающем списке и в колонке "Режим" вида терминалов
 */
public class CodeTablesTest {

	@Test
	public void modesInComboColumnAndLists() throws Exception {
		MyKeyValue[] modes = Directory.molStartModes.toArray(new MyKeyValue[0]);
		assertEquals(Arrays.asList("sale", "back", "none"), DirectoryList.getDisplayValues(modes));
		// Data values are the keys as strings; a key of null makes getDataValues throw
		// NullPointerException, as the next line expects.
		assertEquals(Arrays.asList("0", "1", "2"), DirectoryList.getDataValues(modes));
		assertThrows(NullPointerException.class, () -> DirectoryList.getDataValues(new MyKeyValue[] { new MyKeyValue(null, "x") }));

		Shell shell = new Shell();
		try {
			ComboViewer combo = new ComboViewer(shell, SWT.READ_ONLY);
			combo.setContentProvider(ArrayContentProvider.getInstance());
			combo.setLabelProvider(new DirectoryLabelProvider());
			combo.setInput(Directory.molStartModes);
			assertArrayEquals(new String[] { "sale", "back", "none" }, combo.getCombo().getItems());
			// A fresh MyKeyValue with key 2 selects the third item, so the viewer matches elements
			// by equality of key values, not by identity.
			combo.setSelection(new StructuredSelection(new MyKeyValue(2)));
			assertEquals("none", combo.getCombo().getText());
			// A null element gets an empty label, not an exception.
			assertEquals("", new DirectoryLabelProvider().getText(null));
		} finally {
			shell.dispose();
		}

		// колонка "Режим": Касса 001 - режим 1, у Кассы 011 режима нет
		Table table = TableViewTest.table();
		// Column 2 holds the mode label; row 10 has no mode and shows the placeholder text rather
		// than an empty cell.
		assertEquals("back", TableViewTest.cell(table, 0, 2));
		assertEquals("не задан", TableViewTest.cell(table, 10, 2));
	}
}
