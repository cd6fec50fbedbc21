package su.obvaza.yuki.directory;

import java.util.Objects;

/**
 * Пара первичного ключа и отображаемой надписи
 * 
 * <p>Пары равны, если равны их ключи (в том числе оба {@code null}); надпись в сравнении не участвует
 */
public class MyKeyValue {

	private final Object key;

	private final Object value;

	/**
	 * Создает пару без надписи, используемую для поиска по ключу
	 * 
	 * @param key Первичный ключ
	 */
	public MyKeyValue(Object key) {
		this(key, null);
	}

	/**
	 * @param key Первичный ключ
	 * @param value Отображаемая надпись
	 */
	public MyKeyValue(Object key, Object value) {
		this.key = key;
		this.value = value;
	}

	public Object getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof MyKeyValue && Objects.equals(key, ((MyKeyValue) obj).key);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(key);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
