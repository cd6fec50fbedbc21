package su.obvaza.yuki.directory;

/**
 * Класс содержащий ссылки на редактор и список связанные с базовым 
 * 
 * <p>Используется в {@code CombinationService}
 * 
 * @see CombinationService
 */
public class CombinationElement {
	/**
	 * Класс списка написанный на основе абстрактного списка выбора
	 * 
	 * @see AbstractDirectorySelectDialog
	 */
	private Class<?> selectorClass;
	
	/**
	 * Класс редактора написанный на основе абстрактного редактора
	 * 
	 * @see AbstractDirectoryEditor
	 */
	private Class<?> editorClass;

	/**
	 * Создает элемент комбинации
	 * 
	 * @param editorClass Класс редактора сделанный на основе абстрактного редактора
	 * @param selectorClass Класс списка сделанный на основе абстрактного списка
	 */
	public CombinationElement(Class<?> editorClass, Class<?> selectorClass) {
		// Argument order is editor first, selector second; CombinationServiceImpl.put passes them
		// in that order.
		this.editorClass = editorClass;
		this.selectorClass = selectorClass;
	}

	/**
	 * Возвращает класс списка для базового класса, к которому привязывается список и редактор
	 * 
	 * @return the selectorClass
	 */
	public Class<?> getSelectorClass() {
		// May be null if the base was registered without a selector; a later put can still fill
		// it.
		return selectorClass;
	}

	/**
	 * Возвращает класс редактора для базового класса, к которому привязывается список и редактор
	 * 
	 * @return the editorClass
	 */
	public Class<?> getEditorClass() {
		return editorClass;
	}

	/**
	 * Устанавливает класс списка для базового класса, к которому привязывается список и редактор
	 * 
	 * @param selectorClass the selectorClass to set
	 */
	public void setSelectorClass(Class<?> selectorClass) {
		// CombinationServiceImpl.put calls this only while the current selector class is null, so
		// a later put there never replaces an existing one.
		this.selectorClass = selectorClass;
	}

	/**
	 * Устанавливает класс редактора для базового класса, к которому привязывается список и редактор
	 * 
	 * @param editorClass the editorClass to set
	 */
	public void setEditorClass(Class<?> editorClass) {
		this.editorClass = editorClass;
	}
}
