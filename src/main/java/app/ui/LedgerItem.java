/*
 * Contract for a ledger row: inclusion and activity flags, row type, and ordering against other
 * items.
 */
package app.ui;

public interface LedgerItem {
	
	boolean isIncluded();
	
	boolean isActive();
	
	RowType getRowType();
	
	int compareWith(LedgerItem tj);
}
