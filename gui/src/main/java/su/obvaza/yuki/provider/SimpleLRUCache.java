/*
 * A LinkedHashMap in access order that evicts its least recently used entry once an insertion
 * pushes its size above the given capacity.
 */
package su.obvaza.yuki.provider;

import java.util.LinkedHashMap;
import java.util.Map;

public class SimpleLRUCache<K, V> extends LinkedHashMap<K, V> {

	private static final long serialVersionUID = 1L;

	private final int simpleCacheSize;

	public SimpleLRUCache(int cacheSize) {
		// The true argument orders entries by access, so reads also move an entry to the newest
		// position.
		super(cacheSize, 0.75f, true);
		this.simpleCacheSize = cacheSize;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		// With capacity 3, the fourth distinct put makes the size 4, and the least recently used
		// entry is removed.
		if (this.size() > simpleCacheSize) {
			return true;
		} else {
			return false;
		}
	}

}
