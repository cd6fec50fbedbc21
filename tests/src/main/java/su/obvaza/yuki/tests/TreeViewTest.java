/*
 * Tests TerminalTreeView and TerminalTreeSelectDialog against the Terminal directory model. Groups
 * expand to their terminals, the column menu hides and shows columns, and a terminal added to the
 * model appears in the open tree. Column state saved from the view is applied to a newly built
 * panel, and the dialog accepts a terminal but not a group. After each test, restore removes any
 * terminal a test added and closes the tree view, so the next viewer() call opens a new one.
 */
package su.obvaza.yuki.tests;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewPart;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import su.obvaza.yuki.editors.DirectorySelectDialogState;
import su.obvaza.yuki.example.Activator;
import su.obvaza.yuki.example.Terminal;
import su.obvaza.yuki.example.TerminalTreeSelectDialog;
import su.obvaza.yuki.example.TerminalTreeView;
import su.obvaza.yuki.model.ModelActivator;
import su.obvaza.yuki.model.directory.DirectoryEditModel;

/**
 * Задача "дерево справочника": группы с терминалами, меню колонок, обновление по модели,
 * состояние колонок в памятке вида, выбор терминала в диалоге дерева
 */
public class TreeViewTest {
	@SuppressWarnings("unchecked")
	private final DirectoryEditModel<Terminal> terminals = ModelActivator.getDefault().getModelProvider().getDirectoryModel(Terminal.class);
	/**
	 * Set only when a test adds a terminal. It stays null when there is nothing for restore to
	 * remove.
	 */
	private Terminal added;

	@AfterEach
	public void restore() throws Exception {
		if (added != null) {
			// как DirectoryRemoveAction: удаление, затем обновление
			terminals.doRemove(added);
			terminals.doRefresh();
		}
		IViewPart view = Ui.page().findView(TerminalTreeView.ID);
		if (view != null) {
			Ui.page().hideView(view);
		}
	}

	private static TreeViewer viewer() throws Exception {
		TerminalTreeView view = Ui.showView(TerminalTreeView.ID);
		return view.getViewPanel().getViewer();
	}

	/** Раскрывает первую группу и ждет ее терминалы */
	private static TreeItem firstGroup(TreeViewer viewer) {
		Tree tree = viewer.getTree();
		// The tree fills lazily. The first wait is for every group and for data on the first item,
		// because expandToLevel takes the element, not the widget.
		assertTrue(Ui.waitUntil(() -> tree.getItemCount() == Activator.GROUPS && tree.getItem(0).getData() != null));
		// Expanding one level asks for the group's terminals. The next wait covers their lazy
		// arrival.
		viewer.expandToLevel(tree.getItem(0).getData(), 1);
		TreeItem group = tree.getItem(0);
		assertTrue(Ui.waitUntil(() -> group.getItemCount() > 0 && group.getItem(0).getData() != null));
		return group;
	}

	/**
	 * setSelection alone sends no event, so Selection is fired by hand for the menu's listener to
	 * act on the new check state.
	 */
	private static void toggle(MenuItem item, boolean selected) {
		item.setSelection(selected);
		item.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void groupsWithTerminalsColumnMenuAndModelRefresh() throws Exception {
		TreeViewer viewer = viewer();
		TreeItem group = firstGroup(viewer);
		assertEquals("Группа 1", group.getText(0));
		// The expected child count comes from the model: terminals whose group id is 1. Terminals
		// with no group are skipped.
		long inGroup = terminals.getList().stream().filter(t -> t.getGroup() != null && t.getGroup().getId() == 1).count();
		assertEquals(inGroup, group.getItemCount());
		assertEquals("Касса 005", group.getItem(0).getText(0));
		assertEquals("none", group.getItem(0).getText(2));

		// Menu item 1 controls tree column 1. Unchecking it sets the width to 0, and checking it
		// again gives a width of 150.
		MenuItem code = viewer.getTree().getMenu().getItem(1);
		toggle(code, false);
		assertEquals(0, viewer.getTree().getColumn(1).getWidth());
		toggle(code, true);
		assertEquals(150, viewer.getTree().getColumn(1).getWidth());

		added = new Terminal();
		added.setId(1000);
		added.setName("Касса 000");
		// The group is taken from terminal 5, and the wait expects one more child in the first
		// group, so terminal 5 must belong to that group. The name "Касса 000" puts the new
		// terminal at index 0.
		added.setGroup(terminals.getById(5).getGroup());
		terminals.doAdd(added);
		assertTrue(Ui.waitUntil(() -> group.getItemCount() == inGroup + 1 && "Касса 000".equals(group.getItem(0).getText(0))));
	}

	@Test
	public void columnStateComesBackFromTheViewMemento() throws Exception {
		TerminalTreeView view = Ui.showView(TerminalTreeView.ID);
		Tree tree = view.getViewPanel().getViewer().getTree();
		// Width 170, order 2, 0, 1 and hidden column 1 are set on the live view and saved.
		tree.getColumn(0).setWidth(170);
		tree.setColumnOrder(new int[] { 2, 0, 1 });
		toggle(tree.getMenu().getItem(1), false);
		view.getViewPanel().savePersistState();
		Shell shell = new Shell();
		try {
			TerminalTreeView.TerminalTreePanel panel = new TerminalTreeView.TerminalTreePanel(shell);
			// A separate panel reads the state saved from the view. Its tree must show width 170,
			// column 1 at width 0 with its menu item unchecked, and order 2, 0, 1.
			panel.initPersistState(view);
			Tree restored = panel.getViewer().getTree();
			assertEquals(170, restored.getColumn(0).getWidth());
			assertEquals(0, restored.getColumn(1).getWidth());
			assertFalse(restored.getMenu().getItem(1).getSelection());
			assertArrayEquals(new int[] { 2, 0, 1 }, restored.getColumnOrder());
		} finally {
			shell.dispose();
		}
	}

	/**
	 * Opens the select dialog and picks either the first group or its first terminal. It then
	 * presses OK and returns the closed dialog, so the caller can read the return code and model.
	 */
	private static TerminalTreeSelectDialog choose(boolean group) {
		TerminalTreeSelectDialog dialog = new TerminalTreeSelectDialog(Ui.page().getWorkbenchWindow().getShell(), null,
				new DirectorySelectDialogState());
		Ui.whenShellOpens(dialog::open, shell -> {
			TreeViewer viewer = dialog.getViewPanel().getViewer();
			TreeItem item = firstGroup(viewer);
			viewer.setSelection(new StructuredSelection((group ? item : item.getItem(0)).getData()));
			Ui.press(shell, "OK");
		});
		return dialog;
	}

	@Test
	public void selectDialogReturnsTheChosenTerminalOnly() {
		TerminalTreeSelectDialog dialog = choose(false);
		assertEquals(Window.OK, dialog.getReturnCode());
		assertEquals("Касса 005", dialog.getModel().getName());
		// Choosing a group instead of a terminal must end with CANCEL.
		assertEquals(Window.CANCEL, choose(true).getReturnCode());
	}
}
