package com.norlanix.base;

/**
 * Looser forms of ticker symbols for a second lookup.
 */
public class SymbolUtils {

	/**
	 * Drops an exchange prefix: "NYSE:GE" gives "GE". When nothing is dropped the same String
	 * instance comes back, which callers test by identity to skip a second lookup.
	 */
	public static String simplifySymbol(String symbol) {
		return SymbolFormat.withoutPrefix(symbol);
	}
}
