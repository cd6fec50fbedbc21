/*
 * Binds a BitCheckGroup's checked flags as a single Integer bit mask. Each SWT.Selection event
 * makes data binding reread getValue, and setting a value pushes the mask back through setValue.
 */
package su.obvaza.yuki.editors.utils;

import org.eclipse.jface.databinding.swt.WidgetValueProperty;
import org.eclipse.swt.SWT;

import su.obvaza.widgets.BitCheckGroup;

/**
 * Значение группы флажков {@link BitCheckGroup}: битовая маска отмеченных флажков
 */
public class BitsCheckGroupProperty extends WidgetValueProperty<BitCheckGroup, Integer> {

	public BitsCheckGroupProperty() {
		super(SWT.Selection);
	}

	@Override
	public Object getValueType() {
		return Integer.class;
	}

	@Override
	protected Integer doGetValue(BitCheckGroup source) {
		return source.getValue();
	}

	@Override
	protected void doSetValue(BitCheckGroup source, Integer value) {
		source.setValue(value);
	}
}
