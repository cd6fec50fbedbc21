/*
 * Lets the user pick a value of class cl in a selection dialog and adds it through a
 * DirectoryEditModelStub carrying the constructor's listener. The dialog is seeded with the deep
 * copy stored by setModel and given the validator stored by setSelectionValidator. After the
 * dialog opens, the returned model is added only if it is non-null and the dialog was not
 * cancelled. Duplicate and query errors are only logged.
 */
package su.obvaza.yuki.action;

import com.rits.cloning.Cloner;

import java.beans.PropertyChangeListener;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.excep.ExecuteQueryException;

import su.obvaza.yuki.editors.AbstractDirectorySelectDialog;
import su.obvaza.yuki.editors.CustomValidateSelection;
import su.obvaza.yuki.editors.DirectorySelectDialogState;
import su.obvaza.yuki.editors.DirectorySelectFactory;
import su.obvaza.yuki.images.ObvazaAdminImages;
import su.obvaza.yuki.model.DuplicateValueException;
import su.obvaza.yuki.model.directory.DirectoryEditModelStub;

public class TableViewerSelectAction<E> extends Action implements IModel {

	private final static Logger log = LoggerFactory
			.getLogger(TableViewerSelectAction.class);

	private final Class<E> cl;
	private final PropertyChangeListener propertyChangeListener;
	private Object model;
	private CustomValidateSelection selectionValidator;

	public TableViewerSelectAction(Class<E> cl,
			PropertyChangeListener propertyChangeListener) {
		super("Добавить");
		this.cl = cl;
		this.propertyChangeListener = propertyChangeListener;

		setImageDescriptor(ObvazaAdminImages.getDefault().getImageDescriptor(
				"plane/16x16/add"));
		setToolTipText("Добавить значение");
	}

	@SuppressWarnings("unchecked")
	public void run() {
		AbstractDirectorySelectDialog<E, ?> dialog = DirectorySelectFactory
				.getSelect(cl, Display.getDefault().getActiveShell(), (E) model,
						new DirectorySelectDialogState());
		// The validator is handed over as is, which is null when setSelectionValidator was never
		// called.
		dialog.setSelectionValidator(selectionValidator);

		// This local variable shadows the field, so the stored copy stays unchanged while the stub
		// receives the chosen value.
		DirectoryEditModelStub<E> model = new DirectoryEditModelStub<E>();
		model.addPropertyChangeListener(propertyChangeListener);

		dialog.open();

		E retmodel = (E) dialog.getModel();
		// Both conditions must hold: a null result adds nothing, and a CANCEL return code adds
		// nothing even when the dialog still holds a model.
		if ((retmodel != null) && (dialog.getReturnCode() != Dialog.CANCEL)) {
			try {
				model.doAdd(retmodel);
			} catch (DuplicateValueException e) {
				log.error(e.getMessage(), e);
			} catch (ExecuteQueryException e) {
				log.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * 
	 * @see su.obvaza.yuki.action.IModel#getModel()
	 */
	@Override
	public Object getModel() {
		return this.model;
	}

	@Override
	public void setModel(Object model) {

		try {
			// Keeps a deep copy, so the dialog's starting model is independent of the caller's
			// object; if cloning fails, the earlier value remains.
			this.model = (new Cloner()).deepClone(model);
		} catch (Exception e) {
			log.error("Couldn't clone.", e);
		}
		log.trace("");
	}

	/**
	 * @return the selectionValidator
	 */
	public CustomValidateSelection getSelectionValidator() {
		return selectionValidator;
	}

	/**
	 * @param selectionValidator
	 *            the selectionValidator to set
	 */
	public void setSelectionValidator(
			CustomValidateSelection selectionValidator) {

		this.selectionValidator = selectionValidator;
	}

}
