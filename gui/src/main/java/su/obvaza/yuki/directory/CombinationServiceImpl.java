package su.obvaza.yuki.directory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Класс, предоставляющий методы для работы с комбинациями базового класса и связанными классами 
 * редактора и диалогового окна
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
 * <p>Если для базового класса комбинация уже задана, повторный вызов {@code put} заполняет только 
 * те классы, которые еще не были заданы
 * 
 * @see GuiActivator
 * @see CombinationService
 */
public class CombinationServiceImpl implements CombinationService {
	
	/**
	 * Системный журнал для записи различных событий
	 */
	private static final Logger log = LoggerFactory.getLogger(CombinationServiceImpl.class);
	
	/**
	 * Карта ссылок: ключу (базовому классу) ставится в соответствие связанная пара элементов 
	 * (класса списка и класса редактора)
	 */
	private Map<Class<?>, CombinationElement> map;
	
	/**
	 * Создает карту для элементов комбинаций
	 */
	public CombinationServiceImpl() {
		// ConcurrentHashMap rejects null keys and values, so put with a null base throws
		// NullPointerException.
		map = new ConcurrentHashMap<Class<?>, CombinationElement>();
	}
	
	/**
	 * Добавляет ссылки на связанные классы редактора и списка
	 * 
	 * <p>Ссылки храниться будут в карте вида ключ / "значение", где "значение" - это ссылка на элемент 
	 * комбинаций, хранящий ссылки на оба класса (и списка и редактора)
	 * 
	 * <p>В данном случае:
	 * <li>первый класс - базовый (тот, для которого инициализируется связь)
	 * <li>второй класс - класс редактора
	 * <li>третий класс - класс списка
	 * 
	 * @param base Базовый класс для редактора и диалогового окна
	 * @param editorClass Класс редактора сделанный на основе абстрактного класса {@link
	 * AbstractDirectoryEditor}
	 * @param selectorClass Класс диалогового окна сделанный на основе абстрактного класса 
	 * {@link AbstractDirectorySelectDialog}
	 * 
	 * @see AbstractDirectoryEditor
	 * @see AbstractDirectorySelectDialog
	 * @see CombinationElement
	 */
	public void put(Class<?> base, Class<?> editorClass, Class<?> selectorClass) {
		// For a known base only the missing halves are filled. For example, put(A, E1, S1) then
		// put(A, E2, null) leaves E1 and S1, and put(A, null, S1) then put(A, E2, S2) gives E2 and
		// S1.
		if (map.containsKey(base)) {
			CombinationElement element = map.get(base);
			if (element.getEditorClass() == null) {
				element.setEditorClass(editorClass);
			}
			if (element.getSelectorClass() == null) {
				element.setSelectorClass(selectorClass);
			}
		} else {
			// The element stays in the map and later put calls change it in place, so the getters
			// see filled classes without it being put again.
			map.put(base, new CombinationElement(editorClass, selectorClass));
		}
	}

	/**
	 * Возвращает класс редактора для базового класса, к которому он привязан
	 * 
	 * @param base Класс, для которого нужно найти класс редактора
	 * 
	 * @return Класс редактора связанный базовым классом
	 * 
	 * @see CombinationElement
	 * @see AbstractDirectoryEditor
	 * @see AbstractDirectorySelectDialog
	 */
	public Class<?> getEditorClass(Class<?> base) {
		log.trace("get editor class for base:{}", base);
		// base must have been put first: for an unknown base map.get returns null and this throws
		// NullPointerException. A registered base without an editor returns null.
		return map.get(base).getEditorClass();
	}

	/**
	 * Возвращает класс диалогового окна для базового класса, к которому он привязан
	 * 
	 * @param base Класс, для которого нужно найти класс диалогового окна
	 * 
	 * @return Класс диалогового окна связанный базовым классом
	 * 
	 * @see CombinationElement
	 * @see AbstractDirectoryEditor
	 * @see AbstractDirectorySelectDialog
	 */
	public Class<?> getSelectorClass(Class<?> base) {
		log.trace("get selector class for base:{}", base);
		// Same precondition as getEditorClass: an unregistered base throws NullPointerException.
		return map.get(base).getSelectorClass();
	}
}
