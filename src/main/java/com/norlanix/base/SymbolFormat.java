package com.norlanix.base;

/**
 * Display forms of ticker symbols.
 */
public class SymbolFormat {

	/**
	 * Drops an exchange prefix: "NYSE:GE" gives "GE". A symbol without a colon, or null, is
	 * returned as it is.
	 */
	public static String withoutPrefix(String symbol) {
		if (symbol == null) {
			return null;
		}
		int colon = symbol.indexOf(':');
		if (colon == -1) {
			return symbol;
		}
		return symbol.substring(colon + 1);
	}
}
