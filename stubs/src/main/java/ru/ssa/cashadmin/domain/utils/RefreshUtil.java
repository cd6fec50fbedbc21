package ru.ssa.cashadmin.domain.utils;

/**
 * Заглушка (stand-in) библиотеки cashadmin: текущее состояние объекта из базы данных. Базы данных нет,
 * поэтому текущее состояние - сам объект.
 */
public class RefreshUtil {

	public static <T> T refresh(T entity) {
		return entity;
	}
}
