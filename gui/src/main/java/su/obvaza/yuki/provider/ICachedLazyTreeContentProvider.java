/*
 * Lazy tree content provider that also keeps a cache, which disposeCache clears.
 */
package su.obvaza.yuki.provider;

import org.eclipse.jface.viewers.ILazyTreeContentProvider;

public interface ICachedLazyTreeContentProvider extends ILazyTreeContentProvider {
	/*
	 * Очистить кеш
	 */
	public void disposeCache();
}
