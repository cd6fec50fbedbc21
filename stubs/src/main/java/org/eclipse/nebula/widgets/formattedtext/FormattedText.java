package org.eclipse.nebula.widgets.formattedtext;

import java.math.BigDecimal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Заглушка (stand-in) виджета FormattedText библиотеки Eclipse Nebula: поле ввода числа поверх SWT
 * {@link Text} (сам не является Control). Значение - число из текста (запятая или точка, пробелы
 * между разрядами допускаются), null для пустого или нечислового текста.
 */
public class FormattedText {

	private final Text text;

	public FormattedText(Composite parent) {
		this(parent, SWT.BORDER);
	}

	public FormattedText(Composite parent, int style) {
		text = new Text(parent, style);
	}

	public Text getControl() {
		return text;
	}

	public Object getValue() {
		String s = text.getText().replaceAll("\\s", "").replace(',', '.');
		try {
			return s.isEmpty() ? null : new BigDecimal(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public void setValue(Object value) {
		text.setText(value == null ? "" : new BigDecimal(value.toString()).toPlainString());
	}

	public Class<?> getValueType() {
		return Number.class;
	}
}
