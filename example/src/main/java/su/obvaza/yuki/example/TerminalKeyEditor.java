/*
 * Editing dialog for a terminal key. The base DirectoryEditDialog asks getEditPanel for a Panel,
 * whose id spinner and code field are tied to the key's id and code by their BindingKey
 * annotations. createDialogArea adds the titles after the base area is built.
 */
package su.obvaza.yuki.example;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

import su.obvaza.yuki.binding.BindingKey;
import su.obvaza.yuki.editors.DialogMode;
import su.obvaza.yuki.editors.DirectoryEditDialog;
import su.obvaza.yuki.editors.EditorComposite;

/**
 * Редактор клавиши терминала
 */
public class TerminalKeyEditor extends DirectoryEditDialog<TerminalKey> {

	/**
	 * Поля клавиши: код записи и сочетание
	 */
	static class Panel extends EditorComposite<TerminalKey> {
		@BindingKey(id = "id", autoChanged = true)
		private final Spinner id;
		@BindingKey(id = "code")
		private final Text code;

		Panel(Composite parent, TerminalKey model) {
			super(parent, SWT.NONE, TerminalKey.class, model);
			setLayout(new GridLayout(2, false));
			new Label(this, SWT.NONE).setText("Код");
			// Shares TerminalEditor.idSpinner, so ids above SWT's default maximum of 100, such as
			// 150, can be entered.
			id = TerminalEditor.idSpinner(this);
			new Label(this, SWT.NONE).setText("Клавиша");
			code = new Text(this, SWT.BORDER);
			code.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		}

		@Override
		public void bindValues() {
			// Only the default binding; no validation pass runs when the dialog opens.
			initDefaulBinding();
		}
	}

	public TerminalKeyEditor(Shell parentShell, TerminalKey model, DialogMode dialogMode) {
		super(parentShell, model, dialogMode);
	}

	@Override
	protected EditorComposite<TerminalKey> getEditPanel(Composite parent, TerminalKey model) {
		// Called by the base dialog to build the panel for the given key.
		return new Panel(parent, model);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Control area = super.createDialogArea(parent);
		// Passes the ordinary title and the title for a new key.
		setTitle("Клавиша терминала", "Новая клавиша терминала");
		return area;
	}
}
