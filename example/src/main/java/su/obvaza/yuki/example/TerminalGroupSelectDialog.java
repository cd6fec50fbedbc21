/*
 * Dialog for choosing a terminal group from a table. createDialogArea builds the toolbar, then a
 * DirectoryTableViewPanel with code and name columns, then wires the listener and sets the input.
 * Only after that does it let the base dialog build its area and set the title.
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
 * Выбор группы терминалов из таблицы со своей панелью инструментов
 */
public class TerminalGroupSelectDialog extends DirectorySelectDialog<TerminalGroup> {

	public TerminalGroupSelectDialog(Shell parentShell, TerminalGroup model, DirectorySelectDialogState selectDialogState) {
		super(parentShell, model, TerminalGroup.class, selectDialogState);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// Created first, so the toolbar sits above the table in parent.
		makeToolBar(parent);
		viewPanel = new DirectoryTableViewPanel<TerminalGroup>(parent, SWT.NONE, TerminalGroup.class, true) {
			@Override
			protected void createColumns(Composite parent, TableViewer viewer) {
				addColumn("Код", "id", 60);
				addColumn("Наименование", "name", 200);
				// Own columns are added before the base class's, so Код (60 px) and Наименование
				// (200 px) lead.
				super.createColumns(parent, viewer);
			}
		};
		makeListener();
		viewPanel.setInput(null);
		Control area = super.createDialogArea(parent);
		setTitle("Группы терминалов");
		return area;
	}
}
