/*
 * Dialog for choosing a key from the key directory. createDialogArea follows the same order as the
 * group chooser: toolbar, then a table panel with code and key columns, then listener, input, base
 * area and title.
 */
package su.obvaza.yuki.example;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import su.obvaza.yuki.editors.DirectorySelectDialog;
import su.obvaza.yuki.editors.DirectorySelectDialogState;
import su.obvaza.yuki.view.DirectoryTableViewPanel;

/**
 * Выбор клавиши из справочника клавиш
 */
public class TerminalKeySelectDialog extends DirectorySelectDialog<TerminalKey> {

	public TerminalKeySelectDialog(Shell parentShell, TerminalKey model, DirectorySelectDialogState selectDialogState) {
		super(parentShell, model, TerminalKey.class, selectDialogState);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// Created before the panel, so the toolbar sits above the table.
		makeToolBar(parent);
		viewPanel = new DirectoryTableViewPanel<TerminalKey>(parent, SWT.NONE, TerminalKey.class, true) {
			@Override
			protected void createColumns(Composite parent, TableViewer viewer) {
				addColumn("Код", "id", 60);
				addColumn("Клавиша", "code", 200);
				// Own columns come first: Код at 60 px, then Клавиша at 200 px, followed by any
				// the base class adds.
				super.createColumns(parent, viewer);
			}
		};
		makeListener();
		viewPanel.setInput(null);
		Control area = super.createDialogArea(parent);
		setTitle("Клавиши терминалов");
		return area;
	}
}
