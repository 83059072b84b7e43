/*
 * Generic interface declaring put and get of a value by key.
 */
package app.ui;

interface KeyValueStore<K, V> {
	public void put(K key, V value);
	public V get(K key);
}
