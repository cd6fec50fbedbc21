/*
 * Editing dialog for a terminal group. The base DirectoryEditDialog asks getEditPanel for a Panel,
 * whose id spinner and name field are tied to the group's id and name by their BindingKey
 * annotations. createDialogArea sets the titles after the base area is built.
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
 * Редактор группы терминалов
 */
public class TerminalGroupEditor extends DirectoryEditDialog<TerminalGroup> {

	/**
	 * Поля группы: код и наименование
	 */
	static class Panel extends EditorComposite<TerminalGroup> {
		@BindingKey(id = "id", autoChanged = true)
		private final Spinner id;
		@BindingKey(id = "name")
		private final Text name;

		Panel(Composite parent, TerminalGroup model) {
			super(parent, SWT.NONE, TerminalGroup.class, model);
			setLayout(new GridLayout(2, false));
			new Label(this, SWT.NONE).setText("Код");
			// Shares TerminalEditor.idSpinner, so the code field has the same raised maximum: a
			// code such as 150 fits, which SWT's default maximum of 100 would not allow.
			id = TerminalEditor.idSpinner(this);
			new Label(this, SWT.NONE).setText("Наименование");
			name = new Text(this, SWT.BORDER);
			name.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		}

		@Override
		public void bindValues() {
			// Only the default binding; unlike TerminalEditor.Panel, no validation pass runs when
			// the dialog opens.
			initDefaulBinding();
		}
	}

	public TerminalGroupEditor(Shell parentShell, TerminalGroup model, DialogMode dialogMode) {
		super(parentShell, model, dialogMode);
	}

	@Override
	protected EditorComposite<TerminalGroup> getEditPanel(Composite parent, TerminalGroup model) {
		// Called by the base dialog to build the panel for the given group.
		return new Panel(parent, model);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Control area = super.createDialogArea(parent);
		// Passes the ordinary title and the title for a new group.
		setTitle("Группа терминалов", "Новая группа терминалов");
		return area;
	}
}
