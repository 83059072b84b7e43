/*
 * Values one position in a portfolio from its buy price, shares, live quote and the portfolio's
 * transaction index. Most amounts follow one chain: quantity, negative when short, times a price
 * and the currency multiplier gives a position value, which is then converted by the exchange
 * rate, the override rate or the display rate and set against an adjusted cost that subtracts
 * return of capital and adds market and book values. Dividend, interest and fee transactions are
 * prorated to the shares held and summed into the return figures. Several results are cached
 * lazily and dropped by initialize, clearCaches or setLiveQuote, and many methods need
 * setInstrument to have been called, since they use getInstrument() without a null check.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.DateUtils;
import com.norlanix.base.Money;
import com.norlanix.base.MoneyConstants;
import com.norlanix.quotes.historical.HistoricalQuote;
import com.norlanix.quotes.live.Quote;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.joda.time.DateTime;

/** Symbol portfolio entry. */
public class Security extends Holding {
    /**
     * Types summed into the A and B gains: cash and reinvested dividends, capital gains and
     * interest received are added, while INTEREST_OUT and FEES are subtracted in applyEvent.
     */
    public static final TransactionType2[] DIVIDEND_TYPES = new TransactionType2[]{
            TransactionType2.DIVIDEND,
            TransactionType2.DIVIDEND_REINVEST,
            TransactionType2.CAPGAIN,
            TransactionType2.CAPGAIN_REINVEST,
            TransactionType2.INTEREST_IN,
            TransactionType2.INTEREST_IN_REINVEST,
            TransactionType2.INTEREST_OUT,
            TransactionType2.FEES,
    };
    /**
     * The same income types without the reinvest variants, used by sumIncome and
     * sumIncomeWithPrice.
     */
    public static final TransactionType2[] INCOME_TYPES = new TransactionType2[]{
            TransactionType2.DIVIDEND,
            TransactionType2.CAPGAIN,
            TransactionType2.INTEREST_IN,
            TransactionType2.INTEREST_OUT,
            TransactionType2.FEES,
    };
    /**
     * Return-of-capital types; their sum is subtracted from the position cost in getAdjustedTotal.
     */
    public static final TransactionType2[] RETURN_OF_CAPITAL_TYPES = new TransactionType2[]{
            TransactionType2.RETURN_OF_CAPITAL,
            TransactionType2.RETURN_OF_CAPITAL_REINV,
    };

    /**
     * Owning portfolio: supplies the transaction index, as-of date, holdings totals and
     * lot-tracking flag, and many methods dereference it without a null check.
     */
    private PortfolioModel instrument;

    /**
     * Comparison portfolio; the benchmark yield methods return zero without it, but
     * getBenchmarkCurrency requires it.
     */
    private PortfolioModel benchmarkInstrument;
    protected TransactionGroup costMethod;
    protected TransactionGroup altCostMethod;


    /**
     * Row display mode, STANDARD by default; only stored and returned here.
     */
    protected RowType mode = RowType.STANDARD;
    /**
     * Cached first transaction for this holding, looked up lazily by getTransaction; it drives the
     * share ratio, market and book values and the fallback exchange rate.
     */
    private TransactionModel transaction;

    private long storedId = -1;
    /**
     * When set, replaces the computed market value; bookValueOverride does the same for the book
     * value.
     */
    private Money marketValueOverride;
    private Money bookValueOverride;

    /**
     * rawExchangeRate is used by getExchangeRate only when no overrideExchangeRate is set;
     * displayRate, when set, replaces the exchange rate in getDisplayRate.
     */
    private Money rawExchangeRate = null;
    private Money displayRate = null;

    /**
     * Exchange rate with the highest priority in getExchangeRate; registered as a Money property
     * in the static block and cleared by setOverrideRate with Money.minusOne.
     */
    protected Money overrideExchangeRate;
    /**
     * When set, getOverrideRate returns it instead of the first transaction's rate.
     */
    private Money fxCache = null;

    /**
     * Optional divisor and multiplier applied to the position cost in getAdjustedCost.
     */
    private Money priceOverride = null;
    private Money fxOverride = null;


    /**
     * Lazily computed dividend totals from the start of the as-of year, from the day before the
     * as-of date and from the date added; null means not yet computed, and initialize resets all
     * three.
     */
    protected Money dividendsFromDefault;
    protected Money dividendsFromStart;
    protected Money dividendsFromAdded;

    /**
     * calculator is rebuilt on next use after clearCaches sets it to null; returns is kept and
     * only reset.
     */
    private PositionCalculator calculator;
    private SecurityReturns returns;

    /** Security properties */
    static {
        // Registers overrideExchangeRate as a Money property owned by Security and maps
        // exchangeRate to it in the description table; getPropertyClass answers Security for any
        // key ending in ExchangeRate to match.
        Class<?> MoneyType = Money.class;
        Class<?> secClass = Security.class;

        propertyClasses.put("overrideExchangeRate", MoneyType);
        propertyDescriptions.put("exchangeRate", "overrideExchangeRate");
        propertyTypes.put("overrideExchangeRate", secClass);
    }

    public PortfolioModel getInstrument() {
        return instrument;
    }

    public void setInstrument(PortfolioModel instrument) {
        this.instrument = instrument;
    }

    public String getSymbol2() {
        return instrument.getFolderName();

    }

    public TransactionGroup getCostMethod() {
        return costMethod;
    }

    public void setCostMethod(TransactionGroup costMethod) {
        this.costMethod = costMethod;
    }

    public PortfolioModel getBenchmark() {
        return this.benchmarkInstrument;
    }

