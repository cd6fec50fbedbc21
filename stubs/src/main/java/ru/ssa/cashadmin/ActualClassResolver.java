package ru.ssa.cashadmin;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;

import javax.persistence.Entity;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Заглушка (stand-in) библиотеки cashadmin: сопоставление базового доменного класса и класса, которым
 * он представлен. Подмененных классов здесь нет, поэтому базовый класс представлен самим собой.
 */
public class ActualClassResolver {

	/**
	 * Класс, которым представлен базовый класс (сам базовый класс).
	 */
	public <T> Class<? extends T> getActual(Class<T> base) {
		return base;
	}

	/**
	 * Базовый класс для представляющего класса (сам класс).
	 */
	public Class<?> getBase(Class<?> actual) {
		return actual;
	}

	/**
	 * Хранится ли класс в базе данных: сущность JPA ({@code @Entity}).
	 */
	public boolean isDatabaseClass(Class<?> clazz) {
		return clazz.isAnnotationPresent(Entity.class);
	}

	/**
	 * Есть ли у класса читаемое свойство; допускается путь через точку ({@code group.name}).
	 * Пустое свойство и неизвестный (null) класс проверять не с чем: они считаются допустимыми.
	 */
	public boolean isValidProperty(Class<?> clazz, String property) {
		if (clazz == null || property == null) {
			return true;
		}
		Class<?> current = getActual(clazz);
		for (String name : property.split("\\.", -1)) {
			PropertyDescriptor found = null;
			for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(current)) {
				if (descriptor.getName().equals(name) && descriptor.getReadMethod() != null) {
					found = descriptor;
				}
			}
			if (found == null) {
				return false;
			}
			current = found.getPropertyType();
		}
		return true;
	}

	/**
	 * Новый экземпляр класса, которым представлен базовый класс (конструктор без аргументов).
	 */
	public <T> T getInstance(Class<T> base) throws IllegalAccessException, InvocationTargetException {
		try {
			return getActual(base).getConstructor().newInstance();
		} catch (NoSuchMethodException | InstantiationException e) {
			throw new IllegalArgumentException("Нельзя создать экземпляр " + base, e);
		}
	}
}
