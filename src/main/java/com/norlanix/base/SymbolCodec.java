package com.norlanix.base;

import app.ui.ExchangeMaps;

/**
 * Converts between the symbol a provider uses, kept locally, and the form stored in synced
 * records. Indexes are stored in the Yahoo form ("^DJI"), while Google names them ".DJI"; other
 * symbols are stored as they are. decode(encode(s, p), exchange, p) gives s back.
 */
public class SymbolCodec {

	public static String encode(String symbol, DataProvider provider) {
		if (symbol == null || provider != DataProvider.GOOGLE) {
			return symbol;
		}
		return ExchangeMaps.mapIndexSymbolBack(symbol);
	}

	/**
	 * The exchange is stored in its own field and leaves the symbol unchanged.
	 */
	public static String decode(String stored, String exchange, DataProvider provider) {
		if (stored == null || provider != DataProvider.GOOGLE) {
			return stored;
		}
		return ExchangeMaps.mapIndexSymbol(stored);
	}
}
