package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A map holding several values per key, in the order they were put.
 */
public class MultiMap<K, V> {

	private final Map<K, Collection<V>> map = new HashMap<K, Collection<V>>();

	public void put(K key, V value) {
		map.computeIfAbsent(key, k -> new ArrayList<V>()).add(value);
	}

	/**
	 * @return the values put under the key, or null when there are none
	 */
	public Collection<V> get(K key) {
		return map.get(key);
	}
}
