package su.obvaza.widgets;

/**
 * Заглушка библиотеки su.obvaza.widgets: элемент быстрого фильтра -
 * текст и свойства, по которым он ищется.
 */
public interface FilterElement {
	String[] getProperty();

	String getValue();

	void setValue(String value);
}
