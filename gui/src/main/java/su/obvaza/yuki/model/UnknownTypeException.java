package su.obvaza.yuki.model;

/**
 * Для класса объекта не найден (или не создан) редактор или диалог выбора
 */
public class UnknownTypeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param obj Объект, который не удалось обработать
	 */
	public UnknownTypeException(Object obj) {
		super("Неизвестный тип: " + (obj == null ? null : obj.getClass().getName()));
	}
}
