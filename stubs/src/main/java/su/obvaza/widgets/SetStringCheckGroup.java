package su.obvaza.widgets;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.widgets.Composite;

/**
 * Заглушка библиотеки su.obvaza.widgets: группа флажков, значение которой — множество строковых
 * ключей отмеченных флажков (таблица «ключ → подпись», например Directory.labelsDiscount).
 * Щелчок пользователя посылает SWT.Selection группе; setValue событий не посылает.
 */
public class SetStringCheckGroup extends CheckGroup<String> {

	public SetStringCheckGroup(Composite parent, int style, Map<String, String> items) {
		super(parent, style, items);
	}

	/** Новое множество ключей отмеченных флажков. */
	public Set<String> getValue() {
		Set<String> keys = new HashSet<>();
		boxes.forEach((key, box) -> {
			if (box.getSelection()) {
				keys.add(key);
			}
		});
		return keys;
	}

	/** Отмечает флажки, чьи ключи есть в keys; null — ни одного. */
	public void setValue(Collection<?> keys) {
		boxes.forEach((key, box) -> box.setSelection(keys != null && keys.contains(key)));
	}
}
