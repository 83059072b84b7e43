/*
 * Orders strings by comparing the SortKeys keys made from each; compare casts both arguments to
 * String, so non-string elements throw ClassCastException.
 */
package app.ui;

import java.util.Comparator;

import com.norlanix.base.SortKeys;

/**
 * Compares strings by their sort keys.
 */
final class SortKeyComparator implements Comparator {

    public int compareKeys(String key1, String key2) {
        return SortKeys.keyOf(key1).compareTo(SortKeys.keyOf(key2));
    }

    @Override
    public int compare(Object key1, Object key2) {
        return compareKeys((String) key1, (String) key2);
    }
}