    public void setBenchmark(PortfolioModel benchmark) {
        this.benchmarkInstrument = benchmark;
    }

    public RowType getMode() {
        return mode;
    }

    public void setMode(RowType mode) {
        this.mode = mode;
    }

    public TransactionGroup getAltCostMethod() {
        return altCostMethod;
    }

    public void setAltCostMethod(TransactionGroup altCostMethod) {
        this.altCostMethod = altCostMethod;
    }

    public Currency getBenchmarkCurrency() {
        // Requires a benchmark to be set, as getBenchmarkCurrency dereferences it without a check.
        return benchmarkInstrument.getCurrency();
    }

    public void setTransaction(TransactionModel transaction) {
        this.transaction = transaction;
    }

    public TransactionModel getTransaction() {
        if (transaction == null) {
            // A null result is not cached, so the lookup runs again on each call until the index
            // finds a transaction.
            transaction = getInstrument().getTransactionIndex().findTransaction(this);
        }
        return transaction;
    }

    public long getStoredId() {
        return storedId;
    }

    public void setPriceOverride(Money money) {
        this.priceOverride = money;
    }

    public Money getPriceOverride() {
        return this.priceOverride;
    }

    public void setFxOverride(Money money) {
        this.fxOverride = money;
    }

    public Money getFxOverride() {
        return this.fxOverride;
    }

    public Security copyShell() {
        // copyShell sets only these two of Security's own fields itself; everything else reaches
        // the copy through the inherited copyTo chain.
        Security copy = new Security();
        copy.rawExchangeRate = this.rawExchangeRate;
        copy.overrideExchangeRate = this.overrideExchangeRate;
        return (Security)copyTo(copy);
    }

    public Security copyWithLots() {
        Security copy = copyShell();
        // The fundamentals currency is applied after the live quote's, so it wins when both are
        // present.
        if (getLiveQuote() != null) {
            copy.setCurrency(getLiveQuote().getCurrency());
        }
        if (getFundamentals() != null) {
            copy.setCurrency(getFundamentals().getCurrency());
        }
        return copy;
    }

    public HoldingTable getQuoteService() {
        return getDataSource().getHoldingTable();
    }

    @Override
    public void initialize() {
        // Resets the calculator, the returns cache and the three dividend totals; the cached first
        // transaction is kept.
        super.initialize();
        clearCaches();
        dividendsFromStart = null;
        dividendsFromDefault = null;
        dividendsFromAdded = null;
    }

    public void clearCaches() {
        // returns is reset in place rather than replaced, so getCache keeps handing out the same
        // object.
        if (returns != null) {
            returns.reset();
        }
        calculator = null;

    }

    @Override
    public void reload() {
        getDataSource().getHoldingTable().update(this);
    }

    @Override
    protected Money getFallbackLastTrade() {
        Money fallback = super.getFallbackLastTrade();
        // When the parent returns the Money.min instance, compared by reference, the buy price is
        // used as the last trade instead.
        if (fallback != Money.min) {
            return fallback;
        }
        return getBuyPrice();
    }

    @Override
    public void setLiveQuote(Quote symbolQuote) {
        // Caches are cleared before the new quote is stored, so the calculator and returns are
        // rebuilt on next use.
        clearCaches();
        super.setLiveQuote(symbolQuote);
    }

    PricePair<Money, Money> splitFactors(Date as) {
        TransactionModel first = getTransaction();
        // With no first transaction, or zero shares on it, both factors are one.
        if (first == null || !first.getShares2().isNonZero()) {
            return new PricePair<Money, Money>(Money.one, Money.one);
        }

        if (as == null) {
            as = first.getDate();
        }
        List<TransactionModel> tx = getInstrument().getTransactionIndex().getTransactionsAfter(getSymbol3(), as,
                TransactionType2.SPLIT, TransactionType2.CORP_ACTION);

        // Multiplies the share and price factors of each split or corporate action after as,
        // skipping non-positive factors: splits of 2 and 3 give a share factor of 6, and one price
        // factor of 0.5 gives 0.5.
        Money shares = Money.one;
        Money price = Money.one;
        for (TransactionModel t : tx) {
            if (t.getShares2().greaterThan(Money.zero)) {
                shares = shares.multiply(t.getShares2());
            }
            if (t.getSharePrice2().greaterThan(Money.zero)) {
                price = price.multiply(t.getSharePrice2());
            }
        }
        return new PricePair<Money, Money>(shares, price);
    }

    protected Money getSplitAdjustedPrice() {
        TransactionModel first = getTransaction();
        if (first == null || !first.getShares2().isNonZero()) {
            return Money.one;
        }

        // A split on the first transaction's own day was applied to it too (getHoldingsAsOf counts
        // that day), so the search starts just before that day.
        List<TransactionModel> tx = getInstrument().getTransactionIndex().getTransactionsAfter(getSymbol3(),
                new Date(first.getDate().getTime() - 1), TransactionType2.SPLIT, TransactionType2.CORP_ACTION);

        // The result is current shares over the first transaction's shares grown by later splits:
        // buying 100, a 2-for-1 split and holding 300 now give 300 / 200 = 1.5.
        Money shares = first.getShares2();
        for (TransactionModel t : tx) {
            if (t.getShares2().greaterThan(Money.zero)) {
                shares = shares.multiply(t.getShares2());
            }
        }
        return getShares().divide(shares);
    }

    /** Returns market value plus book value. */
    public Money getTotalValue() {
        return getMarketValue().add(getBookValue2());
    }

