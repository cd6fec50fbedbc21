package su.obvaza.yuki.directory;

import org.eclipse.jface.viewers.BaseLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Простейший провайдер надписей для элементов типа {@link MyKeyValue}
 * 
 * <p>Единственное что он делает - возвращает в качестве надписи значение пары
 */
public class DirectoryLabelProvider extends BaseLabelProvider implements ILabelProvider {
	/**
	 * Изображения не используются
	 */
	public Image getImage(Object element) {
		return null;
	}

	/**
	 * Получить текст из переданного объекта
	 */
	public String getText(Object element) {
		// A null element gives an empty label. Any other element must be a MyKeyValue, or the cast
		// throws ClassCastException.
		return (element == null) ? "" : ((MyKeyValue) element).getValue().toString();
	}
}
