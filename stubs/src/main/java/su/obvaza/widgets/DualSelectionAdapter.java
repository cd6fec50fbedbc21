package su.obvaza.widgets;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Заглушка библиотеки su.obvaza.widgets: двойной адаптер кнопки выбора — сам выбирает значение
 * ({@link #widgetSelected}), а {@link #getShowDetailAdapter()} отдаёт второй адаптер,
 * показывающий выбранное значение без правки.
 */
public abstract class DualSelectionAdapter extends SelectionAdapter {

	@Override
	public abstract void widgetSelected(SelectionEvent e);

	/** Адаптер просмотра подробностей выбранного значения. */
	public abstract SelectionAdapter getShowDetailAdapter();
}
