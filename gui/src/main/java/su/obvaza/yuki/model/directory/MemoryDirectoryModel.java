package su.obvaza.yuki.model.directory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyDescriptor;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.dao.DomainUtils;
import ru.ssa.cashadmin.dao.SessionManager;
import ru.ssa.cashadmin.excep.ExecuteQueryException;
import ru.ssa.cashadmin.utils.FilterRestriction;
import ru.ssa.cashadmin.utils.FilterRestriction.Condition;
import ru.ssa.cashadmin.utils.FilterRestriction.LinkCondition;
import ru.ssa.cashadmin.utils.ObvazaFilter;
import su.obvaza.widgets.FilterElement;
import su.obvaza.yuki.model.ChangeIdValueException;
import su.obvaza.yuki.model.DuplicateValueException;
import su.obvaza.yuki.model.ModelExceptionNotifier;
import su.obvaza.yuki.model.ModelExceptionNotifier.UserAnswer;
import su.obvaza.yuki.model.SearchResult;

/**
 * Модель справочника, хранящая его записи в памяти в порядке добавления
 * 
 * <p>Первичный ключ записи - свойство с {@code @Id}/{@code @EmbeddedId} ({@code DomainUtils}); пустой
 * простой ключ новой записи получает следующий свободный номер. Условие по мастер-объекту оставляет
 * записи, у которых свойство, способное хранить мастер-объект, равно ему (по ключу) или является
 * коллекцией, содержащей его. Сменить ключ записи нельзя, если на нее ссылается свойство записи
 * другого справочника, и удалить ее тоже нельзя. Дочерние записи ({@code @OneToMany}) сохраненной записи
 * хранятся и в своем справочнике. События посылаются синхронно, в потоке вызова
 */
public class MemoryDirectoryModel<T> implements DirectoryEditModel<T> {

	private final static Logger log = LoggerFactory.getLogger(MemoryDirectoryModel.class);

	/**
	 * Пауза перед повтором обращения к базе после разрыва связи, мс
	 */
	private static final long RETRY_DELAY = 500;

	/**
	 * Пользователь прервал запрос: приложение закрывается, и ждущие запросы больше не спрашивают
	 */
	private static volatile boolean aborted;

	private final Class<T> clazz;

	private final DirectoryModelFactory factory;

	/**
	 * Записи в порядке добавления; доступ - под блокировкой самого списка
	 */
	private final List<T> rows = new ArrayList<T>();

	private final PropertyChangeSupport support = new PropertyChangeSupport(this);

	MemoryDirectoryModel(Class<T> clazz, DirectoryModelFactory factory) {
		this.clazz = clazz;
		this.factory = factory;
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}

	/**
	 * Доставляет событие каждому слушателю, даже если старое и новое значения равны
	 */
	private void fire(DirectoryAction action, Object oldValue, Object newValue) {
		PropertyChangeEvent event = new PropertyChangeEvent(this, action.toString(), oldValue, newValue);
		for (PropertyChangeListener listener : support.getPropertyChangeListeners()) {
			listener.propertyChange(event);
		}
	}

	// ---------------------------------------------------------------- выборка

	@Override
	public int getItemCount(Object input) {
		return select(input).size();
	}

	@Override
	public Long getItemCount(ObvazaFilter<T> filter) {
		return Long.valueOf(select(filter).size());
	}

	@Override
	public List<T> getList() {
		connect();
		return snapshot();
	}

	@Override
	public List<T> getList(final String sortProperty, boolean ascending, Object input, int offset, int count) {
		List<T> list = select(input);
		if (sortProperty != null) {
			Comparator<T> comparator = new Comparator<T>() {
				@Override
				public int compare(T a, T b) {
					return compareForSort(value(a, sortProperty), value(b, sortProperty));
				}
			};
			// сортировка устойчива: равные остаются в порядке добавления
			Collections.sort(list, ascending ? comparator : Collections.reverseOrder(comparator));
		}
		int from = Math.min(offset, list.size());
		return new ArrayList<T>(list.subList(from, Math.min(from + count, list.size())));
	}

	private List<T> snapshot() {
		synchronized (rows) {
			return new ArrayList<T>(rows);
		}
	}

	@SuppressWarnings("unchecked")
	private List<T> select(Object input) {
		if (input instanceof SearchResult) {
			return new ArrayList<T>(((SearchResult<T>) input).getResult());
		}
		connect();
		List<T> result = new ArrayList<T>();
		for (T row : snapshot()) {
			if (matches(row, input)) {
				result.add(row);
			}
		}
		return result;
	}

