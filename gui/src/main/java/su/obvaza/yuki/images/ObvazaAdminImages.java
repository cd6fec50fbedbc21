package su.obvaza.yuki.images;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.ISharedImages;

/**
 * Общие изображения пакета из его папки icons/
 * 
 * <p>Ключи вида {@link ImageCommon} ("plane/16x16/add") ищутся как {@code icons/<ключ>.png},
 * простые имена {@link ImageView} ("check") - как {@code icons/checked/<имя>.png}.
 * Изображения общие: вызывающий их не освобождает
 */
public class ObvazaAdminImages implements ISharedImages {

	private static ObvazaAdminImages instance;

	private final ImageRegistry registry = new ImageRegistry(Display.getDefault());

	private ObvazaAdminImages() {
	}

	public static synchronized ObvazaAdminImages getDefault() {
		if (instance == null) {
			instance = new ObvazaAdminImages();
		}
		return instance;
	}

	@Override
	public Image getImage(String key) {
		getImageDescriptor(key);
		return registry.get(key);
	}

	@Override
	public synchronized ImageDescriptor getImageDescriptor(String key) {
		ImageDescriptor descriptor = registry.getDescriptor(key);
		if (descriptor == null) {
			String path = key.indexOf('/') >= 0 ? ImageCommon.PATH + key + ImageCommon.EXPANSION_PNG
					: ImageView.PATH_OBJ + key + ImageView.EXPANSION_PNG;
			descriptor = ImageDescriptor.createFromFile(ObvazaAdminImages.class, "/" + path);
			registry.put(key, descriptor);
		}
		return descriptor;
	}
}
