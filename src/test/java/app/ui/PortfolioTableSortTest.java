/*
 * Checks how the portfolio table orders its rows for each kind of column: text, money, percent and
 * date. Four holdings are built with fixed prices and ages. The sorted helper asks the column
 * factory for that column's sorter, sets the direction, sorts a copy of the rows with it and
 * returns the symbols in order. Each test then compares that order with the expected list.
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
 * Sorts portfolio rows the way a header click does: the portfolio factory builds the column's
 * sorter, the sort order gives the direction, and equal values fall back to the symbol.
 */
class PortfolioTableSortTest {

    /**
     * Milliseconds in a day, held as a long so that daysAgo * DAY is done in long arithmetic: 400
     * days is 34,560,000,000 ms, which is past the int limit.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * The live quote carries the last trade and the previous close, so the day change is (last -
     * previousClose) / previousClose. The date added is counted back from the current clock, so
     * only the relative ages of the holdings are fixed.
     */
    private static Security holding(String symbol, String name, String buyPrice, String last, String previousClose,
            int daysAgo) {
        Security security = new Security();
        security.setSymbol(symbol);
        security.setSymbolNameDirect(name);
        security.setBuyPrice(Money.parse(buyPrice));
        SimpleLiveQuote quote = new SimpleLiveQuote();
        quote.setSymbol(symbol);
        quote.setLastTrade(Money.parse(last));
        quote.setPreviousClose(Money.parse(previousClose));
        security.setLiveQuote(quote);
        security.setDateAdded(new Date(System.currentTimeMillis() - daysAgo * DAY));
        return security;
    }

    /**
     * Arrays.asList gives a fixed-size list; sorted copies it before sorting, so every call starts
     * from this same order.
     */
    private final List<Security> rows = Arrays.asList(
            holding("MSFT", "Microsoft", "300", "330", "300", 30),
            holding("AAPL", "Apple", "150", "147", "150", 10),
            holding("IBM", "Intl Business", "150", "140", "125", 400),
            holding("KO", "Coca-Cola", "60", "61", "61", 90));

    private List<String> sorted(StockField field, SortOrder order) {
        // Only the field decides the sorter here; the other three arguments are passed as null.
        TableSorter<?> sorter = new PortfolioColumnFactory().createSorter(null, null, null, field);
        sorter.setSortOrder(order);
        List<Security> list = new ArrayList<>(rows);
        // The cast only gives the null a type, so that the compare taking a viewer is the one
        // called.
        list.sort((a, b) -> sorter.compare((Viewer) null, a, b));
        List<String> symbols = new ArrayList<>();
        for (Security s : list) {
            symbols.add(s.getSymbol3());
        }
        return symbols;
    }

    @Test
    void textColumnSortsByNameBothWays() {
        assertEquals(Arrays.asList("AAPL", "KO", "IBM", "MSFT"), sorted(StockField.NAME, SortOrder.ASC));
        assertEquals(Arrays.asList("MSFT", "IBM", "KO", "AAPL"), sorted(StockField.NAME, SortOrder.DESC));
    }

    @Test
    void moneyColumnSortsByBuyPriceWithTiesBySymbol() {
        // AAPL and IBM both cost 150, so the symbol breaks the tie. In the descending list that
        // tie is reversed as well, which puts IBM before AAPL.
        assertEquals(Arrays.asList("KO", "AAPL", "IBM", "MSFT"), sorted(StockField.BUY_PRICE, SortOrder.ASC));
        assertEquals(Arrays.asList("MSFT", "IBM", "AAPL", "KO"), sorted(StockField.BUY_PRICE, SortOrder.DESC));
    }

    @Test
    void percentColumnSortsByDayChange() {
        // AAPL -2 %, KO 0 %, MSFT +10 %, IBM +12 %.
        assertEquals(Arrays.asList("AAPL", "KO", "MSFT", "IBM"), sorted(StockField.CHANGE_PERCENT, SortOrder.ASC));
        // IBM's +12 % is (140 - 125) / 125 and MSFT's +10 % is (330 - 300) / 300. IBM ranks
        // highest even though its last price is below its buy price, because only the previous
        // close counts here.
        assertEquals(Arrays.asList("IBM", "MSFT", "KO", "AAPL"), sorted(StockField.CHANGE_PERCENT, SortOrder.DESC));
    }

    @Test
    void dateColumnSortsByDateAdded() {
        // IBM was added 400 days ago, KO 90, MSFT 30 and AAPL 10, so the ascending order runs
        // oldest first.
        assertEquals(Arrays.asList("IBM", "KO", "MSFT", "AAPL"), sorted(StockField.DATE_ADDED, SortOrder.ASC));
        assertEquals(Arrays.asList("AAPL", "MSFT", "KO", "IBM"), sorted(StockField.DATE_ADDED, SortOrder.DESC));
    }

    @Test
    void fallingHoldingHasANegativeDayChangePercent() {
        // Last 147 against a previous close of 150: (147 - 150) / 150 = -2 %.
        assertEquals(-2.0, holding("AAPL", "Apple", "150", "147", "150", 10).getDayChangePercent().toDouble(), 1e-9);
    }
}
