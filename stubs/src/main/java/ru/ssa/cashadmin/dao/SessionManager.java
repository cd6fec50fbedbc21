package ru.ssa.cashadmin.dao;

import java.io.File;
import java.io.UncheckedIOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Заглушка (stand-in) библиотеки cashadmin: сессии базы данных текущего потока. Базы данных нет,
 * поэтому учитывается только, сессии каких классов открыты в потоке. Связь с базой "разорвана", пока
 * существует файл, названный свойством {@code yuki.db.offline} (по умолчанию не задано).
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

	/**
	 * Проверяет связь с базой данных.
	 * 
	 * @throws UncheckedIOException С {@link ConnectException}, как при разрыве соединения, пока существует
	 *             файл из свойства {@code yuki.db.offline}
	 */
	public static void checkConnection() {
		String offline = System.getProperty("yuki.db.offline");
		if (offline != null && new File(offline).exists()) {
			throw new UncheckedIOException(new ConnectException("Connection refused: " + offline + " exists"));
		}
	}
}
