/*
 * Checks how symbols are cleaned up for lookup, stripped of exchange prefixes, and encoded for
 * storage per data provider. It also checks sort keys and search-text cleanup. The encode and
 * decode pair must round-trip each provider's own form, and Yahoo and Google names of one index
 * must be stored alike.
 */
package com.norlanix.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SymbolTest {

	@Test
	void normalizingIgnoresCaseSpacesAndExchangePrefix() {
		// Trimmed, upper-cased and stripped of the exchange prefix. Null stays null rather than
		// throwing.
		assertEquals("GE", SymbolNormalizer.normalize(" nyse:ge "));
		assertNull(SymbolNormalizer.normalize(null));
	}

	@Test
	void simplifyingKeepsTheInstanceWhenNothingChanges() {
		// new String makes a distinct instance, so assertSame proves the very object comes back,
		// not just an equal copy.
		String plain = new String("VOD.L");
		assertSame(plain, SymbolUtils.simplifySymbol(plain));
		assertEquals("GE", SymbolUtils.simplifySymbol("NYSE:GE"));
		assertNull(SymbolFormat.withoutPrefix(null));
	}

	@Test
	void storedSymbolsDecodeToTheProvidersForm() {
		Object[][] cases = {
			{"^DJI", DataProvider.YAHOO}, {"VOD.L", DataProvider.YAHOO},
			{".DJI", DataProvider.GOOGLE}, {"NYSE:GE", DataProvider.GOOGLE}, {"GE", DataProvider.NONE},
		};
		for (Object[] c : cases) {
			String symbol = (String) c[0];
			DataProvider provider = (DataProvider) c[1];
			// Each symbol is encoded for its provider and decoded with the exchange "NYSE" and the
			// same provider. It must come back unchanged.
			assertEquals(symbol, SymbolCodec.decode(SymbolCodec.encode(symbol, provider), "NYSE", provider));
		}
		// both providers' names of one index are stored alike
		assertEquals(SymbolCodec.encode("^DJI", DataProvider.YAHOO), SymbolCodec.encode(".DJI", DataProvider.GOOGLE));
		// Null encodes to null.
		assertNull(SymbolCodec.encode(null, DataProvider.GOOGLE));
	}

	@Test
	void sortKeysIgnoreCaseAndPutNullFirst() {
		assertEquals(0, SortKeys.keyOf("abc").compareTo(SortKeys.keyOf("ABC")));
		// "apple" sorts before "Banana" even though 'B' precedes 'a' in character codes, because
		// case is ignored.
		assertTrue(SortKeys.forText("apple").compareTo(SortKeys.forText("Banana")) < 0);
		assertTrue(SortKeys.keyOf(null).compareTo(SortKeys.keyOf("a")) < 0);
	}

	@Test
	void searchTextIsTrimmedAndCollapsed() {
		// The tab and runs of spaces collapse to single spaces, and the ends are trimmed.
		assertEquals("ge electric", TextUtil.normalize("  ge \t electric "));
	}
}
