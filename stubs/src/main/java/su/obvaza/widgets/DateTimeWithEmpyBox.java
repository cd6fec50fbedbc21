package su.obvaza.widgets;

import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;

/**
 * Заглушка библиотеки su.obvaza.widgets: поле даты с флажком «пусто».
 * Отмеченный флажок означает пустое (null) значение; доступность поля задаёт привязка.
 */
public class DateTimeWithEmpyBox extends Composite {

	private final DateTime dateTime;
	private final Button checkBox;

	public DateTimeWithEmpyBox(Composite parent, int style) {
		super(parent, style);
		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(this);
		dateTime = new DateTime(this, SWT.DATE | SWT.DROP_DOWN | SWT.BORDER);
		checkBox = new Button(this, SWT.CHECK);
	}

	public DateTime getDateTime() {
		return dateTime;
	}

	public Button getCheckBox() {
		return checkBox;
	}
}
