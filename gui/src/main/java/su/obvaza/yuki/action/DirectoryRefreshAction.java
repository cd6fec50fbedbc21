/*
 * Toolbar action that reloads the directory model for its class, so the interface shows current
 * data.
 */
package su.obvaza.yuki.action;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.ISharedImages;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.images.ObvazaAdminImages;
import su.obvaza.yuki.model.ModelActivator;

/**
 * Action для обновления данных в интерфейсе
 */
public class DirectoryRefreshAction<E> extends Action {

	public static final String ID = "ru.ssa.artixadmin.action.DirectoryRefreshAction";
	private static final Logger log = LoggerFactory.getLogger(DirectoryRefreshAction.class);
	protected final Class<E> clazz;

	public DirectoryRefreshAction(Class<E> clazz) {
		super("Обновить данные");
		this.clazz = clazz;
		setId(ID);

		ISharedImages images = ObvazaAdminImages.getDefault();
		setImageDescriptor(images.getImageDescriptor("plane/16x16/refresh"));
		setToolTipText("Обновить данные");
	}

	@Override
	public void run() {
		log.trace("");
		// Asks the model registered for the class given at construction to reload its data.
		ModelActivator.getDefault().getModelProvider().getDirectoryModel(clazz).doRefresh();
	}
}
