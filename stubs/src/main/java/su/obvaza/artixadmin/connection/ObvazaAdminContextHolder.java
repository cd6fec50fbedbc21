package su.obvaza.artixadmin.connection;

/**
 * Заглушка (stand-in) библиотеки artixadmin: идентификатор соединения текущего потока и признак работы
 * с кассовым сервером (системное свойство {@code yuki.cashserver}, по умолчанию выключен).
 */
public class ObvazaAdminContextHolder {

	private static final ThreadLocal<String> CONNECTION_ID = new ThreadLocal<>();

	public static String getConnectionId() {
		return CONNECTION_ID.get();
	}

	public static void setConnectionId(String connectionId) {
		CONNECTION_ID.set(connectionId);
	}

	public static boolean isCashserver() {
		return Boolean.getBoolean("yuki.cashserver");
	}
}
