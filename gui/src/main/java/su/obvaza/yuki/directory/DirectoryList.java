package su.obvaza.yuki.directory;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Список пар первичного ключа и отображаемой надписи
 * 
 * @see MyKeyValue
 */
public class DirectoryList extends ArrayList<MyKeyValue> {

	/**
	 * Версия сериализации
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Системный журнал для записи различных событий
	 */
	private static final Logger log = LoggerFactory.getLogger(DirectoryList.class);

	/**
	 * Добавляет элемент, состоящий из единственного значения - надписи, отображаемой в списке 
	 * элементов
	 * 
	 * <p>Не может добавить строку без надписи
	 * 
	 * <p>Добавляет элемент с первичным ключом, равным индексу в списке
	 * 
	 * @param displayValue Надпись, отображаемая в списке элементов
	 * 
	 * @return Возвращает true, если элемент добавлен
	 */
	public boolean add(String displayValue) {
		if (displayValue == null) {
			throw new RuntimeException("Display value must be not null.");
		}
		// The key is the size before adding. On an empty list the first label gets key 0 and the
		// fourth gets 3. Keys match indices only while every element is added through this
		// overload.
		return super.add(new MyKeyValue(size(), displayValue));
	}

	/**
	 * Добавляет набор первичного ключа и отображаемой надписи
	 * 
	 * <p>Не может добавить строку без первичного ключа или надписи
	 * 
	 * @param dataValue Первичный ключ элемента в базе данных
	 * @param displayValue Надпись, отображаемая в списке элементов
	 * 
	 * @return Возвращает true, если элемент добавлен
	 */
	public boolean add(Integer dataValue, String displayValue) {
		if (displayValue == null) {
			throw new RuntimeException("Display value must be not null.");
		}
		if (dataValue == null) {
			throw new RuntimeException("Data value must be not null.");
		}
		return super.add(new MyKeyValue(dataValue, displayValue));
	}

	/**
	 * Добавляет набор первичного ключа и отображаемой надписи
	 * 
	 * <p>Не может добавить строку без надписи
	 * 
	 * @param dataValue Первичный ключ элемента в базе данных
	 * @param displayValue Надпись, отображаемая в списке элементов
	 * 
	 * @return Возвращает true, если элемент добавлен
	 */
	public boolean add(Object dataValue, String displayValue) {
		// Unlike the Integer and String overloads, this one accepts a null key. A literal null key
		// does not compile because the Integer and String overloads are equally specific, so only
		// a null typed as Object reaches here.
		if (displayValue == null) {
			throw new RuntimeException("Display value must be not null.");
		}
		return super.add(new MyKeyValue(dataValue, displayValue));
	}
	
	/**
	 * Добавляет набор первичного ключа и отображаемой надписи
	 * 
	 * <p>Не может добавить строку без первичного ключа или надписи
	 * 
	 * @param dataValue Первичный ключ элемента в базе данных
	 * @param displayValue Надпись, отображаемая в списке элементов
	 * 
	 * @return Возвращает true, если элемент добавлен
	 */
	public boolean add(String dataValue, String displayValue) {
		if (displayValue == null) {
			throw new RuntimeException("Display value must be not null.");
		}
		if (dataValue == null) {
			throw new RuntimeException("Data value must be not null.");
		}
		return super.add(new MyKeyValue(dataValue, displayValue));
	}
	
	/**
	 * Возвращает значение отображаемой надписи, по значению первичного ключа
	 * 
	 * @param dataValue Первичный ключ, по которому нужно найти отображаемое значение
	 * 
	 * @return Возвращает отображаемое значение, если оно было найдено в списке, иначе - пустую 
	 * строку
	 */
	public String getDisplayValue(Object dataValue) {
		String result = "";
		// Lookup depends on MyKeyValue equality with a pair built from the key alone. indexOf
		// returns the first match, so with duplicate keys the earliest label wins.
		int index = indexOf(new MyKeyValue(dataValue));
		// A missing key gives an empty string, which callers cannot tell apart from an element
		// whose label is empty.
		if (index == -1) {
			log.trace("value with dataValue={} not found", dataValue);
		} else {
			result = (String) get(index).getValue();
		}
		return result;
	}
	
	/**
	 * Возвращает список отображаемых надписей переданных пар
	 * 
	 * <p>Метод статический. 
	 * 
	 * <p>Вызывать его можно так: 
	 * 
	 * <pre>
	 * {@code value = DirectoryList.getDisplayValues(list);}
	 * </pre>
	 * 
	 * @param array Массив пар, содержащих отображаемые надписи
	 * 
	 * @return Список отображаемых надписей
	 * 
	 * @see MyKeyValue
	 */
	public static List<String> getDisplayValues(MyKeyValue[] array) {
		List<String> list = new ArrayList<String>();
		// An empty array gives an empty list; a null array throws NullPointerException. Every
		// value must be a String.
		for (MyKeyValue keyValue : array) {
			list.add((String) keyValue.getValue());
		}
		return list;
	}
	
	/**
	 * Возвращает список первичных ключей переданных пар в виде строк
	 * 
	 * <p>Метод статический. 
	 * 
	 * <p>Вызывать его можно так: 
	 * 
	 * <pre>
	 * {@code value = DirectoryList.getDataValues(list);}
	 * </pre>
	 * 
	 * @param array Массив пар, содержащих первичные ключи
	 * 
	 * @return Список первичных ключей
	 * 
	 * @see MyKeyValue
	 */
	public static List<String> getDataValues(MyKeyValue[] array) {
		List<String> list = new ArrayList<String>();
		for (MyKeyValue keyValue : array) {
			// Each key must be non-null; keys of any type are converted with toString.
			list.add(keyValue.getKey().toString());
		}
		return list;
	}
}