    public Money getMarketValue() {
        if (marketValueOverride != null) {
            return marketValueOverride;
        }
        TransactionModel first = getTransaction();
        if (first != null) {
            // The first transaction's costs are scaled by the share ratio: costs 50 with ratio 1.5
            // give 75.
            return first.getCosts2().multiply(getSplitAdjustedPrice());
        }
        return Money.zero;
    }

    public void setMarketValueOverride(Money valueOverride) {
        this.marketValueOverride = valueOverride;
    }

    public Money getBookValue2() {
        if (bookValueOverride != null) {
            return bookValueOverride;
        }
        TransactionModel first = getTransaction();
        if (first != null) {
            // Same scaling as getMarketValue, applied to the first transaction's fees.
            return first.getFees().multiply(getSplitAdjustedPrice());
        }
        return Money.zero;
    }

    public void setBookValueOverride(Money valueOverride) {
        this.bookValueOverride = valueOverride;
    }

    public Money getOverrideRate() {
        // Unlike getExchangeRate, this ignores overrideExchangeRate and rawExchangeRate: it takes
        // fxCache, then a nonzero first-transaction rate, then one.
        if (this.fxCache != null) {
            return this.fxCache;
        }
        TransactionModel first = getTransaction();
        if (first != null && first.getRate2().isNonZero()) {
            return first.getRate2();
        }
        return Money.one;
    }

    void setFxCache(Money fxCache) {
        this.fxCache = fxCache;
    }

    public Money getExchangeRate() {
        // Priority runs overrideExchangeRate, rawExchangeRate, the first transaction's nonzero
        // rate, then one.
        if (overrideExchangeRate != null) {
            return overrideExchangeRate;
        }
        if (rawExchangeRate != null) {
            return rawExchangeRate;
        }
        TransactionModel first = getTransaction();
        if (first != null && first.getRate2().isNonZero()) {
            return first.getRate2();
        }
        return Money.one;
    }

    public void setOverrideRate(Money rateOverride) {
        // The Money.minusOne instance, compared by reference, clears the override; any other value
        // is stored only if it differs from the current effective rate, so setting the rate
        // already shown leaves rawExchangeRate or the transaction rate in charge. Properties are
        // saved in every case.
        if (rateOverride == Money.minusOne) {
            overrideExchangeRate = null;
        } else if (!getExchangeRate().equalTo(rateOverride)) {
            this.overrideExchangeRate = rateOverride;
        }
        saveProperties();
    }

    public void setRawExchangeRate(Money rateOverride) {
        this.rawExchangeRate = rateOverride;
    }

    public Money getRawExchangeRate() {
        return rawExchangeRate;
    }

    public Money getExchangeRateDisplay() {
        return MoneyMath.invert(getExchangeRate());
    }

    /**
     * The rate to the display currency that a currency pair's quote gave; until one comes, the
     * exchange rate, as the holding's own page converts it.
     */
    public Money getDisplayRate() {
        return displayRate != null ? displayRate : getExchangeRate();
    }

    public void setDisplayRate(Money displayRate) {
        this.displayRate = displayRate;
    }

    public Money getDisplayRateDisplay() {
        return MoneyMath.invert(getDisplayRate());
    }

    public Money getQuantity() {
        PositionSide position = getPositionType();
        // Short positions count as negative shares, so 100 shares short give a quantity of -100
        // and values built on it change sign.
        if (position == PositionSide.SHORT) {
            return getShares().negate();
        }
        return getShares();
    }

    /** Returns the quantity as an integer. */
    public Integer getQuantityInt() {
        return getQuantity().getValue().intValue();
    }

    /** Returns the last trade value converted with quoted exchanged rate. */
    public Money getNativeValue() {
        // Last trade at the exchange rate, without quantity or multiplier.
        return getLastTrade().multiply(getExchangeRate());
    }

    @Override
    public Money getNetChangePercent() {
        // A short gains when the price falls, so the percent is negated: a 4% rise reads as -4%.
        Money percent = super.getNetChangePercent();
        PositionSide position = getPositionType();
        if (position == PositionSide.SHORT) {
            return percent.negate();
        }
        return percent;
    }

    /** Returns today's change in position value. */
    public Money getDayValue() {
        Calendar now = Calendar.getInstance();
        Date added = getDateAdded();
        // On the day the holding was added the change is measured from the buy price, not the
        // quote's net change: buy 10, last 12, 100 shares and multiplier 1 give 200.
        if (DateUtil.isSameDay(now, added)) {
            return getLastTrade().subtract(getBuyPrice()).multiply(getQuantity()).multiply(getCurrencyMultiplier());
        }
        return getNetChange().multiply(getQuantity()).multiply(getCurrencyMultiplier());
    }

    public Money getPosition2() {
        // Position cost: buy price times quantity times currency multiplier, negative for shorts.
        return scaledDisplayValue(getQuantity());
    }


    public Money scaledDisplayValue(Money shares) {
        return getBuyPrice().multiply(shares).multiply(getCurrencyMultiplier());
    }

    public Money getOverrideValue() {
        // Position cost at getOverrideRate, which ignores overrideExchangeRate.
        return rateAdjusted(getPosition2(), getOverrideRate());
    }

    public Money getEffectiveValue() {
        Money rate = getDisplayRate();
        // getDisplayRate falls back to the exchange rate, so equality here includes the case where
        // no display rate was set; the override rate is then used.
        if (rate == null || rate.equalTo(getExchangeRate())) {
            rate = getOverrideRate();
        }
        return rateAdjusted(getPosition2(), rate);
    }

    /** Multiplies the value by the rate; a missing or zero rate counts as one. */
    private Money rateAdjusted(Money value, Money rate) {
        if (rate == null || rate.isZero()) {
            rate = Money.one;
        }
        if (value == null) {
            return Money.zero;
        }
        return value.multiply(rate);
    }

