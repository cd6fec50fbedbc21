/*
 * Runs against the active workbench page. One test closes the terminal detail view and reopens it
 * through ShowViewAction, and expects the reopened view to become the active part. The other test
 * checks that the tree view action is enabled only while the CashTree CS2 activity is on. It also
 * checks that switching the activity off closes the tree view but leaves the terminal and detail
 * views open.
 */
package su.obvaza.yuki.tests;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.junit.jupiter.api.Test;

import su.obvaza.yuki.example.ShowViewAction;
import su.obvaza.yuki.example.TerminalDetailView;
import su.obvaza.yuki.example.TerminalTreeView;
import su.obvaza.yuki.example.TerminalView;
import su.obvaza.yuki.view.CashTreeCS2Activity;

/**
 * Задачи "открыть вид пунктом меню" и "действие CashTree CS2": вид дерева доступен, пока
 * действие включено, а выключение сбрасывает перспективу
 */
public class ShowViewTest {

	@Test
	public void menuEntryOpensItsView() {
		IWorkbenchPage page = Ui.page();
		// The view is hidden first, so a view found after run() can only have come from the
		// action. The assertNull on the next line confirms that the view really closed.
		page.hideView(page.findView(TerminalDetailView.ID));
		assertNull(page.findView(TerminalDetailView.ID));
		new ShowViewAction(page.getWorkbenchWindow(), "Карточка терминала", TerminalDetailView.ID).run();
		IViewPart detail = page.findView(TerminalDetailView.ID);
		assertNotNull(detail);
		assertSame(detail, page.getActivePart());
	}

	@Test
	public void cashTreeActivityMakesTheTreeViewAvailable() {
		IWorkbenchPage page = Ui.page();
		ShowViewAction showTree = new ShowViewAction(page.getWorkbenchWindow(), "Дерево терминалов", TerminalTreeView.ID);
		assertFalse(showTree.isEnabled());
		CashTreeCS2Activity.INSTANCE.cashTreeActivate();
		assertTrue(showTree.isEnabled());
		showTree.run();
		assertNotNull(page.findView(TerminalTreeView.ID));

		CashTreeCS2Activity.INSTANCE.cashTreeDeActivate();
		assertFalse(showTree.isEnabled());
		assertNull(page.findView(TerminalTreeView.ID));
		assertNotNull(page.findView(TerminalView.ID));
		assertNotNull(page.findView(TerminalDetailView.ID));
	}
}
