package com.norlanix.base;

import java.util.Locale;

/**
 * Comparison form of ticker symbols.
 */
public class SymbolNormalizer {

	/**
	 * Trims, drops an exchange prefix and upper-cases, so "nyse:ge " and "GE" normalise alike.
	 * Null stays null.
	 */
	public static String normalize(String symbol) {
		if (symbol == null) {
			return null;
		}
		return SymbolFormat.withoutPrefix(symbol.trim()).trim().toUpperCase(Locale.ROOT);
	}
}
