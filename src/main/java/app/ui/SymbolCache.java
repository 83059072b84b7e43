/*
 * Keeps search results per search string in one static map shared by all callers. A second put for
 * the same string replaces the earlier list, and a string never put returns null.
 */
package app.ui;

import java.util.HashMap;
import java.util.List;

import com.norlanix.quotes.symbolsearch.SymbolSearchResult;

public class SymbolCache {
	
	private static HashMap<String, List<SymbolSearchResult>> cache = new HashMap<>();

	public static void putSymbols(String searchString, List<SymbolSearchResult> results) {
		cache.put(searchString, results);
	}
	
	public static List<SymbolSearchResult> getSymbols(String searchString) {
		return cache.get(searchString);
	}
	
}