    /** Returns the position valued at the bid price. */
    public Money getPricePerShare() {
        // Bid times quantity times multiplier when the bid is nonzero and not the NOT_AVAILABLE
        // instance; otherwise getConvertedValue. A live quote must be present.
        if (getLiveQuote().getBid().isNonZero() &&
                getLiveQuote().getBid() != MoneyConstants.NOT_AVAILABLE) {
            return getLiveQuote().getBid().multiply(getQuantity()).multiply(getCurrencyMultiplier());
        }
        return getConvertedValue();
    }

    public Money getCostPerShare() {
        // Same rule as getPricePerShare, using the ask price.
        if (getLiveQuote().getAsk().isNonZero() &&
                getLiveQuote().getAsk() != MoneyConstants.NOT_AVAILABLE) {
            return getLiveQuote().getAsk().multiply(getQuantity()).multiply(getCurrencyMultiplier());
        }
        return getConvertedValue();
    }

    public Money getAveragePrice() {
        // Same rule again, using the previous close.
        if (getLiveQuote().getPreviousClose().isNonZero() &&
                getLiveQuote().getPreviousClose() != MoneyConstants.NOT_AVAILABLE) {
            return getLiveQuote().getPreviousClose().multiply(getQuantity()).multiply(getCurrencyMultiplier());
        }
        return getConvertedValue();
    }

    /**
     * Returns holding total value.
     */
    public Money getCurrentValue() {
        return getLastTrade().multiply(getQuantity()).multiply(getCurrencyMultiplier());
    }

    /** Returns the position valued at the day's open. */
    public Money getValueAtOpen() {
        // These three need a live quote and use the quoted value as it is.
        return getLiveQuote().getOpen().multiply(getQuantity()).multiply(getCurrencyMultiplier());
    }

    /** Returns the position valued at the day's high. */
    public Money getValueAtHigh() {
        return getLiveQuote().getDayHigh().multiply(getQuantity()).multiply(getCurrencyMultiplier());
    }

    /** Returns the position valued at the day's low. */
    public Money getValueAtLow() {
        return getLiveQuote().getDayLow().multiply(getQuantity()).multiply(getCurrencyMultiplier());
    }

    public Money getCurrentValueAlias() {
        return getCurrentValue();
    }

    public Money getNetGainLoss() {
        // Gain against the adjusted total, which includes return of capital and the market and
        // book values.
        return getCurrentValue().subtract(getAdjustedTotalCopy());
    }

    public Money getNetGainLossAdjusted() {
        return getCurrentValue().subtract(getAdjustedCost());
    }

    public Money getAdjustedCost() {
        // Position cost divided by priceOverride and multiplied by fxOverride when each is set:
        // cost 1000, price override 2 and fx override 1.1 give 550.
        Money costBasis = getPosition2();
        if (getPriceOverride() != null) {
            costBasis = costBasis.divide(getPriceOverride());
        }
        if (getFxOverride() != null) {
            costBasis = costBasis.multiply(getFxOverride());
        }
        return costBasis;
    }

    /** Returns the adjusted gain as a percent of the adjusted cost. */
    public Money getReturnPercent() {
        Money costBasis = getAdjustedCost();
        if (costBasis.isZero()) {
            return Money.zero;
        }
        // For a short of 100 bought at 10 with the price now 11, cost is -1000 and gain -100, so
        // -100 / -1000 * 100 = 10 is negated to -10 and a rise reads as a loss.
        Money percent = getNetGainLossAdjusted().divide(costBasis).multiply(100);
        PositionSide position = getPositionType();
        if (position == PositionSide.SHORT) {
            return percent.negate();
        }
        return percent;
    }

    public Money getDayReturnPercent() {
        // Uses the unconverted adjusted total and net gain, not the adjusted cost.
        Money costBasis = getAdjustedTotalCopy();
        if (costBasis.isZero()) {
            return Money.zero;
        }
        Money percent = getNetGainLoss().divide(costBasis).multiply(100);
        PositionSide position = getPositionType();
        if (position == PositionSide.SHORT) {
            return percent.negate();
        }
        return percent;
    }

    /**
     * Returns the converted return percent.
     */
    public Money getTotalReturnPercent() {
        // Converted gain over the rate-adjusted base value, with the same short sign flip.
        Money costBasis = getAdjustedBaseCopy();
        if (costBasis.isZero()) {
            return Money.zero;
        }
        Money percent = getConvertedGain().divide(costBasis).multiply(100);
        PositionSide position = getPositionType();
        if (position == PositionSide.SHORT) {
            return percent.negate();
        }
        return percent;
    }

    public Money getDayReturnPercent2() {
        return getDayReturnPercent();
    }

    public Money getConvertedValue() {
        // Current value at the exchange rate; getConvertedCurrentValue gives the same through
        // getCurrentValueAlias.
        return this.getCurrentValue().multiply(getExchangeRate());
    }

    /** Returns the security rate-adjusted current value. */
    public Money getValueAtDisplayRate() {
        return getCurrentValue().multiply(getDisplayRate());
    }

    /**  Returns the rate-adjusted current value. */
    public Money getConvertedCurrentValue() {
        return getCurrentValueAlias().multiply(getExchangeRate());
    }

    public Money getConvertedGain() {
        // Converted current value minus the base value, which is the adjusted total at the
        // override rate.
        return getConvertedValue().subtract(getAdjustedBaseCopy());
    }

    public Money getDisplayGain() {
        return getConvertedGain().multiply(getDisplayRate());
    }

