package su.obvaza.widgets;

import java.util.Map;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Заглушка библиотеки su.obvaza.widgets: группа флажков, значение которой — битовая маска:
 * флажок с кодом n отвечает биту n (таблица «номер бита → подпись», например Directory.tmcOpModes).
 * Щелчок пользователя посылает SWT.Selection группе; setValue событий не посылает.
 */
public class BitCheckGroup extends CheckGroup<Integer> {

	public BitCheckGroup(Composite parent, int style, Map<Integer, String> bits) {
		super(parent, style, bits);
	}

	/** Маска отмеченных битов. */
	public int getValue() {
		int mask = 0;
		for (Map.Entry<Integer, Button> box : boxes.entrySet()) {
			if (box.getValue().getSelection()) {
				mask |= 1 << box.getKey();
			}
		}
		return mask;
	}

	/** Отмечает флажки по маске; null — ни одного. */
	public void setValue(Integer mask) {
		boxes.forEach((bit, box) -> box.setSelection(mask != null && (mask & 1 << bit) != 0));
	}
}
