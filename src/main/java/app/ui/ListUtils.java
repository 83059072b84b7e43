package app.ui;

import java.util.Collections;
import java.util.List;

/**
 * Utility methods related to list operations, independent of any UI concerns.
 */
public class ListUtils {

    /**
     * Sort the data using the items' natural comparison.
     * @param data the objects to sort
     */
    public static <T extends LedgerItem> void sortItems(final List<T> data) {
        // Sorts in place. Collections.sort is stable, so equal items keep their order, and an
        // unmodifiable list throws UnsupportedOperationException.
        Collections.sort(data, new ItemComparator());
    }

    /**
     * Sort the data using the given comparator.
     * @param data the objects to sort
     * @param comparator specifies sort order
     */
    public static <T extends LedgerItem> void sortWith(final List<T> data, final TableSorter<?> comparator) {
        Collections.sort(data, new CustomComparator(comparator));
    }

    /**
     * Move an item to the specified position in the target list based on its primary key.
     * @param id the id of the item to move
     * @param position the index to move to
     * @param items the list of items
     * @return true if the move operation was successful
     */
    public static <T extends SyncedRecord> boolean moveById(long id, int position, List<T> items) {
        // position is an index into the list after removal and must lie in 0 to size()-1 of the
        // original list. For example, moving A in [A, B, C] to 2 gives [B, C, A].
        T item = findById(id, items);
        if (item == null) {
            return false;
        }
        // Removes the first element equal to item, matched by equals rather than by id.
        items.remove(items.indexOf(item));
        items.add(position, item);
        return true;
    }

    /**
     * Move an item with the given id to the position relative to an anchor element.
     * @param itemId the id of the item to move
     * @param anchor the anchor object
     * @param position the offset from the anchor to target
     * @param items the list of items
     * @return true if the move operation was successful
     */
    public static <T extends SyncedRecord> boolean moveRelativeTo(long itemId, T anchor, int position, List<T> items) {
        // position is added to the anchor's index after the item is removed: 0 puts it before the
        // anchor, 1 after. For example, moving D in [A, B, C, D] with anchor B and 1 gives [A, B,
        // D, C].
        T item = findById(itemId, items);
        if (item == null) {
            return false;
        }
        // can't move before/after self!
        if (item.equals(anchor)) {
            return false;
        }
        // remove from list
        items.remove(items.indexOf(item));
        // insert relative to the anchor
        int anchorPos = items.indexOf(anchor);
        if (anchorPos != -1) {
            items.add(anchorPos + position, item);
        }
        return true;
    }

    /**
     * Linear scan that returns the first item with a matching getId, or null when none matches.
     */
    private static <T extends SyncedRecord> T findById(long id, List<T> data) {
        for (T t : data) {
            if (t.getId() == id) {
                return t;
            }
        }
        return null;
    }

}
