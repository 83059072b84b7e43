/*
 * A ledger row that also carries a symbol and a display name.
 */
package app.ui;

public interface SymbolItem extends LedgerItem {
	
	String getSymbol3();
	
	String getName5();
}
