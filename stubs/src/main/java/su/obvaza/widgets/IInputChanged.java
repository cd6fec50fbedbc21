package su.obvaza.widgets;

/**
 * Заглушка библиотеки su.obvaza.widgets: получатель нового входа просмотрщика.
 */
public interface IInputChanged {
	void setInput(Object input);
}
