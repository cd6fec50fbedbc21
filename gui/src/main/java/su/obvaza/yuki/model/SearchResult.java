package su.obvaza.yuki.model;

import java.util.List;

/**
 * Результат поиска: оболочка над живым списком найденных записей панели поиска
 * 
 * <p>Список не копируется, модель читает его при каждом запросе
 */
public class SearchResult<T> {

	private final List<T> result;

	public SearchResult(List<T> result) {
		this.result = result;
	}

	public List<T> getResult() {
		return result;
	}
}
