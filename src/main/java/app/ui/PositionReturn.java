package app.ui;

import com.norlanix.base.Money;
import com.norlanix.quotes.historical.HistoricalQuote;
import com.norlanix.quotes.historical.HistoricalQuote2;
import com.norlanix.quotes.live.Quote;

import java.util.Date;

/**
 * Return figures for one holding between startDate and endDate, built from adjusted closes,
 * reinvested dividends and, for today, the live quote.
 */
public class PositionReturn {

    protected final Database context;
    protected final String symbol;
    protected final Money costBasis;
    protected final Money proceeds;
    protected final Date startDate;
    protected final Date endDate;

    public PositionReturn(Database context, String symbol, Money costBasis, Money proceeds, Date startDate, Date endDate) {
        this.context = context;
        this.symbol = symbol;
        this.costBasis = costBasis;
        this.proceeds = proceeds;
        this.startDate = startDate;
        this.endDate = endDate;
    }
    
    public String getSymbol() {
        return symbol;
    }
    
    /**
     * The quote value at the end of the measurement period.
     * @return null if no quote is found for the {@link #endDate}.
     */
    public Money getEndValue() {
        return getQuoteValue(endDate);
    }

    /**
     * The cost basis divided by the quote at the beginning of the measurement period.
     * @return null if no quote is found for the {@link #startDate}.
     */
    public Money getStartValue() {
        Money startQuote = getQuoteValue(startDate);
        // Cost basis divided by the start quote gives units held. For example, 1000 / 50 = 20.
        return subtractIfPresent(costBasis, startQuote);
    }

    /**
     * The start value grown by the dividends paid up to the end of the measurement period.
     *
     * @return null if no quote is found for one of the dividend dates.
     */
    public Money getGain() {
        return accumulateDividends(getStartValue(), startDate, endDate);
    }

    /**
     * The gain valued at the quote of the end of the measurement period.
     *
     * @return null if {@link #getGain} is null or no quote is found for the {@link #endDate}.
     */
    public Money getAdjustedGain() {
        return multiplyIfPresent(getGain(), getQuoteValue(endDate));
    }
    
    public Money percentOf(Money money) {
        // When no live quote is available the current price is zero, so this returns zero rather
        // than null.
        return getCurrentPrice().multiply(money).divide(100);
    }

    public Money getCurrentPrice() {
        Quote quote = QuoteLookup.getCachedLiveQuote(getSymbol());
        if ((quote != null) && (quote.isAvailable())) {
            return quote.getPrice();
        }
        return Money.zero;
    }
    
    /**
     * The adjusted gain minus the cost basis and the proceeds.
     * @return null if a needed quote is not found.
     */
    public Money getTotalValue() {
        Money startQuote = getQuoteValue(startDate);
        Money endQuote = getQuoteValue(endDate);
        return computeTotalReturn(costBasis, proceeds, startDate, endDate, startQuote, endQuote);
    }

    /**
     * The total value as a percentage of the cost basis.
     * @return null if {@link #getTotalValue} is null or the cost basis is zero.
     */
    public Money getReturnPercent() {
        Money adjustedGain = getTotalValue();
        return percentChange(adjustedGain, costBasis);
    }

    public Money getAnnualReturn() {
        return annualizeReturn(costBasis, getTotalValue(), startDate, endDate);
    }

    /**
     * Returns start / startQuote, or null when the quote is missing or zero, so nothing divides by
     * zero.
     */
    protected Money subtractIfPresent(Money start, Money startQuote) {
        if ((startQuote == null) || startQuote.isZero()) {
            return null;
        } else {
            return start.divide(startQuote);
        }
    }
    