	private static boolean matches(Object row, Object input) {
		if (input == null) {
			return true;
		}
		if (input instanceof ObvazaFilter) {
			ObvazaFilter<?> filter = (ObvazaFilter<?>) input;
			FilterRestriction master = filter.getMasterRestriction();
			return (master == null || master.getState() == null || refersTo(row, master.getState(), true))
					&& matches(row, filter.getRestrictions()) && matches(row, filter.getQuickRestrictions());
		}
		if (input instanceof FilterElement) {
			return matches(row, quickRestrictions((FilterElement) input));
		}
		return refersTo(row, input, true);
	}

	/**
	 * Условия по порядку: {@code unique} начинает заново, {@code and}/{@code or} присоединяют к
	 * предыдущим. Без условий подходит любая запись
	 */
	private static boolean matches(Object row, List<FilterRestriction> restrictions) {
		Boolean result = null;
		for (FilterRestriction restriction : restrictions) {
			boolean match = matches(value(row, restriction.getProperty()), restriction.getOpType(), restriction.getState());
			if (result == null || restriction.getLinkCondition() == LinkCondition.unique) {
				result = match;
			} else if (restriction.getLinkCondition() == LinkCondition.and) {
				result = result && match;
			} else {
				result = result || match;
			}
		}
		return result == null || result;
	}

	private static boolean matches(Object value, Condition condition, Object state) {
		switch (condition) {
		case eq:
			return same(value, state);
		case ne:
			return !same(value, state);
		case like:
			return value != null && lower(value).contains(lower(state));
		case like_start:
			return value != null && lower(value).startsWith(lower(state));
		case like_end:
			return value != null && lower(value).endsWith(lower(state));
		case in:
			for (Object item : items(state)) {
				if (same(value, item)) {
					return true;
				}
			}
			return false;
		default:
			Integer c = value == null || state == null ? null : compare(value, state);
			if (c == null) {
				return false;
			}
			switch (condition) {
			case gt:
				return c > 0;
			case ge:
				return c >= 0;
			case lt:
				return c < 0;
			default:
				return c <= 0;
			}
		}
	}

	private static String lower(Object value) {
		return String.valueOf(value).toLowerCase();
	}

	/**
	 * Элементы значения условия {@code in}: коллекция, массив или строка через запятую
	 */
	private static Collection<?> items(Object state) {
		if (state instanceof Collection) {
			return (Collection<?>) state;
		}
		if (state instanceof Object[]) {
			return Arrays.asList((Object[]) state);
		}
		if (state instanceof String) {
			List<String> items = new ArrayList<String>();
			for (String item : ((String) state).split(",")) {
				items.add(item.trim());
			}
			return items;
		}
		return Collections.singletonList(state);
	}

	/**
	 * Условия быстрого фильтра: любое из свойств элемента содержит его текст; пустой текст - без условий
	 */
	private static List<FilterRestriction> quickRestrictions(FilterElement element) {
		List<FilterRestriction> restrictions = new ArrayList<FilterRestriction>();
		if (element.getValue() != null && !element.getValue().isEmpty()) {
			for (String property : element.getProperty()) {
				restrictions.add(new FilterRestriction(property, element.getValue(), LinkCondition.or, Condition.like, false));
			}
		}
		return restrictions;
	}

	@Override
	public void addFilter(ObvazaFilter<T> filter, FilterElement filterElement) {
		filter.setQuickRestrictions(quickRestrictions(filterElement));
	}

	/**
	 * Значение свойства (путь через точку); {@code null}, если на пути встретился {@code null}
	 */
	private static Object value(Object bean, String property) {
		try {
			return PropertyUtils.getProperty(bean, property);
		} catch (Exception e) {
			log.trace("no value {} of {}: {}", property, bean, e.toString());
			return null;
		}
	}

	/**
	 * Сравнивает значение свойства со значением условия: числа - по величине (и со строкой), даты -
	 * по времени, строки - с любым значением по тексту
	 * 
	 * @return Знак сравнения или {@code null}, если значения несравнимы
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Integer compare(Object value, Object state) {
		if (value instanceof Number && (state instanceof Number || state instanceof String)) {
			try {
				return new BigDecimal(value.toString()).compareTo(new BigDecimal(state.toString().trim()));
			} catch (NumberFormatException e) {
				return null;
			}
		}
		if (value instanceof Date && state instanceof Date) {
			return Long.compare(((Date) value).getTime(), ((Date) state).getTime());
		}
		if (value instanceof Comparable && value.getClass().isInstance(state)) {
			return ((Comparable) value).compareTo(state);
		}
		if (value instanceof String || state instanceof String) {
			return value.toString().compareTo(state.toString());
		}
		return null;
	}

	private static int compareForSort(Object a, Object b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		Integer c = compare(a, b);
		return c != null ? c : a.toString().compareTo(b.toString());
	}

	/**
	 * Равны ли значения: по {@code equals}, по величине или, для записей, по первичному ключу
	 */
	private static boolean same(Object a, Object b) {
		if (a == null || b == null) {
			return a == b;
		}
		if (a.equals(b)) {
			return true;
		}
		Integer c = compare(a, b);
		if (c != null) {
			return c == 0;
		}
		Object id = id(a);
		return (a.getClass().isInstance(b) || b.getClass().isInstance(a)) && id != null && idEquals(id, id(b));
	}

