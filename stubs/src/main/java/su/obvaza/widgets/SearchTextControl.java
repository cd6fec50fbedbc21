package su.obvaza.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Заглушка библиотеки su.obvaza.widgets: поле поиска — {@link TextWithClearLabel} с кнопкой
 * «Найти»; Enter в поле или кнопка вызывают {@link #doSearch()}.
 */
public abstract class SearchTextControl extends TextWithClearLabel {

	public SearchTextControl(Composite parent) {
		super(parent, SWT.NONE);
		((GridLayout) getLayout()).numColumns++;
		Button searchButton = new Button(this, SWT.PUSH);
		searchButton.setText("Найти");
		searchButton.addListener(SWT.Selection, e -> doSearch());
		text.addListener(SWT.DefaultSelection, e -> doSearch());
	}

	/** Поиск по введённому тексту. */
	protected abstract void doSearch();
}
