/*
 * Deletes the records selected in the active workbench window from the directory model for its
 * class, after the user confirms. Failures are reported in error dialogs, and the model is
 * refreshed afterwards.
 */
package su.obvaza.yuki.action;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.excep.ExecuteQueryException;

import su.obvaza.yuki.images.ObvazaAdminImages;
import su.obvaza.yuki.model.ModelActivator;

/**
 * Action для удаления записи в справочнике
 */
public class DirectoryRemoveAction<E> extends SecurityActionImpl<E> {

	private static final String PLUGIN_ID = "yuki.directory.gui";
	public static final String ID = "ru.ssa.artixadmin.action.DirectoryRemoveAction";
	private static final Logger log = LoggerFactory.getLogger(DirectoryRemoveAction.class);
	
	public DirectoryRemoveAction(Class<E> clazz) {
		super(clazz,false);
		setText("Удалить значение");
		setId(ID);
		
		ISharedImages images = ObvazaAdminImages.getDefault();
		setImageDescriptor(images.getImageDescriptor("plane/16x16/delete"));
		setToolTipText("Удалить значение");
		// Starts disabled; nothing in this class enables it.
		setEnabled(false);
	}
	
	@Override
	public void run() {
		// The window field is inherited from SecurityActionImpl.
		ISelection selection = window.getSelectionService().getSelection();
		
		log.trace("selection {}",selection);
		// Any other kind of selection is only logged, and nothing is removed.
		if(selection instanceof IStructuredSelection){
			IStructuredSelection structSelection = (IStructuredSelection)selection;
			if(MessageDialog.openQuestion(Display.getDefault().getActiveShell(), "Подтверждение...", "Вы действительно хотите удалить элемент?")){
				// Up to five items are removed one at a time, each with its own error dialog, so
				// one failure does not stop the rest; larger selections go through a single
				// doRemoveAll call and a single dialog.
				if(structSelection.size() <= 5){
					for(Object o : structSelection.toList()){
						try {
							ModelActivator.getDefault().getModelProvider().getDirectoryModel(this.getClazz()).doRemove(o);
						} catch (ExecuteQueryException eqe) {
							ErrorDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Невозможно удалить.", "Невозможно удалить." + eqe.getMessage(), new Status(Status.ERROR,PLUGIN_ID, "Error",eqe));
						}

					}
				} else {
					try {
						ModelActivator.getDefault().getModelProvider().getDirectoryModel(this.getClazz()).doRemoveAll(structSelection.toList());
					} catch (ExecuteQueryException eqe) {
						log.error("Couldn't remove.",eqe);
						ErrorDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Невозможно удалить.", "Невозможно удалить." + eqe.getMessage(), new Status(Status.ERROR,PLUGIN_ID, "Error",eqe));
					}
				}
				// Runs after either path, even if some removals failed, so the view matches what
				// was actually deleted.
				ModelActivator.getDefault().getModelProvider().getDirectoryModel(this.getClazz()).doRefresh();
				
			}
		} else {
			log.error("selection is not instanceof {}",IStructuredSelection.class);
		}
	}

}
