package su.obvaza.widgets;

import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;

/**
 * Заглушка библиотеки su.obvaza.widgets: поля даты и времени с общим флажком «пусто».
 * Отмеченный флажок означает пустое (null) значение; доступность полей задаёт привязка.
 */
public class DateTimeAndTimeWithEmpyBox extends Composite {

	private final DateTime date;
	private final DateTime time;
	private final Button checkBox;

	public DateTimeAndTimeWithEmpyBox(Composite parent, int style) {
		super(parent, style);
		GridLayoutFactory.fillDefaults().numColumns(3).applyTo(this);
		date = new DateTime(this, SWT.DATE | SWT.DROP_DOWN | SWT.BORDER);
		time = new DateTime(this, SWT.TIME | SWT.BORDER);
		checkBox = new Button(this, SWT.CHECK);
	}

	public DateTime getDate() {
		return date;
	}

	public DateTime getTime() {
		return time;
	}

	public Button getCheckBox() {
		return checkBox;
	}
}
