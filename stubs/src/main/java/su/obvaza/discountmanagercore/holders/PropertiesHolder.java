package su.obvaza.discountmanagercore.holders;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Заглушка (stand-in) библиотеки discountmanagercore: общие настройки приложения, хранятся в памяти
 * до конца работы.
 */
public enum PropertiesHolder {
	INSTANCE;

	private final Map<String, String> properties = new ConcurrentHashMap<>();

	public String getCommonsProperty(String key, String defaultValue) {
		return properties.getOrDefault(key, defaultValue);
	}

	public void setCommonsProperty(String key, String value) {
		properties.put(key, value);
	}
}
