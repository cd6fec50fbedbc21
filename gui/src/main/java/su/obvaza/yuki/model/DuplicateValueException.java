package su.obvaza.yuki.model;

/**
 * Нарушение уникальности значения при добавлении или сохранении записи справочника
 */
public class DuplicateValueException extends Exception {

	private static final long serialVersionUID = 1L;

	public DuplicateValueException(String message) {
		super(message);
	}
}
