package su.obvaza.widgets;

import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Spinner;

/**
 * Заглушка библиотеки su.obvaza.widgets: целочисленное поле с флажком «пусто».
 * Отмеченный флажок означает пустое (null) значение; доступность поля задаёт привязка.
 */
public class SpinnerWithCheckBox extends Composite {

	private final Spinner control;
	private final Button checkBox;

	public SpinnerWithCheckBox(Composite parent, int style) {
		super(parent, style);
		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(this);
		control = new Spinner(this, SWT.BORDER);
		control.setMaximum(Integer.MAX_VALUE);
		checkBox = new Button(this, SWT.CHECK);
	}

	public Spinner getControl() {
		return control;
	}

	public Button getCheckBox() {
		return checkBox;
	}
}
