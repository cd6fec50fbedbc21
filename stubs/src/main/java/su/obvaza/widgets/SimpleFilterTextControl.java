package su.obvaza.widgets;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Заглушка библиотеки su.obvaza.widgets: быстрый фильтр над таблицей справочника.
 * Когда пользователь перестаёт печатать на delay мс, текст кладётся в {@link FilterElement}
 * (setValue), а элемент отдаётся {@link IInputChanged#setInput(Object)}; без него — входом
 * просмотрщика. Работает только в UI-потоке.
 */
public class SimpleFilterTextControl extends Composite {

	private final static Logger log = LoggerFactory.getLogger(SimpleFilterTextControl.class);

	private final Text text;
	private final FilterElement filterElement;
	private Viewer viewer;
	private IInputChanged inputChanged;

	/** Применение фильтра; перезапускается каждой правкой текста. */
	private final Runnable apply = this::applyFilter;

	public SimpleFilterTextControl(Composite parent, int style, long delay, FilterElement filterElement) {
		super(parent, style);
		this.filterElement = filterElement;
		GridLayoutFactory.fillDefaults().applyTo(this);
		text = new Text(this, SWT.BORDER | SWT.SEARCH | SWT.ICON_CANCEL);
		text.setMessage("Фильтр");
		GridDataFactory.fillDefaults().grab(true, false).applyTo(text);
		text.addListener(SWT.Modify, e -> getDisplay().timerExec((int) delay, apply));
		addListener(SWT.Dispose, e -> getDisplay().timerExec(-1, apply));
	}

	private void applyFilter() {
		filterElement.setValue(text.getText());
		log.debug("filter value: {}", filterElement.getValue());
		if (inputChanged != null) {
			inputChanged.setInput(filterElement);
		} else {
			viewer.setInput(filterElement);
		}
	}

	public void setViewer(Viewer viewer) {
		this.viewer = viewer;
	}

	public void setInputChanged(IInputChanged inputChanged) {
		this.inputChanged = inputChanged;
	}
}
