package su.obvaza.widgets;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * Заглушка библиотеки su.obvaza.widgets (вспомогательный класс заглушек, не тип библиотеки): общая
 * основа групп флажков — по флажку на код таблицы «код → подпись» в её порядке. Щелчок пользователя
 * по флажку посылает SWT.Selection самой группе.
 */
abstract class CheckGroup<K> extends Composite {

	/** Флажки по кодам, в порядке таблицы. */
	final Map<K, Button> boxes = new LinkedHashMap<>();

	CheckGroup(Composite parent, int style, Map<? extends K, String> items) {
		super(parent, style);
		GridLayoutFactory.fillDefaults().applyTo(this);
		items.forEach((key, label) -> {
			Button box = new Button(this, SWT.CHECK);
			box.setText(label);
			box.addListener(SWT.Selection, e -> notifyListeners(SWT.Selection, new Event()));
			boxes.put(key, box);
		});
	}
}
