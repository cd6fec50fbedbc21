package ru.ssa.cashadmin.dao;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Заглушка (stand-in) библиотеки cashadmin: сессии базы данных текущего потока. Базы данных нет,
 * поэтому учитывается только, сессии каких классов открыты в потоке.
 */
public class SessionManager {
	private final static Logger log = LoggerFactory.getLogger(SessionManager.class);

	private static final ThreadLocal<List<Class<?>>> OPENED = ThreadLocal.withInitial(ArrayList::new);

	/**
	 * Открывает в текущем потоке сессию для класса.
	 */
	public static void openSession(Class<?> clazz) {
		OPENED.get().add(clazz);
		log.trace("open session {}, opened {}", clazz, OPENED.get());
	}

	/**
	 * Закрывает открытую в текущем потоке сессию для класса.
	 */
	public static void closeSession(Class<?> clazz) {
		if (!OPENED.get().remove(clazz)) {
			log.warn("session {} is not open in thread {}", clazz, Thread.currentThread().getName());
		}
		log.trace("close session {}, opened {}", clazz, OPENED.get());
	}
}
