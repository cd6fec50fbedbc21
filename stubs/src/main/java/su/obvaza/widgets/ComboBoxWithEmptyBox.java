package su.obvaza.widgets;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Заглушка библиотеки su.obvaza.widgets: выпадающий список с флажком «пусто».
 * Отмеченный флажок означает пустое (null) значение; доступность списка задаёт привязка.
 * Вход списка (например, DirectoryList) задаёт вызывающий через {@code getComboBox().setInput(...)}.
 */
public class ComboBoxWithEmptyBox extends Composite {

	private final ComboViewer comboBox;
	private final Button checkBox;

	public ComboBoxWithEmptyBox(Composite parent, int style) {
		super(parent, style);
		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(this);
		comboBox = new ComboViewer(this, SWT.READ_ONLY);
		comboBox.setContentProvider(ArrayContentProvider.getInstance());
		GridDataFactory.fillDefaults().grab(true, false).applyTo(comboBox.getControl());
		checkBox = new Button(this, SWT.CHECK);
	}

	public ComboViewer getComboBox() {
		return comboBox;
	}

	public Button getCheckBox() {
		return checkBox;
	}
}
