/*
 * Stands in for a directory model in an edit dialog's child table and keeps no records. Every
 * query answers with empty, zero or null. Each do* call only notifies listeners synchronously
 * through fire, while save, update and saveCollection do nothing. The listener's handling of ADD,
 * UPDATE, REMOVE and REFRESH is therefore the model's only effect.
 */
package su.obvaza.yuki.model.directory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.ssa.cashadmin.excep.ExecuteQueryException;
import ru.ssa.cashadmin.utils.ObvazaFilter;
import su.obvaza.widgets.FilterElement;
import su.obvaza.yuki.model.DuplicateValueException;

/**
 * Модель дочерней таблицы диалога редактирования: ничего не хранит, только сообщает слушателю
 * о добавлении ({@link DirectoryAction#ADD}) и изменении ({@link DirectoryAction#UPDATE},
 * прежняя запись - в старом значении) записи
 */
public class DirectoryEditModelStub<T> implements DirectoryEditModel<T> {

	private final PropertyChangeSupport support = new PropertyChangeSupport(this);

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
		// Listeners are called directly because PropertyChangeSupport.firePropertyChange skips
		// events whose old and new values are equal and non-null, for example doSave given the
		// same object as element and oldElement.
		PropertyChangeEvent event = new PropertyChangeEvent(this, action.toString(), oldValue, newValue);
		for (PropertyChangeListener listener : support.getPropertyChangeListeners()) {
			listener.propertyChange(event);
		}
	}

	@Override
	public void doAdd(T element) throws DuplicateValueException, ExecuteQueryException {
		fire(DirectoryAction.ADD, null, element);
	}

	/**
	 * oldId and idFields are ignored and CHANGE_ID is never sent; the old record travels as the
	 * old value so the listener can find the row to replace.
	 */
	@Override
	public void doSave(T element, Object oldId, T oldElement, String... idFields) {
		fire(DirectoryAction.UPDATE, oldElement, element);
	}

	@Override
	public void doUpdate(T element) {
		fire(DirectoryAction.UPDATE, null, element);
	}

	@Override
	public void doRemove(T element) {
		fire(DirectoryAction.REMOVE, null, element);
	}

	/**
	 * Sends one REMOVE per element in list order; an empty list fires nothing.
	 */
	@Override
	public void doRemoveAll(List<T> elements) {
		for (T element : elements) {
			doRemove(element);
		}
	}

	@Override
	public void doRefresh() {
		fire(DirectoryAction.REFRESH, null, null);
	}

	@Override
	public int getItemCount(Object input) {
		return 0;
	}

	@Override
	public Long getItemCount(ObvazaFilter<T> filter) {
		return 0L;
	}

	/**
	 * Returns a fresh empty list on each call, so a caller may add to it without affecting later
	 * calls.
	 */
	@Override
	public List<T> getList(String sortProperty, boolean ascending, Object input, int offset, int count) {
		return new ArrayList<T>();
	}

	@Override
	public List<T> getList() {
		return new ArrayList<T>();
	}

	@Override
	public Object getPrimaryIdValue(T element) {
		return null;
	}

	@Override
	public T getById(Object id) {
		return null;
	}

	@Override
	public void addFilter(ObvazaFilter<T> filter, FilterElement filterElement) {
	}

	@Override
	public void save(T element) {
	}

	@Override
	public void update(T element) {
	}

	@Override
	public void saveCollection(Collection<T> elements) {
	}

	@Override
	public Object getNextId() {
		return null;
	}
}
