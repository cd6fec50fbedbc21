/*
 * Binds a ListCheckGroup as a raw List of checked codes, reread after every SWT.Selection. Setting
 * a value hands the list to the widget's Collection setter, and a null list reaches it as null.
 */
package su.obvaza.yuki.editors.utils;

import java.util.Collection;
import java.util.List;

import org.eclipse.jface.databinding.swt.WidgetValueProperty;
import org.eclipse.swt.SWT;

import su.obvaza.widgets.ListCheckGroup;

/**
 * Значение группы флажков {@link ListCheckGroup}: список кодов отмеченных флажков
 */
@SuppressWarnings("rawtypes")
public class ListCheckGroupProperty extends WidgetValueProperty<ListCheckGroup, List> {

	public ListCheckGroupProperty() {
		super(SWT.Selection);
	}

	@Override
	public Object getValueType() {
		return List.class;
	}

	@Override
	protected List doGetValue(ListCheckGroup source) {
		return source.getValue();
	}

	@Override
	protected void doSetValue(ListCheckGroup source, List value) {
		source.setValue((Collection<?>) value);
	}
}
