/*
 * Opens a create-mode editor dialog for class cl, seeded with the copy of the model stored by
 * setModel. run first passes that copy to the updateModel hook. It then builds the dialog through
 * the factory and lets the workWithDialog hook adjust it. Finally it attaches a new
 * DirectoryEditModelStub carrying the constructor's listener and opens the dialog.
 */
package su.obvaza.yuki.action;

import com.rits.cloning.Cloner;

import java.beans.PropertyChangeListener;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.ui.PlatformUI;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.editors.DialogMode;
import su.obvaza.yuki.editors.DirectoryEditDialog;
import su.obvaza.yuki.editors.DirectoryEditorFactory;
import su.obvaza.yuki.images.ObvazaAdminImages;
import su.obvaza.yuki.model.directory.DirectoryEditModelStub;

public class TableViewerAddAction<E> extends Action implements IModel {

	private final static Logger log = LoggerFactory.getLogger(TableViewerAddAction.class);

	private final Class<E> cl;
	private final PropertyChangeListener propertyChangeListener;
	private Object model;

	public TableViewerAddAction(Class<E> cl,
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
		// The hook gets the stored copy before the dialog is built; here it does nothing.
		updateModel(model);
		Dialog dialog = DirectoryEditorFactory.getEditor(cl,
				PlatformUI.getWorkbench().getActiveWorkbenchWindow(), model,
				DialogMode.CREATE);

		workWithDialog(dialog);

		// This local variable shadows the field, and a fresh stub is made on every run.
		DirectoryEditModelStub<E> model = new DirectoryEditModelStub<E>();
		model.addPropertyChangeListener(propertyChangeListener);

		((DirectoryEditDialog) dialog).setDirectoryEditModel(model);
		dialog.open();
	}

	/**
	 * Перегружаем этот метод для расширения возможностей диалога.
	 */
	protected void workWithDialog(Dialog dialog) {

	}
	
	/**
	 * Модель
	 */
	@Override
	public Object getModel() {
		return this.model;
	}

	@Override
	public void setModel(Object model) {
		try {
			// Stores a deep copy, so edits in the dialog do not reach the caller's object; if
			// cloning fails, the previous model stays in place.
			this.model = (new Cloner()).deepClone(model);
		} catch (Exception e) {
			log.error("Couldn't clone.", e);
		}
		log.trace("");
	}

	/**
	 * Перегружаем этот метод для расширения 
	 */
	protected void updateModel(Object model) {
		
	}
}
