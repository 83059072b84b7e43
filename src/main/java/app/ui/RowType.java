package app.ui;

/**
 * Type of a ledger row.
 */
public enum RowType {
	/**
	 * Codes are not in declaration order; the special rows use negative values.
	 */
	STANDARD(0),
	SUBITEM(1),
	EMPTY(-3),
	CASH(-2), // Cash holding
	TOTAL(-1); // Overall total
	private int value;
	
	private RowType(int i) {
		value = i;
	}
	
	public Integer getValue() {
		return value;
	}
	
}
