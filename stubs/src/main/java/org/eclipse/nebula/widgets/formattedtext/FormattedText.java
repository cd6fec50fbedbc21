package org.eclipse.nebula.widgets.formattedtext;

import java.math.BigDecimal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Заглушка (stand-in) виджета FormattedText библиотеки Eclipse Nebula: поле ввода числа поверх SWT
 * {@link Text} (сам не является Control). Ввод, после которого текст не похож на число (цифры, один
 * десятичный разделитель - запятая или точка, минус в начале), отвергается, как его вводят. Значение -
 * число из текста, null для пустого или незаконченного ("-", ",").
 */
public class FormattedText {

	private final Text text;

	public FormattedText(Composite parent) {
		this(parent, SWT.BORDER);
	}

	public FormattedText(Composite parent, int style) {
		text = new Text(parent, style);
		text.addListener(SWT.Verify, e -> {
			String s = text.getText();
			e.doit = (s.substring(0, e.start) + e.text + s.substring(e.end)).matches("-?\\d*([.,]\\d*)?");
		});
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