    public Money getConvertedDayValue() {
        // Today's change at the exchange rate; getDisplayDayValue uses the display rate instead.
        return getDayValue().multiply(getExchangeRate());
    }

    public Money getDisplayDayValue() {
        return getDayValue().multiply(getDisplayRate());
    }

    public Money getAdjustedTotal() {
        // Cost after return of capital plus the first transaction's market and book values:
        // position 1000, return of capital 50, market 20 and book 5 give 975.
        return getPosition2().subtract(sumReturnOfCapital()).add(getMarketValue()).add(getBookValue2());
    }

    public Money getBaseValue() {
        return rateAdjusted(getAdjustedTotal(), getOverrideRate());
    }

    public Money getDisplayBase() {
        // Base value at the display rate, so the override rate and then the display rate are
        // applied in turn.
        return rateAdjusted(getBaseValue(), getDisplayRate());
    }

    public Money getAdjustedTotalCopy() {
        return getAdjustedTotal();
    }

    public Money getAdjustedBaseCopy() {
        return getBaseValue();
    }

    public Money getDisplayBaseCopy() {
        return getDisplayBase();
    }

    public Money getAdjustedPerShare() {
        // Divides by shares, not quantity, so a short's negative total gives a negative figure per
        // share; no shares give zero.
        if (getShares().isZero()) {
            return Money.zero;
        }
        return getAdjustedTotal().divide(getShares());
    }

    public Money getReturnPercentA() {
        // A works in the holding's own currency: gain is current value plus unconverted events
        // minus the adjusted total. Cost 1000, current 1050 and dividends 30 give gain 80 and 8%.
        Money cost = this.getTotalA();
        if (cost.isZero()) {
            return Money.zero;
        }
        Money diff = computeGainA(cost);
        Money percent = diff.divide(cost).multiply(Money.hundred);
        PositionSide position = getPositionType();
        if (position == PositionSide.SHORT) {
            return percent.negate();
        }
        return percent;
    }

    public Money getReturnPercentB() {
        // B is the converted counterpart: base value as cost, and converted value plus
        // rate-adjusted events on the gain side.
        Money cost = this.getTotalB();
        if (cost.isZero()) {
            return Money.zero;
        }
        Money diff = computeGainB(cost);
        Money percent = diff.divide(cost).multiply(Money.hundred);
        PositionSide position = getPositionType();
        if (position == PositionSide.SHORT) {
            return percent.negate();
        }
        return percent;
    }

    private Money computeGainA(Money cost) {
        return getCurrentValue().add(getFeeA()).subtract(cost);
    }

    private Money computeGainB(Money cost) {
        return getConvertedValue().add(getFeeB()).subtract(cost);
    }

    /** Returns a dividend-adjusted gain/loss amount. */
    public Money getGainA() {
        return computeGainA(getTotalA());
    }

    /** Returns a dividend-adjusted gain/loss amount. */
    public Money getGainB() {
        return computeGainB(getTotalB());
    }

    public Money getTotalA() {
        return getAdjustedTotal();
    }

    public Money getTotalB() {
        return getBaseValue();
    }

    protected Money getFeeA() {
        return computeEvents(false);
    }

    protected Money getFeeB() {
        return computeEvents(true);
    }

    protected Money computeEvents(boolean rateAdjusted) {
        // Cash and reinvested income both count here, with interest paid and fees deducted.
        return sumEvents(DIVIDEND_TYPES, rateAdjusted);
    }

    public Money sumIncome() {
        return sumEvents(Security.INCOME_TYPES, false);
    }

    public Money sumIncomeWithPrice() {
        return sumEvents(Security.INCOME_TYPES, true);
    }

    private Money sumReturnOfCapital() {
        return sumEvents(RETURN_OF_CAPITAL_TYPES, false);
    }

    /** Computes income transactions since the holding date. */
    public Money sumEvents(TransactionType2[] filterTypes, boolean priceAdjusted) {
        // Only transactions after the date added count; with no date added the sum is zero.
        Money dividers = Money.zero;
        if (getDateAdded() != null) {
            List<TransactionModel> dividends = getInstrument().getTransactionIndex()
                    .getTransactionsAfter(this.getSymbol3(), getDateAdded(), filterTypes);
            for (TransactionModel t : dividends) {
                Money rate = Money.one;
                // With priceAdjusted each amount is scaled by the transaction's own rate;
                // otherwise applyEvent receives Money.one and skips the multiply.
                if (priceAdjusted) {
                    rate = t.getRate2();
                }
                // When the event applied to at least as many shares as held now, the amount is
                // prorated: a 500 dividend over 1000 affected shares with 200 held adds 100.
                if (t.getDivSharesAffected().greaterOrEqual(getShares()) && t.getDivSharesAffected().isNonZero()) {
                    Money sharePrice = getShares().divide(t.getDivSharesAffected());
                    dividers = applyEvent(dividers, t.getTotal2().multiply(sharePrice), t.getType(), rate);
                } else if (t.getDivSharesAffected().isNonPositive()) {
                    // compute on the fly
                    Money owned = getInstrument().getTransactionIndex().getSharesOwned(getSymbol3(), t.getDate());
                    t.setDivSharesAffected(owned);
                    if (getInstrument().isLotTracking()) {
                        t.save();
                    }
                    if (owned.greaterOrEqual(getShares()) && owned.isNonZero()) {
                        Money sharePrice = getShares().divide(owned);
                        dividers = applyEvent(dividers, t.getTotal2().multiply(sharePrice), t.getType(), rate);
                    } else {
                        dividers = applyEvent(dividers, t.getTotal2(), t.getType(), rate);
                    }
                } else {
                    // Events over fewer shares than held are added in full.
                    dividers = applyEvent(dividers, t.getTotal2(), t.getType(), rate);
                }
            }
        }
        return dividers;
    }

