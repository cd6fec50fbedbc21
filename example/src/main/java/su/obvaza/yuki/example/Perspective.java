/*
 * Lays out the starting perspective: no editor area, the terminal table as a standalone view with
 * its title shown, the detail card beside it, and a reserved slot for the tree view.
 */
package su.obvaza.yuki.example;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * Перспектива примера с видами справочника терминалов
 */
public class Perspective implements IPerspectiveFactory {
	public static final String ID = "su.obvaza.yuki.example.perspective";

	@Override
	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(false);
		// Standalone with the title shown, so the table can't be stacked with other views.
		layout.addStandaloneView(TerminalView.ID, true, IPageLayout.LEFT, 1.0f, layout.getEditorArea());
		layout.addView(TerminalDetailView.ID, IPageLayout.RIGHT, 0.7f, TerminalView.ID);
		// A placeholder only reserves the spot; the tree appears there when it is opened, for
		// example from the menu.
		layout.addPlaceholder(TerminalTreeView.ID, IPageLayout.LEFT, 0.4f, TerminalView.ID);
	}
}
