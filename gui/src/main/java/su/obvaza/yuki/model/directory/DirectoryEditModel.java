package su.obvaza.yuki.model.directory;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.List;

import ru.ssa.cashadmin.excep.ExecuteQueryException;
import ru.ssa.cashadmin.utils.ObvazaFilter;
import su.obvaza.widgets.FilterElement;
import su.obvaza.yuki.model.ChangeIdValueException;
import su.obvaza.yuki.model.DuplicateValueException;

/**
 * Модель справочника: выборка, подсчет и изменение его записей
 * 
 * <p>Методы {@code do*} сообщают слушателям о сделанном событием {@link java.beans.PropertyChangeEvent}
 * с именем {@link DirectoryAction} и записью в новом значении; {@code save}, {@code update} и
 * {@code saveCollection} только сохраняют
 * 
 * <p>Вход выборки ({@code input}): {@code null} - все записи; {@link ObvazaFilter} - записи,
 * удовлетворяющие его условиям; {@link FilterElement} - записи, у которых любое из его свойств
 * содержит его текст; {@link su.obvaza.yuki.model.SearchResult} - его список; любой другой объект -
 * мастер-объект: записи, ссылающиеся на него
 */
public interface DirectoryEditModel<T> {

	void addPropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);

	/**
	 * @return Число записей по входу выборки
	 */
	int getItemCount(Object input);

	/**
	 * @return Число записей по фильтру; {@code null} - число всех записей
	 */
	Long getItemCount(ObvazaFilter<T> filter);

	/**
	 * Страница записей по входу выборки
	 * 
	 * @param sortProperty Свойство сортировки (может быть составным); {@code null} - порядок добавления
	 * @param ascending По возрастанию
	 * @param input Вход выборки
	 * @param offset Номер первой записи страницы
	 * @param count Наибольшее число записей страницы
	 * 
	 * @return Новый список, который вызывающий может менять
	 */
	List<T> getList(String sortProperty, boolean ascending, Object input, int offset, int count);

	/**
	 * @return Все записи справочника
	 */
	List<T> getList();

	/**
	 * @return Первичный ключ записи
	 */
	Object getPrimaryIdValue(T element);

	/**
	 * @return Запись с данным первичным ключом или {@code null}
	 */
	T getById(Object id);

	/**
	 * Заменяет условия быстрого фильтра в {@code filter} условиями по тексту {@code filterElement}
	 */
	void addFilter(ObvazaFilter<T> filter, FilterElement filterElement);

	/**
	 * Добавляет запись ({@link DirectoryAction#ADD})
	 */
	void doAdd(T element) throws DuplicateValueException, ExecuteQueryException;

	/**
	 * Сохраняет измененную запись ({@link DirectoryAction#UPDATE}, при смене ключа -
	 * {@link DirectoryAction#CHANGE_ID})
	 * 
	 * @param element Измененная запись
	 * @param oldId Первичный ключ записи до изменения
	 * @param oldElement Запись до изменения
	 * @param idFields Поля ключа (может быть {@code null})
	 */
	void doSave(T element, Object oldId, T oldElement, String... idFields)
			throws DuplicateValueException, ChangeIdValueException, ExecuteQueryException;

	/**
	 * Сохраняет запись, новую или существующую ({@link DirectoryAction#UPDATE})
	 */
	void doUpdate(T element) throws ExecuteQueryException;

	/**
	 * Удаляет запись ({@link DirectoryAction#REMOVE})
	 */
	void doRemove(T element) throws ExecuteQueryException;

	/**
	 * Удаляет записи ({@link DirectoryAction#REMOVE} на каждую)
	 */
	void doRemoveAll(List<T> elements) throws ExecuteQueryException;

	/**
	 * Сообщает слушателям, что записи надо перечитать ({@link DirectoryAction#REFRESH})
	 */
	void doRefresh();

	/**
	 * Добавляет запись без события
	 */
	void save(T element) throws DuplicateValueException;

	/**
	 * Сохраняет запись без события
	 */
	void update(T element);

	/**
	 * Сохраняет записи без события
	 */
	void saveCollection(Collection<T> elements);

	/**
	 * @return Следующий свободный первичный ключ
	 */
	Object getNextId();
}