    public void applyBuy(Money shares) {
        // Multiplies shares and divides the buy price by the same factor, so the cost stays the
        // same: 100 at 10 with factor 2 become 200 at 5.
        setShares(getShares().multiply(shares));
        if (shares.isNonZero()) {
            setBuyPrice(getBuyPrice().divide(shares));
        }
    }

    public void applySell(Money shares) {
        // The inverse of applyBuy: factor 2 turns 200 at 5 back into 100 at 10.
        if (shares.isNonZero()) {
            setShares(getShares().divide(shares));
        }
        setBuyPrice(getBuyPrice().multiply(shares));
    }

    public void applyAdjustment(Money price, Money shares) {
        // Zero factors are skipped; applyReversal with the same arguments undoes this call.
        if (price.isNonZero()) {
            setBuyPrice(getBuyPrice().multiply(price));
        }
        if (shares.isNonZero()) {
            setShares(getShares().multiply(shares));
        }
    }

    public void applyReversal(Money price, Money shares) {
        if (price.isNonZero()) {
            setBuyPrice(getBuyPrice().divide(price));
        }
        if (shares.isNonZero()) {
            setShares(getShares().divide(shares));
        }
    }

    /**
     * Returns the position valued at the cached close of the YTD cutoff date.
     */
    public Money getYtdPrice() {
        if (getDateAdded() == null) {
            return Money.zero;
        }
        // Midnight today, set to day 1 of the year, which is the first day of the current
        // year. Holdings added after this cutoff use the adjusted total.
        Date cutoff = new DateTime().withTime(0, 0, 0, 0).withDayOfYear(1).toDate();
        if (getDateAdded().getTime() > cutoff.getTime()) {
            return getAdjustedTotalCopy();
        }

        HistoricalQuote q = QuoteCache.getCachedQuote(this.getSymbol3(), cutoff, dataSource, "YTD", true);
        // Without a cached close for the cutoff, the adjusted total is the basis as well.
        if (q == null) {
            return getAdjustedTotalCopy();
        }
        Money close = new Money(Double.valueOf(q.getClose()));
        // Year-start value: quantity times that close times the currency multiplier.
        return getQuantity().multiply(close).multiply(getCurrencyMultiplier());
    }

    public Money getYtdValue() {
        if (getDateAdded() == null) {
            return Money.zero;
        }
        Date cutoff = new DateTime().withTime(0, 0, 0, 0).withDayOfYear(1).toDate();
        if (getDateAdded().getTime() > cutoff.getTime()) {
            return getAdjustedBaseCopy();
        }

        Money price = getYtdPrice();
        // A result equal to the adjusted total is treated like getYtdPrice's fallback and answered
        // with the base value.
        if (price.equalTo(getAdjustedTotalCopy())) {
            return getAdjustedBaseCopy();
        }

        // Converts the year-start value with the cutoff-day close of the pair from this holding's
        // currency to the portfolio's, or with the current exchange rate when no such quote is
        // found.
        HistoricalQuote q = QuoteCache.getQuoteForPair(getCurrency(), getInstrument().getCurrency(), cutoff, dataSource);
        if (q == null) {
            return price.multiply(getExchangeRate());
        }
        Money fxRate = new Money(Double.valueOf(q.getClose()));
        return price.multiply(fxRate);
    }

    public Money getRealizedGainValue() {
        Money basis = getYtdPrice();
        // Gain since the start of the year, or since purchase for later holdings, in the holding's
        // currency.
        return getCurrentValue().subtract(basis);
    }

    public Money getUnrealizedGainValue() {
        // Converted counterpart of getRealizedGainValue.
        Money basis = getYtdValue();
        return getConvertedValue().subtract(basis);
    }

    public Money getTotalReturnValue() {
        Money gain = getUnrealizedGainValue();
        // The NOT_AVAILABLE instance passes through unconverted.
        if (gain != MoneyConstants.NOT_AVAILABLE)
            return gain.multiply(getDisplayRate());
        return gain;
    }

    public Money getReturnPercentTotal() {
        Money deducted = getRealizedGainValue();
        if (deducted.isZero()) {
            return Money.zero;
        }
        else if (deducted.equalTo(getCurrentValue())) {
            return getDayReturnPercent();
        }

        Money basis = getCurrentValue().subtract(deducted);
        if (basis.isZero()) {
            return Money.zero;
        }
        // Current 1200 and a year-start value of 1000 give 200 / 1000 * 100 = 20, negated for
        // shorts.
        Money percent = deducted.divide(basis).multiply(100);
        PositionSide position = getPositionType();
        if (position == PositionSide.SHORT) {
            return percent.negate();
        }
        return percent;
    }

    /** Returns the number of days since date added. */
    public Integer getHoldingDays() {
        Date asOf = null;
        if (getInstrument().getAsOfDate() != null) {
            asOf = getInstrument().getAsOfDate();
        }
        // Counts to the portfolio's as-of date, passing null when there is none.
        return MoneyMath.countDays(getDateAdded(), asOf);
    }

    protected int getHoldingDaysCount(Date asOf) {
        return MoneyMath.countDays(getDateAdded(), asOf);
    }

    public String getHoldingDaysText() {
        return getHoldingDays().toString();
    }

    /** Returns the number of days since date added. */
    public Long getHoldingDaysLong() {
        Date asOf = null;
        if (getInstrument().getAsOfDate() != null) {
            asOf = getInstrument().getAsOfDate();
        }
        // Same span as getHoldingDays, counted with countWeekdays.
        return MoneyMath.countWeekdays(getDateAdded(), asOf);
    }

