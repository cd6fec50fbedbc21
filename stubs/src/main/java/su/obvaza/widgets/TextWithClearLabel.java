/*
 * A text field beside a "×" label whose mouse-up empties it; getText reads the field.
 */
package su.obvaza.widgets;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Заглушка библиотеки su.obvaza.widgets: текстовое поле с меткой «×», щелчок по которой
 * очищает текст.
 */
public class TextWithClearLabel extends Composite {

	/** Поле ввода. */
	protected final Text text;

	public TextWithClearLabel(Composite parent, int style) {
		super(parent, style);
		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(this);
		text = new Text(this, SWT.BORDER | SWT.SINGLE);
		GridDataFactory.fillDefaults().grab(true, false).align(SWT.FILL, SWT.CENTER).applyTo(text);
		Label clearLabel = new Label(this, SWT.NONE);
		clearLabel.setText("\u00D7");
		clearLabel.setToolTipText("Очистить");
		clearLabel.addListener(SWT.MouseUp, e -> text.setText(""));
	}

	public String getText() {
		return text.getText();
	}
}
