package su.obvaza.widgets;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;

/**
 * Заглушка библиотеки su.obvaza.widgets: поле выбранной записи справочника с кнопками
 * «выбрать» и «очистить».
 * Выбранный объект хранится как data кнопки выбора (его кладёт туда слушатель кнопки,
 * например DualSelectionAdapter); каждая кнопка после смены своих data посылает SWT.Modify.
 * «Очистить» обнуляет data обеих кнопок и текст. Текст только показывает значение.
 */
public class TextWithClearButton extends Composite {

	private final Text textField;
	private final Button selectButton;
	private final Button clearButton;

	public TextWithClearButton(Composite parent, int style) {
		super(parent, style);
		GridLayoutFactory.fillDefaults().numColumns(3).spacing(0, 0).applyTo(this);
		textField = new Text(this, SWT.BORDER | SWT.READ_ONLY);
		GridDataFactory.fillDefaults().grab(true, false).align(SWT.FILL, SWT.CENTER).applyTo(textField);
		selectButton = new DataButton(this);
		selectButton.setText("...");
		selectButton.setToolTipText("Выбрать");
		clearButton = new DataButton(this);
		clearButton.setText("X");
		clearButton.setToolTipText("Очистить");
		clearButton.addListener(SWT.Selection, e -> {
			clearButton.setData(null);
			selectButton.setData(null);
			textField.setText("");
		});
	}

	public Text getTextField() {
		return textField;
	}

	public Button getSelectButtonControl() {
		return selectButton;
	}

	public Button getClearButtonControl() {
		return clearButton;
	}

	/** Кнопка, сообщающая SWT.Modify о смене своих data. */
	private static class DataButton extends Button {

		DataButton(Composite parent) {
			super(parent, SWT.PUSH);
		}

		@Override
		public void setData(Object data) {
			super.setData(data);
			notifyListeners(SWT.Modify, new Event());
		}

		@Override
		protected void checkSubclass() {
		}
	}
}