    public String getHoldingDaysLongText() {
        return getHoldingDaysLong().toString();
    }

    public Money getCurrentDistributions() {
        // The NOT_AVAILABLE instance, compared by reference, gives zero; the product uses shares,
        // so its sign ignores the position side.
        if (getDividendPerShare() == MoneyConstants.NOT_AVAILABLE) {
            return Money.zero;
        }
        return this.getShares().multiply(getDividendPerShare());
    }

    public Money getYieldPercent() {
        // A zero holdings-view realized gain gives zero before the include-cash choice, so
        // getYieldPercentBase is not reached then. With cash included the converted value is a
        // percent of that total; otherwise the net value is the denominator.
        if (getInstrument().getHoldingsView().getRealizedGain().isZero()) {
            return Money.zero;
        }
        if (!getInstrument().isIncludeCash()) {
            return getYieldPercentBase();
        }
        return getConvertedValue().divide(getInstrument().getHoldingsView().getRealizedGain()).multiply(100);
    }

    public Money getYieldPercentBase() {
        if (getInstrument().getHoldingsView().getNetValue().isZero()) {
            return Money.zero;
        }
        return getConvertedCurrentValue().divide(getInstrument().getHoldingsView().getNetValue()).multiply(100);
    }

    public Money getYieldPercentB() {
        // Same two-way choice against the benchmark portfolio; no benchmark gives zero.
        if (getBenchmark() != null && !getBenchmark().getHoldingsView().getRealizedGain().isZero()) {
            if (!getBenchmark().isIncludeCash()) {
                return getYieldPercentC();
            }
            return getConvertedValue().divide(getBenchmark().getHoldingsView().getRealizedGain()).multiply(100);
        }
        return Money.zero;
    }

    public Money getYieldPercentC() {
        if (getBenchmark() != null && !getBenchmark().getHoldingsView().getNetValue().isZero()) {
            return getConvertedCurrentValue().divide(getBenchmark().getHoldingsView().getNetValue()).multiply(100);
        }
        return Money.zero;
    }

    /**
     * Returns current distributions as a percent of the position cost.
     */
    public Money getIncomeYield() {
        if (getPosition2().isZero()) {
            return Money.zero;
        }
        // Distributions 30 on a position cost of 1000 give 3.
        return getCurrentDistributions().divide(getPosition2()).multiply(100);
    }

    public Money getAnnualizedReturnValue() {
        // A last trade that is the Money.zero instance returns the Money.min instance; other zero
        // values go on to annualizedReturn.
        if (getLastTrade() == Money.zero) {
            return Money.min;
        }
        // Days run from the date added to the last trade date, and the adjusted total is the cost.
        int days = getHoldingDaysCount(getLastTradeDate());
        Money cost = getAdjustedTotalCopy();
        return MoneyMath.annualizedReturn(getCurrentValue(), cost, days);
    }

    public Money getAnnualizedReturnCopy() {
        return getAnnualizedReturnValue();
    }

    public boolean isAnnualizable() {
        return true;
    }

    public Money getAnnualizedReturnAgain() {
        return getAnnualizedReturnValue();
    }

    public boolean isReturnable() {
        return true;
    }

    public Money getDividendsFromDefault() {
        // Computed once from the start of the as-of year and kept until initialize;
        // hasDividendsFromDefault reports whether that has happened without computing.
        if (dividendsFromDefault == null) {
            dividendsFromDefault = computeDividends(getDefaultStartDate());
        }
        return dividendsFromDefault;
    }

    public boolean hasDividendsFromDefault() {
        return (dividendsFromDefault != null);
    }

    public Money getDividendsFromStart() {
        if (dividendsFromStart == null) {
            // Same caching, from the day before the as-of date.
            dividendsFromStart = computeDividends(getStartDate());
        }
        return dividendsFromStart;
    }

    public boolean hasDividendsFromStart() {
        return (dividendsFromStart != null);
    }

    public Money getDividendsFromAdded() {
        if (dividendsFromAdded == null) {
            // Same caching from the date added; since computeDividends already requires dates
            // after the date added, this adds no further limit.
            dividendsFromAdded = computeDividends(getDateAdded());
        }
        return dividendsFromAdded;
    }

    public boolean hasDividendsFromAdded() {
        return (dividendsFromAdded != null);
    }

    /** Computes the sum of dividends since the specified start date. */
    private Money computeDividends(Date asOf) {
        List<TransactionModel> list = getInstrument().getTransactionIndex().getTransactionsForSymbol(this.getSymbol3());
        if (list == null) {
            return Money.zero;
        }
        // The transactions are copied and sorted by date, then buildPortfolio runs over the copies
        // with a CashFlowHandler for this holding and this holding's currency.
        List<TransactionModel> filteredTx = TransactionList.copyTransactions(list);
        Collections.sort(filteredTx, new TransactionDateComparator());

        CashFlowHandler cashFlow = new CashFlowHandler(this);
        getInstrument().getTransactionIndex().buildPortfolio(filteredTx, cashFlow, new Date(), false, "CIFD", this.currency, true, false);

        List<TransactionModel> dividends = TransactionList.filterByType(filteredTx, Security.DIVIDEND_TYPES);
        Money dividers = Money.zero;

        for (TransactionModel t : dividends) {
            try {
                // A dividend counts only if dated strictly after both the date added and asOf; a
                // null date makes getTime throw, which the catch below turns into a skip.
                boolean older = t.getDate().getTime() > getDateAdded().getTime();
                boolean within = t.getDate().getTime() > asOf.getTime();
                if (!(older && within)) {
                    continue;
                }
            }
            catch (NullPointerException e) {
                // missing dates skip the transaction
                continue;
            }

            // Shares are taken back to pre-split terms before comparing: 200 held after a 2-for-1
            // split give 100, so an event over 1000 shares adds a tenth of its total.
            PricePair<Money, Money> factors = splitFactors(null);
            Money sellFactor = getShares().divide(factors.getFirst());

            Money purchaseCosts = t.getTotal2();
            if (t.getDivSharesAffected().greaterOrEqual(sellFactor) && t.getDivSharesAffected().isNonZero()) {
                Money ratio = sellFactor.divide(t.getDivSharesAffected());
                dividers = applyEvent(dividers, t.getTotal2().multiply(ratio), t.getType(), Money.one);
            } else if (t.getDivSharesAffected().isNonZero()) {
                dividers = applyEvent(dividers, purchaseCosts, t.getType(), Money.one);
            }
        }
        return dividers;
    }

