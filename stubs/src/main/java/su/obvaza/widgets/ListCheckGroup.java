package su.obvaza.widgets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Composite;

/**
 * Заглушка библиотеки su.obvaza.widgets: группа флажков, значение которой — список кодов
 * отмеченных флажков в порядке таблицы «код → подпись».
 * Щелчок пользователя посылает SWT.Selection группе; setValue событий не посылает.
 */
public class ListCheckGroup extends CheckGroup<Object> {

	public ListCheckGroup(Composite parent, int style, Map<?, String> items) {
		super(parent, style, items);
	}

	/** Новый список кодов отмеченных флажков. */
	public List<Object> getValue() {
		List<Object> codes = new ArrayList<>();
		boxes.forEach((code, box) -> {
			if (box.getSelection()) {
				codes.add(code);
			}
		});
		return codes;
	}

	/** Отмечает флажки, чьи коды есть в codes; null — ни одного. */
	public void setValue(Collection<?> codes) {
		boxes.forEach((code, box) -> box.setSelection(codes != null && codes.contains(code)));
	}
}
