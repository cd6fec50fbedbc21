package su.obvaza.yuki.directory;

/**
 * Интерфейс сервиса, предоставляющего методы для работы со связанными классами редактора и списка выбора
 * 
 * <p>Используется для хранения ссылок на связанные классы редактора и списка, написанных на основе 
 * абстрактных классов {@link AbstractDirectoryEditor} и {@link AbstractDirectorySelectDialog}
 * 
 * <p>Для классов, для которых необходимо наладить связь, необходимо вызвать метод {@code put}:
 * 
 * <pre>
 * 		{@code CombinationService service = GuiActivator.getDefault().getCombinationService();
 *		service.put(Terminal.class, TerminalEditor.class, TerminalSelectDialog.class);}
 * </pre>
 * 
 * <p>В данном случае для класса Terminal был описан редактор и список
 * 
 * <p>Класс нужного диалогового окна берется из сервиса с помощью метода {@code getSelectorClass},
 * класс редактора - с помощью метода {@code getEditorClass}
 * 
 * <p>Реализация сервиса - класс {@link CombinationServiceImpl}
 * 
 * @see GuiActivator
 * @see CombinationServiceImpl
 */
public interface CombinationService {
	/**
	 * Зарезервировать для хранения классы редактора и диалогового окна выбора для базового класса
	 * 
	 * @param base Базовый класс для редактора и диалогового окна
	 * @param editorClass Класс редактора сделанный на основе абстрактного класса {@link
	 * AbstractDirectoryEditor}
	 * @param selectorClass Класс диалогового окна сделанный на основе абстрактного класса 
	 * {@link AbstractDirectorySelectDialog}
	 */
	public void put(Class<?> base, Class<?> editorClass, Class<?> selectorClass);
	
	/**
	 * Возвращает класс редактора для базового класса, к которому он привязан
	 * 
	 * @param base Класс, для которого нужно найти класс редактора
	 * 
	 * @return Класс редактора связанный базовым классом
	 */
	public Class<?> getEditorClass(Class<?> base);
	
	/**
	 * Возвращает класс диалогового окна для базового класса, к которому он привязан
	 * 
	 * @param base Класс, для которого нужно найти класс диалогового окна
	 * 
	 * @return Класс диалогового окна связанный базовым классом
	 */
	public Class<?> getSelectorClass(Class<?> base);
}
