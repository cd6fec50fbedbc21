/*
 * Writes the rows selected in the workbench window to an XML file the user picks. A selection
 * larger than MAX_COUNT is refused with an information dialog before any file dialog opens.
 * Otherwise each selected element is passed through RefreshUtil.refresh inside a session opened
 * for the model class. The results are then wrapped in DomainCollections and written by JaxbUtil.
 * The action starts disabled.
 */
package su.obvaza.yuki.action;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.ISharedImages;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.dao.SessionManager;
import ru.ssa.cashadmin.domain.DomainCollections;
import ru.ssa.cashadmin.domain.utils.JaxbUtil;
import ru.ssa.cashadmin.domain.utils.RefreshUtil;

import su.obvaza.yuki.directory.GuiActivator;
import su.obvaza.yuki.images.ObvazaAdminImages;
import su.obvaza.yuki.view.XMLFileDialog;

/**
 * Диалог сохранение в выбранный файл выделенных в таблице значений
 * @param <E> Класс справочника
 */
public class DirectoryExportAction<E> extends SecurityActionImpl<E> {
	/**
	 * The action id for export to file
	 */
	public static final String ID = "ru.ssa.artixadmin.action.DirectoryExportAction"; //$NON-NLS-1$

	private static final Logger log = LoggerFactory
			.getLogger(DirectoryExportAction.class);

	/**
	 * Upper bound on exported elements: a selection of 1000 is exported, one of 1001 is refused.
	 */
	private static final int MAX_COUNT = 1000;

	/**
	 * Creates a new <code>DirectoryExportAction</code>.
	 * 
	 * @param cl
	 *            Указатель на класс объекта модели
	 */
	public DirectoryExportAction(Class<E> cl) {
		super(cl, false);
		setText("\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0434\u0430\u043d\u043d\u044b\u0435 \u0432 \u0444\u0430\u0439\u043b");
		ISharedImages images = ObvazaAdminImages.getDefault();
		setImageDescriptor(images
				.getImageDescriptor("plane/16x16/export"));
		setToolTipText("\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0434\u0430\u043d\u043d\u044b\u0435 \u0432 \u0444\u0430\u0439\u043b");
		setEnabled(false);
	}

	/*
	 * (non-Javadoc) Method declared on IAction.
	 */
	@SuppressWarnings("unchecked")
	public void run() {
		ISelectionService service = window.getSelectionService();

		ISelection selection = service.getSelection();
		// The size check comes first, so an oversized selection never reaches the file dialog or
		// the session.
		int count = ((IStructuredSelection) selection).size();
		if (count > MAX_COUNT) {
			MessageDialog.openInformation(
					Display.getDefault().getActiveShell(),
					"\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435",
					"\u041d\u0435\u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e \u044d\u043a\u043f\u043e\u0440\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0431\u043e\u043b\u0435\u0435 1000 \u044d\u043b\u0435\u043c\u0435\u043d\u0442\u043e\u0432.");
		} else {
			String xmlFileName = new XMLFileDialog(SWT.SAVE).open();
			// A null name means the dialog was cancelled, and nothing is written.
			if (xmlFileName != null) {
				try {
					// The session for the model class stays open while each element is passed
					// through RefreshUtil.refresh, and it is closed once the XML is written or fails.
					SessionManager.openSession(getClazz());
					// The busy cursor is turned on here and reset in finally, so it clears on
					// success and on failure alike.
					GuiActivator.getDefault().setLoadCursor(true);
					List<E> collection = new ArrayList<E>();
					if (selection instanceof IStructuredSelection) {
						IStructuredSelection sel = (IStructuredSelection) selection;
						for (Object obj : sel.toArray()) {
							// The refreshed object, not the selected one, is what gets exported,
							// and the list keeps the selection's order.
							E element = (E) RefreshUtil.refresh(obj);
							collection.add(element);
						}
					}
					DomainCollections domainCollections = new DomainCollections(
							collection);
					JaxbUtil.INSTANCE.exportToXML(xmlFileName,
							domainCollections);
				} catch (Exception e) {
					// Any failure, from refreshing to writing the file, is logged and reported in
					// an error dialog that names the file; nothing is rethrown.
					log.error(e.getMessage(), e);
					MessageDialog.openError(Display.getDefault().getActiveShell(), "Ошибка", "Не удалось сохранить данные в файл: \"" + xmlFileName + "\".");
				} finally {
					GuiActivator.getDefault().setLoadCursor(false);
					SessionManager.closeSession(getClazz());
				}
			}
		}
	}
}