    private Money applyEvent(Money dividers, Money addend, TransactionType2 type, Money rate) {
        // rate is compared by reference, so only the Money.one instance skips the multiply;
        // INTEREST_OUT and FEES are subtracted and every other type is added.
        if (rate != Money.one) {
            addend = addend.multiply(rate);
        }
        if (type == TransactionType2.INTEREST_OUT || type == TransactionType2.FEES) {
            return dividers.subtract(addend);
        } else {
            return dividers.add(addend);
        }
    }

    /**
     * Returns the day before the as-of date, or yesterday when there is none.
     */
    protected Date getStartDate() {
        if (getInstrument() == null || getInstrument().getAsOfDate() == null) {
            return DateUtils.subtractDaysFromNow(1).toDate();
        }
        return DateUtils.subtractDays(getInstrument().getAsOfDate(), 1).toDate();
    }

    /**  Returns the start of the year of the as-of date, or of today when there is none. */
    protected Date getDefaultStartDate() {
        if (getInstrument() == null || getInstrument().getAsOfDate() == null) {
            return new DateTime().withDayOfYear(1).withTimeAtStartOfDay().toDate();
        }
        return new DateTime(getInstrument().getAsOfDate()).withDayOfYear(1).withTimeAtStartOfDay().toDate();
    }

    public List<TransactionModel> getLots() {
        // Needs a date added, since getTime is called on it directly; the search starts one day
        // after it and passes a null type filter.
        Date date = new DateTime(getDateAdded().getTime()).plusDays(1).toDate();
        return getInstrument().getTransactionIndex().getTransactionsAfter(getSymbol3(), date, (TransactionType2[])null);
    }

    protected PositionCalculator getCalculator() {
        if (calculator == null) {
            // Built once from the data source, benchmark symbol, absolute position cost, total
            // value, date added and calculation date; later changes to these reach it only after
            // clearCaches drops it.
            calculator = new PositionCalculator(dataSource,
                    getInstrument().getBenchmarkSymbol(), getPosition2().abs(), getTotalValue(),
                    getDateAdded(), getCalcDate());
        }
        return calculator;
    }

    protected Date getCalcDate() {
        // Falls back to the current time when the portfolio has no as-of date.
        if (getInstrument().getAsOfDate() != null) {
            return getInstrument().getAsOfDate();
        }
        return new Date();
    }

    public String getCalcName() {
        return getCalculator().getId();
    }

    public Money getCalcValueA() {
        return getCalculator().getValueA();
    }

    public Money getCalcValueB() {
        return getCalculator().getValueB();
    }

    public Money getCalcValueC() {
        return getCalculator().getValueC();
    }

    public Money getCalcValueD() {
        return getCalculator().getValueD();
    }

    public Money getCalcValueWithLoss() {
        // Current value minus today's change, passed to the calculator.
        Money val = getCurrentValue().subtract(getDayValue());
        return getCalculator().getCalcAdjustedValue(val);
    }

    public Money getCalcValueF() {
        return getCalculator().getValueF();
    }

    public Money getCalcValueG() {
        return getCalculator().getValueG();
    }

    public Money getCalcValueH() {
        return getCalculator().getValueH();
    }

    public Money getCalcValueI() {
        return getCalculator().getValueI();
    }

    public Money getCachedValueA() {
        return getCache().getBeginningValue();
    }

    public boolean isCachedFlagA() {
        return getCache().hasCachedAnnualizedTwr();
    }

    public Money getCachedValueB() {
        return getCache().getEndingValue();
    }

    public boolean isCachedFlagB() {
        return getCache().hasCachedIrr();
    }

    private SecurityReturns getCache() {
        if (returns == null) {
            // Created on first use and kept; clearCaches only resets it.
            returns = new SecurityReturns(this);
        }
        return returns;
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        // Prints as [id]symbol,shares,dateAdded.
        buf.append("[").append(getId()).append("]");
        buf.append(getSymbol3()).append(",");
        buf.append(getShares()).append(",");
        buf.append(getDateAdded());
        return buf.toString();
    }

    @Override
    public Class<?> getPropertyClass(String key) {
        // Matches the static registration, which maps overrideExchangeRate to Security.
        if (key.endsWith("ExchangeRate")) {
            return Security.class;
        }
        return super.getPropertyClass(key);
    }

    @Override
    public SyncedDao getCollection() {
        return getQuoteService();
    }

    @Override
    public PropertyAwareRecord createEmpty() {
        // Goes through copyShell, so the new record carries this holding's copied fields and
        // exchange rates rather than defaults.
        return copyShell();
    }

}
