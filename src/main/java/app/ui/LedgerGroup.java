package app.ui;

import java.util.List;

/**
 * A group of items that can be used to express a hierarchy of objects containing sub items.
 * 
 * @param <I> the type of objects in the group
 */
public interface LedgerGroup<I extends LedgerItem> extends LedgerItem {
	
	/**
	 * These are sub items contained in the group.
	 * 
	 * @return the list of the children of this entry
	 */
	List<I> getChildren();
	
	/**
	 * Lets callers test for sub items without fetching the child list.
	 */
	boolean hasChildren();
	
}
