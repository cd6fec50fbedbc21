package su.obvaza.yuki.provider;

import org.eclipse.jface.viewers.ILazyContentProvider;

/**
 * Lazy table provider with a cache. Rows can be counted without loading, reloaded one at a time or
 * discarded.
 */
public interface ICashedLazyContentProvider extends ILazyContentProvider {
	
	/*
	 * Установить кол-во строк в таблице без загрузки данных
	 */
	
	public void updateRowCount();

	/*
	 * Перегруз одного объекта
	 */
	
	public boolean updateOneItem(Object element);

	/*
	 * Очистить кеш средствами провайдера содержимого
	 */
	
	public void disposeCache();

}
