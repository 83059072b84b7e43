package app.ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Index of values by key (a symbol), keeping the values of each key in the order they were put.
 * get returns null for a key with no values, and a key goes away with its last value.
 */
public class SymbolMap<K, V> {

    private final Map<K, List<V>> map = new LinkedHashMap<K, List<V>>();

    public SymbolMap() {
    }

    public void put(K key, V value) {
        List<V> values = this.map.get(key);
        if (values == null) {
            values = new ArrayList<V>();
            this.map.put(key, values);
        }
        values.add(value);
    }

    public void putAll(K key, List<V> values) {
        if (values == null) {
            return;
        }
        for (V value : values) {
            put(key, value);
        }
    }

    /**
     * The values of the key, or null when it has none.
     */
    public List<V> get(K key) {
        return this.map.get(key);
    }

    public boolean remove(K key, V value) {
        List<V> values = this.map.get(key);
        if (values == null) {
            return false;
        }
        boolean removed = values.remove(value);
        if (values.isEmpty()) {
            this.map.remove(key);
        }
        return removed;
    }

    /**
     * Removes the key and returns its values, or null when it had none.
     */
    public List<V> removeAll(K key) {
        return this.map.remove(key);
    }

    public void clear() {
        this.map.clear();
    }

    /**
     * The keys, each once, in the order they were first put.
     */
    public Set<K> keys() {
        return this.map.keySet();
    }
}
