/*
 * Observes a FormattedText: the given SWT event triggers a comparison with the last value seen,
 * firing a diff only on change and never during doSetValue.
 */
package org.eclipse.nebula.widgets.formattedtext;

import java.util.Objects;

import org.eclipse.core.databinding.observable.Diffs;
import org.eclipse.core.databinding.observable.value.AbstractObservableValue;
import org.eclipse.swt.widgets.Listener;

/**
 * Заглушка (stand-in) класса FormattedTextObservableValue библиотеки Eclipse Nebula: наблюдаемое
 * значение {@link FormattedText} в области по умолчанию; об изменении сообщает по заданному событию
 * SWT его поля ввода.
 */
public class FormattedTextObservableValue extends AbstractObservableValue<Object> {

	private final FormattedText formattedText;
	private final int updateEventType;
	private final Listener listener = event -> changed();

	private Object oldValue;
	private boolean updating;

	public FormattedTextObservableValue(FormattedText formattedText, int updateEventType) {
		this.formattedText = formattedText;
		this.updateEventType = updateEventType;
		oldValue = formattedText.getValue();
		formattedText.getControl().addListener(updateEventType, listener);
		formattedText.getControl().addDisposeListener(event -> dispose());
	}

	private void changed() {
		Object newValue = formattedText.getValue();
		if (!updating && !Objects.equals(oldValue, newValue)) {
			Object previous = oldValue;
			oldValue = newValue;
			fireValueChange(Diffs.createValueDiff(previous, newValue));
		}
	}

	@Override
	protected Object doGetValue() {
		return formattedText.getValue();
	}

	@Override
	protected void doSetValue(Object value) {
		updating = true;
		try {
			formattedText.setValue(value);
			oldValue = formattedText.getValue();
		} finally {
			updating = false;
		}
	}

	@Override
	public Object getValueType() {
		return formattedText.getValueType();
	}

	@Override
	public synchronized void dispose() {
		if (!formattedText.getControl().isDisposed()) {
			formattedText.getControl().removeListener(updateEventType, listener);
		}
		super.dispose();
	}
}
