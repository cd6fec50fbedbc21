/*
 * Title-area dialog base that can hold a link to another ParentDialog. The link stays null until
 * setParentDialog is called, and the getter cannot be overridden.
 */
package su.obvaza.yuki.editors;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.widgets.Shell;

public abstract class ParentDialog extends TitleAreaDialog {
	private ParentDialog parentDialog;

	public ParentDialog(Shell parentShell) {
		super(parentShell);
	}

	public final ParentDialog getParentDialog() {
		return parentDialog;
	}

	public void setParentDialog(ParentDialog parentDialog) {
		this.parentDialog = parentDialog;
	}
}
