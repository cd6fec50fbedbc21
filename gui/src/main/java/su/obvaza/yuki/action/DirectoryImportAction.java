/*
 * Imports domain records from a user-chosen XML file into the directory model for the class given
 * at construction. The run method asks for a file and starts the inner operation in a forked,
 * cancelable progress dialog. That operation reads every record and rebuilds each as an instance
 * of its base class. It then saves any non-empty one-to-many child lists, then updates the record
 * if its id already exists or saves it as new, and finally refreshes the model. Failures are
 * wrapped in InvocationTargetException so that run can log them and show an error dialog.
 */
package su.obvaza.yuki.action;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.BeanUtilsBean;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.actions.ActionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.LibActivator;
import ru.ssa.cashadmin.dao.DomainUtils;
import ru.ssa.cashadmin.domain.BaseJavaBean;
import ru.ssa.cashadmin.domain.DomainCollections;
import ru.ssa.cashadmin.domain.utils.JaxbUtil;

import su.obvaza.artixadmin.connection.ObvazaAdminContextHolder;
import su.obvaza.yuki.images.ObvazaAdminImages;
import su.obvaza.yuki.model.ModelActivator;
import su.obvaza.yuki.view.XMLFileDialog;

/**
 * Action для импорта
 */
public class DirectoryImportAction<E> extends Action implements IModel,ActionFactory.IWorkbenchAction {

	public static final String ID = "ru.ssa.artixadmin.action.DirectoryImportAction";
	private static final Logger log = LoggerFactory.getLogger(DirectoryImportAction.class);
	private Object model;
	private Class<E> clazz;

	public DirectoryImportAction(Class<E> clazz) {
		super("Загрузка данных из файла");
		this.clazz = clazz;
		setId(ID);

		ISharedImages images = ObvazaAdminImages.getDefault();
		setImageDescriptor(images.getImageDescriptor("plane/16x16/import"));
		setToolTipText("Загрузка данных из файла");
		setEnabled(true);
	}

	@Override
	public void run() {
		// Read here on the UI thread and handed to the operation, which sets it again on the
		// worker thread before it touches any model.
		final String connectionId = ObvazaAdminContextHolder.getConnectionId();
		// A null name is passed on unchanged; the operation checks for it and then imports
		// nothing.
		final String xmlFileName = new XMLFileDialog(SWT.OPEN).open();
		try {
			// Arguments true, true fork the operation onto a separate thread and let the user
			// cancel; cancelling only ends the loop, and records saved so far remain.
			new ProgressMonitorDialog(Display.getDefault().getActiveShell()).run(true, true, new DirectoryImportOperation(connectionId, xmlFileName));
		} catch (InvocationTargetException e) {
			log.error(e.getMessage(),e);
			MessageDialog.openError(Display.getDefault().getActiveShell(), "Ошибка", "Не удалось загрузить данные из файла: \"" + xmlFileName + "\".");
		} catch (InterruptedException e) {
			log.error(e.getMessage(),e);
		}
	}

	@Override
	public Object getModel() {
		return model;
	}

	@Override
	public void setModel(final Object model) {
		this.model = model;
	}

	@Override
	public void dispose() {

	}

	private class DirectoryImportOperation implements IRunnableWithProgress {
		private final String connectionId;
		private final String xmlFileName;
		
		public DirectoryImportOperation(String connectionId, final String xmlFileName) {
			this.connectionId = connectionId;
			this.xmlFileName = xmlFileName;
			// Re-registers the default BeanUtils converters on the shared singleton so that a
			// failed conversion does not throw, falls back to a non-null default, and gives
			// zero-length default arrays.
			BeanUtilsBean.getInstance().getConvertUtils().register(false, false, 0);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
			try {
				ObvazaAdminContextHolder.setConnectionId(connectionId);
				// A null name means the file dialog was dismissed, so the method skips straight to
				// monitor.done.
				if (xmlFileName != null) {
					DomainCollections domainCollections = JaxbUtil.INSTANCE.importFromXml(xmlFileName);
					if (!domainCollections.getDomainCollection().isEmpty()) {
						List list = domainCollections.getDomainCollection();
						final int size = list.size();
						log.debug("impot collection size={}", size);
						monitor.beginTask("Загрузка данных из файла", size);
						int i = 0;
						for (Object e : list) {
							e = convertObject(e);
							// The one-to-many fields come from the action's class, not from the
							// record, so every record is searched for the same fields.
							List<String> fields = DomainUtils.getAnnotationFieldOneToMany(clazz, false);
							for (String fieldName : fields) {
								Object o = DomainUtils.getFieldValue(fieldName, e);
								if (o instanceof List && ((List<?>) o).size() > 0) {
									// The model is picked from the first item's class, and the
									// whole list is saved through it.
									Class itemClass = ((List<?>) o).get(0).getClass();
									ModelActivator.getDefault().getModelProvider().getDirectoryModel(itemClass).saveCollection((Collection) o);
								}
							}
							// The id decides the case: an existing row is updated, and an unknown
							// id is inserted.
							if (ModelActivator.getDefault().getModelProvider().getDirectoryModel(clazz).getById(DomainUtils.getIdValue(e)) != null) {
								ModelActivator.getDefault().getModelProvider().getDirectoryModel(clazz).update(e);
							} else {
								ModelActivator.getDefault().getModelProvider().getDirectoryModel(clazz).save(e);
							}
							// The counter is incremented before it is shown, so with 10 records
							// the third pass reads "3 из 10".
							monitor.setTaskName("Загрузка данных из файла " + ++i + " из " + size + ".");
							monitor.worked(1);
							if (monitor.isCanceled()) {
								break;
							}
						}
						// Also reached after a cancel, so records imported before it still appear.
						ModelActivator.getDefault().getModelProvider().getDirectoryModel(clazz).doRefresh();
					}
				}
			} catch (Exception e) {
				log.error(e.getMessage(), e);
				// Because of this throw, monitor.done below runs only on success.
				throw new InvocationTargetException(e);
			}
			monitor.done();
		}

		/**
		 * Copies the bean properties of the parsed object onto a fresh instance that the resolver
		 * supplies for its base class.
		 */
		private Object convertObject(Object e) throws IllegalAccessException, InvocationTargetException {
			Class base = findBase(e.getClass());
			Object current = LibActivator.getDefault().getActualClassResolver().getInstance(base);
			BeanUtils.copyProperties(current, e);
			return current;
		}

		/**
		 * Climbs the superclasses until the direct parent is Object or BaseJavaBean; for C extends
		 * B extends BaseJavaBean it returns B.
		 */
		private Class findBase(Class<? extends Object> inst) {
			if (Object.class.equals(inst.getSuperclass()) || BaseJavaBean.class.equals(inst.getSuperclass())) {
				return inst;
			}
			return findBase(inst.getSuperclass());
		}
	}
}
