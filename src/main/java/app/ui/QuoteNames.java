package app.ui;

import java.util.HashMap;
import java.util.Map;

import com.norlanix.base.DataProvider;
import com.norlanix.quotes.live.Quote;

/**
 * Utilities for working with names. Provides consistent strategy for name lookups.
 */
public class QuoteNames {

    /**
     * One unsynchronized HashMap is shared by all callers. It holds "" for symbols that produced
     * no name, so those symbols are not requested again.
     */
    protected static final Map<String, String> nameCache = new HashMap<String, String>();

    /**
     * Resolve the name of a symbol according to the following heuristic:
     * <ol>
     * <li>item name override
     * <li>if not found, check security config
     * <li>if not found, check the name lookup
     * <li>if not found, check the name cache
     * <li>if not found, use the given quote or request one, then store / return its name
     * <li>no match: cache "" for this symbol and return empty string
     * </ol>
     * @param symbol the symbol to resolve
     * @param item the item
     * @param config the security info
     * @param controller the controller to use
     * @param quote a quote already fetched for the symbol, or null
     * @return the name, if found
     */
    public static String resolveName(String symbol, TransactionModel item, Security config,
            AbstractQuoteController<?> controller, Quote quote) {
        // bail if symbol null or empty
        if (symbol == null || symbol.trim().equals("")) {
            return "";
        }
        // is there an item override?
        if (item != null && item.getName5() != null && !item.getName5().trim().equals("")) {
            // Only a non-blank override counts, and it is returned untrimmed. The same rule
            // applies to the security config below.
            return item.getName5();
        }
        // is there a security config override?
        if (config != null && config.getName5() != null && !config.getName5().trim().equals("")) {
            return config.getName5();
        }
        // check the names of the cached live quotes
        String name = ColorUtils.lookupName(symbol, null);
        if (name != null) {
            return name;
        }
        // check overall name cache
        name = nameCache.get(symbol);
        // A cached "" is also non-null, so an earlier miss returns "" without a new quote request.
        if (name != null) {
            return name;
        }
        // if a quote is passed in, use it; otherwise request one
        if (quote == null) {
            quote = controller.getLiveQuote(symbol, false);
        }
        if (quote != null && quote.getName() != null) {
            // Only a quote with a non-null name is cached under its symbol.
            nameCache.put(symbol, quote.getName());
            return quote.getName();
        }
        // give up and store empty string to avoid making multiple requests
        nameCache.put(symbol, "");
        return "";
    }

    /**
     * Models that carry a provider use it. Otherwise a symbol starting with "." or containing ":"
     * maps to GOOGLE and any other symbol to YAHOO, e.g. "X:ABC" gives GOOGLE and "ABC" gives
     * YAHOO. The symbol must be non-null.
     */
    public static DataProvider exchangeOf(SymbolItem s) {
        if (s instanceof QuotedItemModel) {
            return((QuotedItemModel) s).getProvider();
        }
        return s.getSymbol3().startsWith(".")||s.getSymbol3().indexOf(":")!=-1 ? DataProvider.GOOGLE : DataProvider.YAHOO;
    }
}