    /**
     * Reinvests each dividend at the adjusted close of its date. For example, 20 units with a
     * dividend of 1 at a price of 50 gives 20 + 20 * 1 / 50 = 20.4.
     */
    protected Money accumulateDividends(Money start, Date startDate, Date endDate) {
        if (start == null) {
            return null;
        }

        Money gain = start;
        String symbol = getSymbol();
        for (Dividend p : context.getDividendDao().findBySymbolAfterDate(symbol, startDate)) {
            Date qd = p.getDate();
            // Stops at the first dividend dated after endDate. A null endDate means there is no
            // upper bound.
            if ((endDate != null) && qd.after(endDate)) {
                break;
            }
            
            HistoricalQuote dividendQuote = QuoteCache.getCachedQuote(symbol, qd, context, null, true);
            if (dividendQuote != null) {
                Money dividendPrice = new Money(Double.valueOf(dividendQuote.getAdjClose()));
                // A zero price ends the loop and keeps the gain so far, whereas a missing quote
                // makes the whole result null.
                if (dividendPrice.isZero()) {
                    break;
                }
                Money dividends = p.getAmount();
                gain = gain.add(gain.multiply(dividends).divide(dividendPrice));
            } else {
                return null;            
            }
        }
        return gain;
    }

    protected Money multiplyIfPresent(Money gain, Money adjClose) {
        if (gain == null) {
            return null;
        }

        if (adjClose == null) {
            return null;
        }

        return gain.multiply(adjClose);
    }

    protected Money computeTotalReturn(Money costBasis, Money proceeds, Date startDate, Date endDate, Money startQuote, Money endQuote) {
        Money start = subtractIfPresent(costBasis, startQuote);
        if (start == null) {
            return null;
        }

        Money gain = accumulateDividends(start, startDate, endDate);
        if (gain == null) {
            return null;
        }

        Money adjustedGain = multiplyIfPresent(gain, endQuote);
        if (adjustedGain == null) {
            return null;
        }

        // For example, 20.4 units * 60 = 1224, minus a cost of 1000 and proceeds of 0, gives 224.
        return adjustedGain.subtract(costBasis).subtract(proceeds);
    }

    protected Money percentChange(Money diff, Money start) {
        if (diff == null) {
            return diff;
        } else {
            if (start.isZero()) {
                return null;
            } else {
                // For example, 224 / 1000 * 100 = 22.4.
                return diff.divide(start).multiply(100);
            }
        }
    }

    protected Money annualizeReturn(Money original, Money gain, Date startDate, Date endDate) {
        if (gain == null) {
            return null;
        }
        
        // A zero cost basis gives null instead of dividing by zero.
        if (original.isZero()) {
            return null;
        }

        int days = MoneyMath.countDays(startDate, endDate);
        return MoneyMath.annualizedReturn(original.add(gain), original, days);
    }

    public HistoricalQuote getHistoricalQuote(Date date) {
        // A date of today prefers the live quote. The cache is used when the live quote is missing
        // or unavailable.
        if (DateUtil.isToday(date)) {
            Quote liveQuote = QuoteLookup.getCachedLiveQuote(getSymbol());
            if ((liveQuote != null) && (liveQuote.isAvailable())) {
                return toHistoricalQuote(liveQuote);
            }
        }
        return QuoteCache.getCachedQuote(getSymbol(), date, context, null, true);
    }
    
    private Money getQuoteValue(Date date) {
        HistoricalQuote quote = getHistoricalQuote(date);
        // A zero adjusted close is treated as no quote at all.
        if ((quote == null) || (quote.getAdjClose() == 0)) {
            return null;
        } else {
            return new Money(Double.valueOf(quote.getAdjClose()));
        }        
    }

    private HistoricalQuote toHistoricalQuote(Quote liveQuote) {
        HistoricalQuote2 historicalQuote = new HistoricalQuote2();
        historicalQuote.setDate(liveQuote.getDate());
        historicalQuote.setOpen(liveQuote.getOpen().toDouble());
        historicalQuote.setClose(liveQuote.getLastTrade().toDouble());
        historicalQuote.setHigh(liveQuote.getHigh().toDouble());
        historicalQuote.setLow(liveQuote.getLow().toDouble());
        // A live quote has no separate adjusted prices, so the adjusted fields repeat the raw ones
        // and both closes take the last trade.
        historicalQuote.setAdjOpen(liveQuote.getOpen().toDouble());
        historicalQuote.setAdjClose(liveQuote.getLastTrade().toDouble());
        historicalQuote.setAdjHigh(liveQuote.getHigh().toDouble());
        historicalQuote.setAdjLow(liveQuote.getLow().toDouble());
        return historicalQuote;
    }

}
