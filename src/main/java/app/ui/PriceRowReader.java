/*
 * Rewrites the stored daily quotes of one symbol as a row callback, filling in whichever of the
 * unadjusted or adjusted prices each row lacks. The constructor indexes the symbol's split-table
 * entries by date. handleRow keeps a running factor that is multiplied by the entry for the
 * previous row's date before each row is converted, so the result depends on the order in which
 * rows arrive. London listings may be rescaled by 100, decided once from the first row and the
 * live quote.
 */
package app.ui;

import com.norlanix.base.Money;
import com.norlanix.quotes.live.Quote;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PriceRowReader implements RowCallback {

    protected Database context;
    /**
     * A later entry for the same date replaces an earlier one.
     */
    protected Map<Date,IdentifiedEntity> pricesByDate;
    protected String symbol;

    /**
     * Cumulative product of every split value met so far; it is never reset, so it spans all rows
     * this reader handles.
     */
    protected Money price = Money.one;
    /**
     * Entry for the previous row's date, or null; it is folded into price at the start of the next
     * row, so each entry applies once.
     */
    protected IdentifiedEntity quote;
    protected Double scale = 1d;
    protected boolean londonListing = false;
    /**
     * Once set, the scale is fixed for all remaining rows.
     */
    protected boolean scaleChecked = false;
    protected Quote liveQuote = null;
    
    public PriceRowReader(Database context, String symbol, Quote liveQuote) {
        this.context = context;
        this.symbol = symbol;
        this.pricesByDate = new HashMap<Date,IdentifiedEntity>();
        for (IdentifiedEntity q : context.getSplitTable().findBySymbol(symbol)) {
            pricesByDate.put(q.getDate(), q);
        }
        // The .L suffix is the only test for a London listing.
        if (symbol.endsWith(".L")) {
            this.londonListing = true;
        }
        this.liveQuote = liveQuote;
    }

    protected Money updatePrice() {
        if (quote != null) {
            price = price.multiply(quote.getValue());
        }
        return price;
    }

    /**
     * For London listings, checks once against the live quote whether
     * the prices have to be scaled by 100.
     */
    protected Double adjustScale(double scaledAdjClose) {
        if (!londonListing) {
            return scale;
        } else if (scaleChecked) {
            return scale;
        } else {
            // Example: a row value of 1.20 against a live last trade of 120 gives 1.0, which is
            // within 1.5, so scale becomes 100; a row value of 120 gives 100 and leaves the scale
            // at 1.
            if ((liveQuote != null) && (((scaledAdjClose / liveQuote.getLastTrade().toDouble()) * 100) <= 1.5)) {
                scale = 100d;
            }
            scaleChecked = true;
            return scale;
        }
    }
 
    @Override
    public void handleRow(ResultSet rs, int rowNum) throws SQLException {
        long quoteId = rs.getLong("id");
        java.sql.Date d = rs.getDate("quote_date");
        Double close = AbstractDao.getDouble(rs, "close");
        Double adjClose = AbstractDao.getDouble(rs, "adj_close");
        double adjOpen = rs.getDouble("adj_open");
        double adjHigh = rs.getDouble("adj_high");
        double adjLow = rs.getDouble("adj_low");
        double open = rs.getDouble("open");
        double high = rs.getDouble("high");
        double low = rs.getDouble("low");
        
        // A row without a close has only adjusted prices, so the unadjusted ones are derived by
        // dividing by the factor. Example: adj close 100 with factor 2 gives close 50.
        if (close == null) {
            adjustScale(adjClose.doubleValue());
            updatePrice();
            double dScale = price.toDouble();
            
            double scaledAdjOpen = adjOpen*scale;
            double scaledAdjHigh = adjHigh*scale;
            double scaledAdjLow = adjLow*scale;
            Double scaledAdjClose = adjClose*scale;
            
            double quotedOpen = scaledAdjOpen / dScale;
            double quotedHigh = scaledAdjHigh / dScale;
            double quotedLow = scaledAdjLow / dScale;
            Double quotedClose = scaledAdjClose / dScale;
            
            saveQuote(symbol, quoteId, quotedOpen, quotedHigh, quotedLow, quotedClose.doubleValue(), scaledAdjOpen, scaledAdjHigh, scaledAdjLow, scaledAdjClose.doubleValue());
        } else {
            // With a close present, the adjusted prices are derived by multiplying instead.
            // Example: close 50 with factor 2 gives adj close 100.
            adjustScale(close.doubleValue());
            updatePrice();
            double dScale = price.toDouble();

            double scaledOpen = open*scale;
            double scaledHigh = high*scale;
            double scaledLow = low*scale;
            Double scaledClose = close*scale;
            
            double quotedOpen = scaledOpen * dScale;
            double quotedHigh = scaledHigh * dScale;
            double quotedLow = scaledLow * dScale;
            Double quotedClose = scaledClose * dScale;
            
            saveQuote(symbol, quoteId, scaledOpen, scaledHigh, scaledLow, scaledClose.doubleValue(), quotedOpen, quotedHigh, quotedLow, quotedClose.doubleValue());
        }
        
        // Set after the row is saved, so a split on this date only affects the rows that follow.
        quote = pricesByDate.get(d);
    }

    /**
     * Writes both price sets for the row identified by quoteId, replacing whatever the row held
     * before.
     */
    protected void saveQuote(String symbol, long quoteId, double open, double high, double low, double close, double adjOpen, double adjHigh, double adjLow, double adjClose) {
        context.getHistoricalQuoteTable().updateAllQuote(symbol, quoteId, open, high, low, close, adjOpen, adjHigh, adjLow, adjClose);
    }

}
