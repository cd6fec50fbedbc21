package ru.ssa.cashadmin.dao;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EmbeddedId;
import javax.persistence.Id;
import javax.persistence.OneToMany;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Заглушка (stand-in) библиотеки cashadmin: идентификатор и связи доменного класса по аннотациям
 * {@code javax.persistence} на полях класса и его суперклассов ({@code @Id}, {@code @EmbeddedId} -
 * составной ключ, {@code @OneToMany}). Значения читаются и пишутся через свойства бина.
 */
public class DomainUtils {

	/**
	 * Имя поля-идентификатора класса или null, если его нет.
	 */
	public static String getIdColum(Class<?> clazz) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.isAnnotationPresent(Id.class) || f.isAnnotationPresent(EmbeddedId.class)) {
					return f.getName();
				}
			}
		}
		return null;
	}

	/**
	 * Составной ли ключ ({@code @EmbeddedId}) у поля-идентификатора idColumn.
	 */
	public static boolean isComposite(Class<?> clazz, String idColumn) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getName().equals(idColumn)) {
					return f.isAnnotationPresent(EmbeddedId.class);
				}
			}
		}
		return false;
	}

	/**
	 * Значение идентификатора объекта (null, если у класса его нет).
	 */
	public static Object getIdValue(Object entity)
			throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		String idColumn = getIdColum(entity.getClass());
		return idColumn == null ? null : PropertyUtils.getProperty(entity, idColumn);
	}

	/**
	 * Задает идентификатор объекта (null очищает его); у класса без идентификатора ничего не делает.
	 */
	public static void setIdValue(Object entity, Object id) {
		String idColumn = getIdColum(entity.getClass());
		if (idColumn != null) {
			try {
				PropertyUtils.setProperty(entity, idColumn, id);
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("Нельзя задать " + idColumn + " у " + entity.getClass(), e);
			}
		}
	}

	/**
	 * Имена полей класса со связью {@code @OneToMany}; с withSuperclasses - и полей его суперклассов.
	 */
	public static List<String> getAnnotationFieldOneToMany(Class<?> clazz, boolean withSuperclasses) {
		List<String> fields = new ArrayList<>();
		for (Class<?> c = clazz; c != null; c = withSuperclasses ? c.getSuperclass() : null) {
			for (Field f : c.getDeclaredFields()) {
				if (f.isAnnotationPresent(OneToMany.class)) {
					fields.add(f.getName());
				}
			}
		}
		return fields;
	}

	/**
	 * Значение свойства fieldName объекта.
	 */
	public static Object getFieldValue(String fieldName, Object object)
			throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		return PropertyUtils.getProperty(object, fieldName);
	}
}
