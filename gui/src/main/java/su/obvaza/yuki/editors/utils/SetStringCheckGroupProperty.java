/*
 * Binds a SetStringCheckGroup as a raw Set of checked string keys. Data binding rereads getValue
 * after each SWT.Selection and writes back with setValue. The raw types keep the reported value
 * type as Set.class.
 */
package su.obvaza.yuki.editors.utils;

import java.util.Set;

import org.eclipse.jface.databinding.swt.WidgetValueProperty;
import org.eclipse.swt.SWT;

import su.obvaza.widgets.SetStringCheckGroup;

/**
 * Значение группы флажков {@link SetStringCheckGroup}: множество строковых ключей отмеченных флажков
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class SetStringCheckGroupProperty extends WidgetValueProperty<SetStringCheckGroup, Set> {

	public SetStringCheckGroupProperty() {
		super(SWT.Selection);
	}

	@Override
	public Object getValueType() {
		return Set.class;
	}

	@Override
	protected Set doGetValue(SetStringCheckGroup source) {
		return source.getValue();
	}

	@Override
	protected void doSetValue(SetStringCheckGroup source, Set value) {
		source.setValue(value);
	}
}
