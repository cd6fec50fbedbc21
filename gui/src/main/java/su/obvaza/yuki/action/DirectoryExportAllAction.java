/*
 * Exports every item of one directory to an XML file. The count from the directory model, queried
 * with a null argument, is checked against MAX_COUNT first, and only when it fits does the user
 * choose a file. The full list is then loaded from the same model and each item refreshed inside a
 * session opened for the class. The refreshed items are written through DomainCollections and
 * JaxbUtil. The action is enabled from construction and does not read any selection.
 */
package su.obvaza.yuki.action;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.actions.ActionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.dao.SessionManager;
import ru.ssa.cashadmin.domain.DomainCollections;
import ru.ssa.cashadmin.domain.utils.JaxbUtil;
import ru.ssa.cashadmin.domain.utils.RefreshUtil;

import su.obvaza.yuki.directory.GuiActivator;
import su.obvaza.yuki.images.ObvazaAdminImages;
import su.obvaza.yuki.model.ModelActivator;
import su.obvaza.yuki.view.XMLFileDialog;

/** Диалог сохранение в выбранный файл всего справочника */
public class DirectoryExportAllAction<E> extends Action implements
		ActionFactory.IWorkbenchAction {

	public static final String ID = "ru.ssa.artixadmin.action.DirectoryExportAllAction";

	private static final Logger log = LoggerFactory
			.getLogger(DirectoryExportAllAction.class);

	/** Указатель на класс for resolving */
	private final Class<E> cl;

	/**
	 * Limit checked against the model's total item count: 1000 items pass, 1001 are refused.
	 */
	private static final int MAX_COUNT = 1000;

	/**
	 * Creates a new <code>DirectoryExportAllAction</code>.
	 * 
	 * @param cl
	 */
	public DirectoryExportAllAction(Class<E> cl) {
		super("\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0432\u0441\u0435 \u0434\u0430\u043d\u043d\u044b\u0435 \u0432 \u0444\u0430\u0439\u043b");
		setId(ID);
		this.cl = cl;
		ISharedImages images = ObvazaAdminImages.getDefault();
		setImageDescriptor(images
				.getImageDescriptor("plane/16x16/export"));
		setToolTipText("\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0432\u0441\u0435 \u0434\u0430\u043d\u043d\u044b\u0435 \u0432 \u0444\u0430\u0439\u043b");
		setEnabled(true);
	}

	/*
	 * (non-Javadoc) Method declared on IAction.
	 */
	@SuppressWarnings("unchecked")
	public void run() {
		// The Long is unboxed in the comparison below, so a null count would throw
		// NullPointerException.
		Long count = ModelActivator.getDefault().getModelProvider()
				.getDirectoryModel(cl).getItemCount(null);
		if (count > MAX_COUNT) {
			MessageDialog.openInformation(
					Display.getDefault().getActiveShell(),
					"\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435",
					"\u041d\u0435\u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e \u044d\u043a\u043f\u043e\u0440\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0431\u043e\u043b\u0435\u0435 1000 \u044d\u043b\u0435\u043c\u0435\u043d\u0442\u043e\u0432.");
		} else {
			String xmlFileName = new XMLFileDialog(SWT.SAVE).open();
			// Cancelling the file dialog returns null and skips the export entirely.
			if (xmlFileName != null) {
				GuiActivator.getDefault().setLoadCursor(true);
				try {
					// The session is opened before the list is loaded and is closed in finally,
					// whatever the outcome.
					SessionManager.openSession(cl);
					List<E> selection = (List<E>) ModelActivator.getDefault()
							.getModelProvider().getDirectoryModel(cl).getList();
					List<E> collection = new ArrayList<E>();
					for (Object obj : selection) {
						// Refreshed objects, in the model's list order, are what get written.
						E element = (E) RefreshUtil.refresh(obj);
						collection.add(element);
					}
					DomainCollections domainCollections = new DomainCollections(
							collection);
					JaxbUtil.INSTANCE.exportToXML(xmlFileName,
							domainCollections);
				} catch (Exception e) {
					log.error(e.getMessage(), e);
					// Failures are logged and shown in an error dialog with the file name; they do
					// not propagate.
					MessageDialog.openError(Display.getDefault().getActiveShell(), "Ошибка", "Не удалось сохранить данные в файл: \"" + xmlFileName + "\".");
				} finally {
					SessionManager.closeSession(cl);
				}
				GuiActivator.getDefault().setLoadCursor(false);
			}
		}
	}

	/*
	 * (non-Javadoc) Method declared on IWorkbenchAction.
	 */
	public void dispose() {

	}
}
