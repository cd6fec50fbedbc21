/*
 * Lets the user pick one terminal from the group tree in a dialog. OpenAction opens the dialog
 * with no preselected terminal. The dialog area places TerminalTreeView's panel in its own
 * composite and feeds it the ROOT input. A selection validator accepts only Terminal objects, so a
 * group alone cannot be confirmed. On OK the action reads the chosen terminal back with getModel
 * and shows it in a message box.
 */
package su.obvaza.yuki.example;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;

import su.obvaza.yuki.editors.CustomValidateSelection;
import su.obvaza.yuki.editors.DirectorySelectDialogState;
import su.obvaza.yuki.editors.DirectoryTreeSelectDialog;

/**
 * Выбор терминала в дереве групп; группа выбором не считается
 */
public class TerminalTreeSelectDialog extends DirectoryTreeSelectDialog<Terminal> {

	/**
	 * Пункт меню, открывающий выбор и сообщающий выбранный терминал
	 */
	public static class OpenAction extends Action {
		private final IWorkbenchWindow window;

		public OpenAction(IWorkbenchWindow window) {
			super("Выбрать терминал в дереве…");
			this.window = window;
		}

		@Override
		public void run() {
			TerminalTreeSelectDialog dialog = new TerminalTreeSelectDialog(window.getShell(), null,
					new DirectorySelectDialogState());
			// Only an OK close reports the choice; Cancel or closing the window shows nothing.
			if (dialog.open() == Window.OK) {
				MessageDialog.openInformation(window.getShell(), "Выбор терминала", "Выбран терминал: " + dialog.getModel());
			}
		}
	}

	public TerminalTreeSelectDialog(Shell parentShell, Terminal model, DirectorySelectDialogState selectDialogState) {
		super(parentShell, model, Terminal.class, selectDialogState);
		// The tree mixes groups and terminals; a TerminalGroup fails the instanceof test, so only
		// terminal rows make the selection valid.
		setSelectionValidator(new CustomValidateSelection() {
			@Override
			public boolean validate(Object obj) {
				return obj instanceof Terminal;
			}
		});
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = new Composite(parent, SWT.NONE);
		area.setLayout(new GridLayout());
		area.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		setViewPanel(new TerminalTreeView.TerminalTreePanel(area));
		super.createDialogArea(area);
		// ROOT is the marker the content provider answers with the sorted list of groups; each
		// group then loads its terminals only when the viewer asks for them.
		viewPanel.setInput(TerminalTreeView.ROOT);
		setTitle("Выбор терминала");
		setMessage("Выберите терминал в группе");
		return area;
	}

	@Override
	protected Point getInitialSize() {
		return new Point(480, 520);
	}
}