	/**
	 * Ссылается ли запись на {@code target}: ее свойство, способное хранить {@code target}, равно ему,
	 * или (при {@code inCollections}) ее свойство-коллекция содержит его
	 */
	private static boolean refersTo(Object row, Object target, boolean inCollections) {
		for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(row)) {
			Class<?> type = descriptor.getPropertyType();
			if (descriptor.getReadMethod() == null || type == null) {
				continue;
			}
			if (type.isAssignableFrom(target.getClass())) {
				if (same(value(row, descriptor.getName()), target)) {
					return true;
				}
			} else if (inCollections && Collection.class.isAssignableFrom(type)) {
				Collection<?> items = (Collection<?>) value(row, descriptor.getName());
				if (items != null) {
					for (Object item : items) {
						if (same(item, target)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * @return Ссылается ли свойство какой-либо записи этого справочника на {@code target}
	 */
	boolean refersTo(Object target) {
		for (T row : snapshot()) {
			if (refersTo(row, target, false)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Проверяет связь с базой ({@code SessionManager}). При разрыве спрашивает получателя ошибок
	 * ({@link DirectoryModelFactory#getExceptionNotifier()}): ждать (или вопрос уже задан) - повтор после
	 * паузы; прервать - просьба закрыть приложение, и ошибка идет дальше (с тех пор - у всех запросов без
	 * вопроса). Без получателя ошибка идет дальше сразу
	 */
	private static void connect() {
		while (true) {
			try {
				SessionManager.checkConnection();
				return;
			} catch (UncheckedIOException e) {
				ModelExceptionNotifier notifier = DirectoryModelFactory.getExceptionNotifier();
				if (notifier == null) {
					throw e;
				}
				if (aborted || notifier.sendMessage(e) == UserAnswer.CLOSE_APP) {
					aborted = true;
					notifier.sendCloseEvent();
					throw e;
				}
				log.warn("connection lost, retry: {}", e.getMessage());
				try {
					Thread.sleep(RETRY_DELAY);
				} catch (InterruptedException ie) {
					Thread.currentThread().interrupt();
					throw e;
				}
			}
		}
	}

	// ---------------------------------------------------------------- ключи

	private static Object id(Object element) {
		try {
			return DomainUtils.getIdValue(element);
		} catch (Exception e) {
			log.trace("no id of {}: {}", element, e.toString());
			return null;
		}
	}

	/**
	 * Равенство ключей; составные ключи без своего {@code equals} (копии от {@code BeanUtils.cloneBean})
	 * сравниваются по полям
	 */
	private static boolean idEquals(Object a, Object b) {
		if (Objects.equals(a, b)) {
			return true;
		}
		try {
			return a != null && b != null && a.getClass() == b.getClass()
					&& a.getClass().getMethod("equals", Object.class).getDeclaringClass() == Object.class
					&& EqualsBuilder.reflectionEquals(a, b);
		} catch (NoSuchMethodException e) {
			return false;
		}
	}

	@Override
	public Object getPrimaryIdValue(T element) {
		return id(element);
	}

	/**
	 * Номер записи с ключом {@code id} или -1; вызывается под блокировкой {@code rows}
	 */
	private int indexOf(Object id) {
		for (int i = 0; i < rows.size(); i++) {
			if (idEquals(id(rows.get(i)), id)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public T getById(Object id) {
		synchronized (rows) {
			int index = indexOf(id);
			return index < 0 ? null : rows.get(index);
		}
	}

	/**
	 * Следующий свободный ключ: наибольший числовой ключ + 1 (или 1), в типе свойства-ключа;
	 * для составного ключа - {@code null}
	 */
	@Override
	public Object getNextId() {
		String idColumn = DomainUtils.getIdColum(clazz);
		if (idColumn == null || DomainUtils.isComposite(clazz, idColumn)) {
			return null;
		}
		long max = 0;
		for (T row : snapshot()) {
			Object id = id(row);
			if (id instanceof Number) {
				max = Math.max(max, ((Number) id).longValue());
			} else if (id instanceof String && NumberUtils.isDigits((String) id)) {
				max = Math.max(max, Long.parseLong((String) id));
			}
		}
		for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(clazz)) {
			if (descriptor.getName().equals(idColumn)) {
				return ConvertUtils.convert(Long.valueOf(max + 1), descriptor.getPropertyType());
			}
		}
		return Integer.valueOf((int) max + 1);
	}

	/**
	 * Пустому простому ключу записи назначает следующий свободный, как автоинкремент базы
	 * 
	 * @return Ключ записи
	 */
	private Object assignId(T element) {
		Object id = id(element);
		if (id == null) {
			id = getNextId();
			if (id != null) {
				DomainUtils.setIdValue(element, id);
			}
		}
		return id;
	}

	// ---------------------------------------------------------------- изменение

	/**
	 * Добавляет новую запись
	 * 
	 * @throws DuplicateValueException Если запись с таким ключом уже есть
	 */
	private void insert(T element) throws DuplicateValueException {
		connect();
		synchronized (rows) {
			Object id = assignId(element);
			if (indexOf(id) >= 0) {
				throw duplicate(id);
			}
			rows.add(element);
		}
		storeChildren(element);
	}

	/**
	 * Добавляет запись или заменяет запись с тем же ключом
	 */
	private void store(T element) {
		connect();
		synchronized (rows) {
			int index = indexOf(assignId(element));
			if (index >= 0) {
				rows.set(index, element);
			} else {
				rows.add(element);
			}
		}
		storeChildren(element);
	}

	/**
	 * Сохраняет дочерние записи ({@code @OneToMany}) в их справочниках, как дочерняя таблица базы:
	 * пустой ключ получает следующий свободный номер там
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void storeChildren(T element) {
		for (String name : DomainUtils.getAnnotationFieldOneToMany(element.getClass(), true)) {
			Collection<?> children = (Collection<?>) value(element, name);
			if (children != null) {
				for (Object child : children) {
					((MemoryDirectoryModel) factory.getDirectoryModel(child.getClass())).store(child);
				}
			}
		}
	}

	private static DuplicateValueException duplicate(Object id) {
		return new DuplicateValueException("Duplicate entry '" + id + "' for key 'PRIMARY'");
	}

	@Override
	public void doAdd(T element) throws DuplicateValueException {
		insert(element);
		fire(DirectoryAction.ADD, null, element);
	}

	/**
	 * Ключ записи берется из ее свойства-ключа, {@code idFields} не используются
	 */
	@Override
	public void doSave(T element, Object oldId, T oldElement, String... idFields)
			throws DuplicateValueException, ChangeIdValueException {
		connect();
		Object newId = id(element);
		boolean idChanged = !idEquals(newId, oldId);
		if (idChanged) {
			T old = getById(oldId);
			if (old != null && factory.isReferenced(this, old)) {
				throw new ChangeIdValueException(oldId, newId);
			}
		}
		synchronized (rows) {
			if (idChanged && indexOf(newId) >= 0) {
				throw duplicate(newId);
			}
			int index = indexOf(oldId);
			if (index >= 0) {
				rows.set(index, element);
			} else {
				rows.add(element);
			}
		}
		storeChildren(element);
		fire(idChanged ? DirectoryAction.CHANGE_ID : DirectoryAction.UPDATE, oldElement, element);
	}

	@Override
	public void doUpdate(T element) {
		store(element);
		fire(DirectoryAction.UPDATE, null, element);
	}

	@Override
	public void doRemove(T element) throws ExecuteQueryException {
		doRemoveAll(Collections.singletonList(element));
	}

	/**
	 * Ничего не удаляет, если на одну из записей ссылается запись другого справочника
	 * 
	 * @throws ExecuteQueryException Если на запись ссылаются, как отказ внешнего ключа базы
	 */
	@Override
	public void doRemoveAll(List<T> elements) throws ExecuteQueryException {
		connect();
		for (T element : elements) {
			if (factory.isReferenced(this, element)) {
				throw new ExecuteQueryException("Cannot delete or update a parent row '" + id(element)
						+ "': a foreign key constraint fails");
			}
		}
		for (T element : elements) {
			remove(element);
		}
		for (T element : elements) {
			fire(DirectoryAction.REMOVE, null, element);
		}
	}

	private void remove(T element) {
		synchronized (rows) {
			int index = indexOf(id(element));
			if (index >= 0) {
				rows.remove(index);
			}
		}
	}

	@Override
	public void doRefresh() {
		fire(DirectoryAction.REFRESH, null, null);
	}

	@Override
	public void save(T element) throws DuplicateValueException {
		insert(element);
	}

	@Override
	public void update(T element) {
		store(element);
	}

	@Override
	public void saveCollection(Collection<T> elements) {
		for (T element : elements) {
			store(element);
		}
	}
}
