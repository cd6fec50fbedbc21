/*
 * Checks that TerminalDetailView follows the selection in TerminalView. The detail view is opened
 * first, then the table view. Selecting terminal 5 and then terminal 7 changes the Text fields and
 * the "Активен" box, while neither model entry changes.
 */
package su.obvaza.yuki.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import su.obvaza.yuki.example.Terminal;
import su.obvaza.yuki.example.TerminalDetailView;
import su.obvaza.yuki.example.TerminalView;
import su.obvaza.yuki.model.ModelActivator;
import su.obvaza.yuki.model.directory.DirectoryEditModel;

/**
 * Задача "вид подробностей": карточка показывает терминал, выбранный в виде терминалов
 */
public class DetailViewTest {

	/**
	 * Text values of the detail composite's direct children, in creation order, so list positions
	 * follow the form's field order.
	 */
	private static List<String> texts(TerminalDetailView detail) {
		return Arrays.stream(detail.getComposite().getChildren()).filter(c -> c instanceof Text)
				.map(c -> ((Text) c).getText()).collect(Collectors.toList());
	}

	@Test
	public void followsTheSelectionWithoutWritingBack() throws Exception {
		@SuppressWarnings("unchecked")
		DirectoryEditModel<Terminal> terminals = ModelActivator.getDefault().getModelProvider().getDirectoryModel(Terminal.class);
		TerminalDetailView detail = Ui.showView(TerminalDetailView.ID);
		TerminalView view = Ui.showView(TerminalView.ID);
		TableViewer viewer = view.getViewPanel().getViewer();
		TableViewTest.cell(viewer.getTable(), 7, 1);

		viewer.setSelection(new StructuredSelection(terminals.getById(5)));
		List<String> shown = texts(detail);
		// Fields in order: code, name, mode label, group name and a number shown with two
		// decimals.
		assertEquals(Arrays.asList("5", "Касса 005", "none", "Группа 1", "6.25"), shown.subList(0, 5));
		// The sixth field is a date-time in dd.MM.yyyy HH:mm:ss form; its value varies, so only
		// the pattern is checked, and the text goes into the failure message.
		assertTrue(shown.get(5).matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d"), shown.get(5));
		Button active = Ui.find(detail.getComposite(), Button.class, "Активен");
		assertTrue(active.getSelection());

		viewer.setSelection(new StructuredSelection(terminals.getById(7)));
		// Terminal 7 has mode "back" and no group, so the group field is empty.
		assertEquals(Arrays.asList("7", "Касса 007", "back", ""), texts(detail).subList(0, 4));
		// Both names stay as loaded, which shows that changing the selection writes nothing back
		// to the model.
		assertEquals("Касса 005", terminals.getById(5).getName());
		assertEquals("Касса 007", terminals.getById(7).getName());
	}
}
