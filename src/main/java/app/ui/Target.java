/*
 * Gives editors access to a table's column selection state, all its items and the currently
 * selected item.
 */
package app.ui;

public interface Target<E extends LedgerItem> {
    public SelectionState getColumns();
    
    public E[] getItems();
    
    public E getSelected();
}
