package su.obvaza.yuki.editors.utils;

import org.eclipse.jface.databinding.swt.WidgetValueProperty;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Widget;

/**
 * Объект, выбранный элементом управления: его {@link Widget#getData()}
 * 
 * <p>Изменение сообщается по заданному событию и по {@code SWT.Modify}, которое кнопки
 * {@code TextWithClearButton} посылают после смены своих data
 */
public class SelectProperty extends WidgetValueProperty<Widget, Object> {

	/**
	 * @param event Событие, после которого значение перечитывается
	 */
	public SelectProperty(int event) {
		super(new int[] { event, SWT.Modify });
	}

	/**
	 * Тип выбранного объекта заранее не известен: {@code null}, чтобы свойства выбранного объекта
	 * (например, подпись в {@code TextWithClearButton}) искались по самому объекту
	 */
	@Override
	public Object getValueType() {
		return null;
	}

	@Override
	protected Object doGetValue(Widget source) {
		return source.getData();
	}

	@Override
	protected void doSetValue(Widget source, Object value) {
		source.setData(value);
	}
}
