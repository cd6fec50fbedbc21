package su.obvaza.lazyload;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;

import ru.ssa.cashadmin.dao.DomainUtils;

/**
 * Заглушка (stand-in) библиотеки lazyload: перенос коллекций ({@code @OneToMany}) исходного объекта в
 * сохраняемую копию. Коллекция, которая у копии уже есть, остается (в ней правки диалога); которой нет,
 * берется у исходного объекта. При copy элементы заменяются новыми экземплярами со сброшенным простым
 * идентификатором, чтобы копия не делила дочерние записи с исходным объектом.
 */
public class LoadUtils {

	public void deepCopyCollection(Object from, Object to, boolean copy) {
		try {
			for (String name : DomainUtils.getAnnotationFieldOneToMany(to.getClass(), true)) {
				Collection<?> own = (Collection<?>) PropertyUtils.getProperty(to, name);
				Collection<?> source = own != null ? own : (Collection<?>) PropertyUtils.getProperty(from, name);
				if (source == null || (own != null && !copy)) {
					continue;
				}
				Collection<Object> target = source instanceof Set ? new LinkedHashSet<>() : new ArrayList<>();
				for (Object element : source) {
					target.add(copy ? newElement(element) : element);
				}
				PropertyUtils.setProperty(to, name, target);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Не удалось скопировать коллекции " + to.getClass(), e);
		}
	}

	/**
	 * Новый экземпляр с теми же свойствами, его коллекции тоже копируются.
	 */
	private Object newElement(Object element) throws ReflectiveOperationException {
		Object result = element.getClass().getConstructor().newInstance();
		PropertyUtils.copyProperties(result, element);
		Class<?> clazz = result.getClass();
		if (!DomainUtils.isComposite(clazz, DomainUtils.getIdColum(clazz))) {
			DomainUtils.setIdValue(result, null);
		}
		deepCopyCollection(element, result, true);
		return result;
	}
}
