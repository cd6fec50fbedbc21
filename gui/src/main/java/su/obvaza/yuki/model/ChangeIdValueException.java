package su.obvaza.yuki.model;

/**
 * Попытка сменить первичный ключ записи, на которую ссылаются записи других справочников
 */
public class ChangeIdValueException extends Exception {

	private static final long serialVersionUID = 1L;

	private final Object oldId;

	private final Object newId;

	/**
	 * @param oldId Прежний первичный ключ
	 * @param newId Новый первичный ключ
	 */
	public ChangeIdValueException(Object oldId, Object newId) {
		super("Невозможно сменить первичный ключ с " + oldId + " на " + newId + ", обнаружены зависимости");
		this.oldId = oldId;
		this.newId = newId;
	}

	public Object getOldId() {
		return oldId;
	}

	public Object getNewId() {
		return newId;
	}
}
