/*
 * Builds four watchlist rows, each a Lot with its own live quote, and sorts copies of them through
 * the sorter the watchlist factory makes for one column. It then checks the resulting symbol order
 * in both directions. item fills the Lot and its SimpleLiveQuote together. sorted makes a fresh
 * sorter per call, sets its order, and maps the sorted rows back to symbols.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.norlanix.base.Money;
import com.norlanix.quotes.live.SimpleLiveQuote;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.eclipse.jface.viewers.Viewer;
import org.junit.jupiter.api.Test;

/**
 * Sorts watchlist rows the way a header click does: the watchlist factory builds the column's
 * sorter, the sort order gives the direction, and equal values fall back to the symbol.
 */
class WatchlistTableSortTest {

    /**
     * Milliseconds in one day. The long literal makes daysAgo * DAY a long product, so it cannot
     * overflow int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static Lot item(String symbol, String name, String last, String previousClose, int daysAgo,
            String watchStart) {
        Lot lot = new Lot();
        lot.setSymbol(symbol);
        lot.setSymbolNameDirect(name);
        lot.setWatchStart(Money.parse(watchStart));
        SimpleLiveQuote quote = new SimpleLiveQuote();
        quote.setSymbol(symbol);
        quote.setValidSymbol(true);
        quote.setLastTrade(Money.parse(last));
        quote.setPreviousClose(Money.parse(previousClose));
        // Dates are set relative to the current time, so the row ages are TSLA 1 day, GE 2, AMZN 3
        // and F 5. Ascending by date therefore gives F, AMZN, GE, TSLA.
        quote.setLastTradeDate(new Date(System.currentTimeMillis() - daysAgo * DAY));
        lot.setLiveQuote(quote);
        return lot;
    }

    /**
     * Last trades are 250, 120, 120 and 12, so AMZN and GE tie. Watch starts are 200, 100, 150 and
     * 10, so that column has no tie.
     */
    private final List<Lot> rows = Arrays.asList(
            item("TSLA", "Tesla", "250", "200", 1, "200"),
            item("AMZN", "Amazon", "120", "125", 3, "100"),
            item("GE", "General Electric", "120", "100", 2, "150"),
            item("F", "Ford", "12", "12", 5, "10"));

    private List<String> sorted(StockField field, SortOrder order) {
        TableSorter<?> sorter = new WatchlistSorterFactory().createSorter(null, null, null, field);
        sorter.setSortOrder(order);
        // Sorts a copy so rows keeps its first order between calls. List.sort is stable, so
        // sorting rows in place would let one call's result decide the other call's tie order.
        List<Lot> list = new ArrayList<>(rows);
        list.sort((a, b) -> sorter.compare((Viewer) null, a, b));
        List<String> symbols = new ArrayList<>();
        for (Lot lot : list) {
            symbols.add(lot.getSymbol3());
        }
        return symbols;
    }

    @Test
    void moneyColumnSortsByLastTradeWithTiesBySymbol() {
        // In ascending order the 120 tie goes AMZN before GE by symbol. In descending order it
        // goes GE before AMZN, so the direction reverses the symbol fallback as well as the value.
        assertEquals(Arrays.asList("F", "AMZN", "GE", "TSLA"), sorted(StockField.LAST_TRADE, SortOrder.ASC));
        assertEquals(Arrays.asList("TSLA", "GE", "AMZN", "F"), sorted(StockField.LAST_TRADE, SortOrder.DESC));
    }

    @Test
    void dateColumnSortsByLastTradeDate() {
        assertEquals(Arrays.asList("F", "AMZN", "GE", "TSLA"), sorted(StockField.LAST_TRADE_DATE, SortOrder.ASC));
        assertEquals(Arrays.asList("TSLA", "GE", "AMZN", "F"), sorted(StockField.LAST_TRADE_DATE, SortOrder.DESC));
    }

    @Test
    void watchStartColumnSortsByPriceWhenWatchingBegan() {
        assertEquals(Arrays.asList("F", "AMZN", "GE", "TSLA"), sorted(StockField.WATCH_START, SortOrder.ASC));
        assertEquals(Arrays.asList("TSLA", "GE", "AMZN", "F"), sorted(StockField.WATCH_START, SortOrder.DESC));
    }
}
