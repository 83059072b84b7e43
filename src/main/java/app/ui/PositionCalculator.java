package app.ui;

import com.norlanix.base.Money;
import com.norlanix.quotes.historical.HistoricalQuote;

import java.util.Date;

/**
 * What a holding would have made in the benchmark instead: the amount paid for the holding is
 * put into the benchmark on the day it was added and valued on the calculation date. The values
 * A to I follow the benchmark columns: initial shares, market value, day gain, day gain %, total
 * return, total return %, CAGR, IRR and TWRR. With the single purchase there are no other cash
 * flows, so IRR equals CAGR and TWRR equals the total return %.
 */
public class PositionCalculator {

    private final String benchmarkSymbol;
    private final Money totalValue;
    private final Date dateAdded;
    private final Date calcDate;
    private final Money startPrice;
    private final Money endPrice;
    private final Money previousPrice;

    public PositionCalculator(Database dataSource, String benchmarkSymbol, Money shares, Money totalValue,
            Date dateAdded, Date calcDate) {
        this.benchmarkSymbol = benchmarkSymbol;
        this.totalValue = totalValue;
        this.dateAdded = dateAdded;
        this.calcDate = calcDate;
        if (benchmarkSymbol == null || benchmarkSymbol.isEmpty() || dateAdded == null) {
            startPrice = endPrice = previousPrice = Money.zero;
            return;
        }
        startPrice = priceOf(QuoteCache.getCachedQuote(benchmarkSymbol, dateAdded, dataSource, null, true));
        HistoricalQuote end = QuoteCache.getCachedQuote(benchmarkSymbol, calcDate, dataSource, null, true);
        endPrice = priceOf(end);
        previousPrice = end == null ? Money.zero
                : priceOf(QuoteCache.getCachedQuote(benchmarkSymbol, DateUtil.addDays(end.getDate(), -1), dataSource, null, true));
    }

    private static Money priceOf(HistoricalQuote quote) {
        if (quote == null) {
            return Money.zero;
        }
        return new Money(Double.valueOf(quote.getAdjClose() != 0 ? quote.getAdjClose() : quote.getClose()));
    }

    public String getId() {
        return benchmarkSymbol;
    }

    /**
     * Benchmark shares the amount paid would have bought.
     */
    public Money getValueA() {
        if (startPrice.isZero()) {
            return Money.zero;
        }
        return totalValue.divide(startPrice);
    }

    /**
     * Market value of those shares.
     */
    public Money getValueB() {
        return getValueA().multiply(endPrice);
    }

    /**
     * Day gain.
     */
    public Money getValueC() {
        if (previousPrice.isZero()) {
            return Money.zero;
        }
        return getValueA().multiply(endPrice.subtract(previousPrice));
    }

    /**
     * Day gain %.
     */
    public Money getValueD() {
        if (previousPrice.isZero()) {
            return Money.zero;
        }
        return endPrice.subtract(previousPrice).divide(previousPrice).multiply(Money.hundred);
    }

    /**
     * Total return of the benchmark position over the given value.
     */
    public Money getCalcAdjustedValue(Money value) {
        return getValueB().subtract(value);
    }

    /**
     * Total return %.
     */
    public Money getValueF() {
        if (totalValue.isZero() || startPrice.isZero()) {
            return Money.zero;
        }
        return getValueB().subtract(totalValue).divide(totalValue).multiply(Money.hundred);
    }

    /**
     * Compound annual growth rate in %, from the day added to the calculation date.
     */
    public Money getValueG() {
        int days = MoneyMath.countDays(dateAdded, calcDate);
        if (days <= 0 || totalValue.isZero() || startPrice.isZero()) {
            return Money.zero;
        }
        double growth = getValueB().toDouble() / totalValue.toDouble();
        if (growth <= 0) {
            return Money.zero;
        }
        return new Money(Double.valueOf((Math.pow(growth, 365.0 / days) - 1) * 100));
    }

    /**
     * Internal rate of return in %.
     */
    public Money getValueH() {
        return getValueG();
    }

    /**
     * Time-weighted rate of return in %.
     */
    public Money getValueI() {
        return getValueF();
    }
}
