/*
 * Dialog for choosing terminals. It builds the toolbar and then reuses the terminal view's table
 * panel, so its columns match that view, and then lets the base dialog build its area.
 */
package su.obvaza.yuki.example;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import su.obvaza.yuki.editors.DirectorySelectDialog;
import su.obvaza.yuki.editors.DirectorySelectDialogState;

/**
 * Выбор терминалов из той же таблицы, что и в виде терминалов
 */
public class TerminalSelectDialog extends DirectorySelectDialog<Terminal> {

	public TerminalSelectDialog(Shell parentShell, Terminal model, DirectorySelectDialogState selectDialogState) {
		super(parentShell, model, Terminal.class, selectDialogState);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		makeToolBar(parent);
		// The same panel class as TerminalView, so a column change there also applies here.
		viewPanel = new TerminalView.TerminalTablePanel(parent, true);
		makeListener();
		viewPanel.setInput(null);
		Control area = super.createDialogArea(parent);
		setTitle("Терминалы");
		return area;
	}
}
