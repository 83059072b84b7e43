package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Provides summary and total functions for holdings, as well as setting
 * various cached values of computed return and gain values.
 * <p>
 * Many of the points of overriding allow the {@link ConvertedPositionSummary}
 * to function while this one uses the native value of each position, rather
 * than converted to the base currency type.
 */
public class PositionSummary extends ValuedHolder<PortfolioModel> implements LedgerItem {

	/**
	 * Every total starts at zero rather than null, so the getters return zero until the first
	 * reset.
	 */
	private Money totalCost = Money.zero;
	private Money periodGain = Money.zero;
	private Money shortTermGain = Money.zero;
	private Money longTermGain = Money.zero;

	private Money realizedGain = Money.zero;
	private Money commissions = Money.zero;
	private Money valueChange = Money.zero;
	private Money weightedReturn = Money.zero;
	private Money dividendIncome = Money.zero;
	private Money interest = Money.zero;
	private Money rebates = Money.zero;
	private Money grossValue = Money.zero;
	private Money netValue = Money.zero;
	private Money marginInterest = Money.zero;
	private Money marginBalance = Money.zero;
	private Money accruedInterest = Money.zero;
	
	/** Cached market value amount */
	protected Money cachedMarketValue;
	/** Cached day value amount */
	protected Money cachedDayValue;
	/** Cached cost basis amount */
	protected Money cachedCostBasis;
	
	private Money exposure = Money.zero;
	/** The exposure as a percentage of the cash out amount. */
	private Money cashIn = Money.zero;
	private Money cashOut = Money.zero;
	private Money tradeValue = Money.zero;
	private Money tradeCost = Money.zero;
	/** The trade cost as a percentage of the trade value. */
	private Money tradeProceeds = Money.zero;
	private Money tradeTotal = Money.zero;
	private Money benchmark = Money.zero;
	/**
	 * Both calculators are created on first use by getSummary and getDetailSummary.
	 * invalidateSummaries resets them in place and never recreates them.
	 */
	private ListReturns summary;
	private ReturnCalculator detailSummary;
	/**
	 * Null means not loaded yet. loadPositions fills it once and invalidate sets it back to null.
	 * Iterating a CopyOnWriteArrayList walks a snapshot, so the loops below never see the list
	 * change under them.
	 */
	private List<Security> positions;
	/**
	 * When this summary computes a cached total, it clears the matching cache on the parent.
	 * getRelativeReturn divides by the parent's realized gain.
	 */
	public PositionSummary parent;
	
	/**
	 * Create the initial state of this position summary.
	 * @param portfolio the list of positions to sum
	 */
	public PositionSummary(PortfolioModel portfolio) {
		super(portfolio);
	}
	
	
	////////////////////////////////////////////////////////////////
	////                    Calculations                        ////
	////////////////////////////////////////////////////////////////
	
	/**
	 * Create the summary return time weighted rate of return calculator. This
	 * may be overridden by child classes.
	 * @param portfolio the portfolio to return the calculator for
	 * @return the global summary calculator
	 */
	protected ListReturns newSummary(PortfolioModel portfolio) {
		return new ListReturns(portfolio);
	}

	/**
	 * Create the detailed return calculator for the data. This may be
	 * overridden by child classes.
	 * @param portfolio the portfolio to return the calculator for
	 * @return a new detailed summary calculator for the list
	 */
	protected ReturnCalculator newDetailSummary(PortfolioModel portfolio) {
		return new BenchmarkReturns(portfolio);
	}

	/**
	 * Return the summary (total) time-weighted calculator for this summary.
	 * @return the summary return
	 */
	protected ReturnCalculator getSummary() {
		// The calculator is built lazily, not in the constructor, so the overridable factory runs
		// after subclass fields are set. GroupPositionSummary's factories read owner, children and
		// account, which are still null while the super constructor runs.
		if(summary == null)
			summary = newSummary(getItem());
		return summary;
	}

	/**
	 * Return the detailed calculator for this summary.
	 * @return the detailed summary return
	 */
	protected ReturnCalculator getDetailSummary() {
		// Lazy for the same reason as getSummary.
		if(detailSummary == null)
			detailSummary = newDetailSummary(getItem());
		return detailSummary;
	}

	
	////////////////////////////////////////////////////////////////
	//// Aggregation
	////////////////////////////////////////////////////////////////

	/**
	 * Create a transaction group (or subclass) that defines the amounts for the
	 * summary. This returns a grouped list.
	 * @param list the list of holdings to aggregate
	 * @return the new transaction group
	 */
	protected TransactionGroup newGroup(List<Security> list) {
		// ConvertedPositionSummary overrides this to build a DistinctTransactionGroup.
		return new TransactionGroup(list, false);
	}

	/**
	 * Create the reference for this position's parent.
	 * @param parent the parent of this position
	 */
	public void setParent(PositionSummary parent) {
		this.parent = parent;
	}

	/**
	 * Set the total amount of the benchmark.
	 * @param benchmark the total benchmark
	 */
	public void setBenchmark(Money benchmark) {
		this.benchmark = benchmark;
	}

	/**
	 * Accumulate the base value of the first argument into the return object
	 * converted to the base amount.
	 * @param base the base (original) object
	 * @param security the security to accumulate
	 * @param value the value of the object
	 */
	protected Money accumulate(Money base, Security security, Money value) {
		// The value is scaled per position by accumulateGross, then passed through
		// Formats.convertToBase, then added. For example, a value of 100 with a position rate of
		// 1.5 becomes 150 before the base conversion.
		return base.add(Formats.convertToBase(accumulateGross(security, value)));
	}
	
	/**
	 * Convert and add the value to the base amount.
	 * @param base the base amount
	 * @param value the amount to add as a value
	 * @return the added value
	 */
	protected Money accumulateAmount(Money base, Money value) {
		// Unlike accumulate, there is no per-position scale here, only the base conversion.
		return base.add(Formats.convertToBase(value));
	}
	
	/**
	 * Load the positions of the portfolio, grouping holdings that share a
	 * symbol. This will load them the first time it is needed. The list is returned under the same
	 * lock that invalidate takes, so a caller never reads the field after invalidate cleared it.
	 */
	private synchronized List<Security> loadPositions() {
		// Loads only once. Later calls keep the existing list until invalidate clears it.
		if(positions == null) {
			positions = new CopyOnWriteArrayList<Security>();
			for(String symbol : getItem().getIndex().keys()) {
				List<Security> list = getItem().findBySymbol(symbol);
				// A symbol with several holdings becomes one TransactionGroup, so each symbol
				// contributes a single entry. A symbol with no holdings adds nothing.
				if(list.size() > 1) {
					TransactionGroup group = newGroup(list);
					positions.add(group);
				} else if(list.size() > 0) {
					Security holding = list.get(0);
					positions.add(holding);
				}
			}
		}
		return positions;
	}
	
	/**
	 * Recalculate or recompute any values associated with this item.
	 */
	@Override
	public void reset() {

		// Positions must be loaded before the loop below.
		List<Security> loaded = loadPositions();
		
		// These locals shadow the fields. The fields change only through the setters after the
		// loop, so each overridable setter receives a finished total.
		Money totalCost = Money.zero;
		Money commissions = Money.zero;
		Money realizedGain = Money.zero;
		Money grossValue = Money.zero;
		Money shortTermGain = Money.zero;
		Money netValue = Money.zero;
		Money longTermGain = Money.zero;
		Money marginBalance = Money.zero;
		Money dividendIncome = Money.zero;
		Money marginInterest = Money.zero;
		Money interest = Money.zero;
		Money accruedInterest = Money.zero;
		Money exposure = Money.zero;
		Money cashOut = Money.zero;

		Money tradeValue = Money.zero;
		Money tradeCost = Money.zero;
		Money tradeTotal = Money.zero;
		
		// Cleared first and set again only if some position is active, so an empty portfolio ends
		// up inactive.
		getItem().setLoaded(false);

		// Cash seeds the realized-gain sum only when included. It is base-converted but not scaled
		// by an exchange rate.
		if(getItem().isIncludeCash())
			realizedGain = Formats.convertToBase(getItem().getCash());
		
		for(Security security : loaded) {
			totalCost = accumulateFee(security, totalCost);
			commissions = accumulateAmount(commissions, security.getConvertedGain());
			// The realized gain is built from each position's current value, on top of any cash.
			realizedGain = accumulate(realizedGain, security, security.getCurrentValue());
			grossValue = accumulate(grossValue, security, security.getCurrentValue());
			dividendIncome = accumulateNet(security, dividendIncome);
			// The day change is a percentage of the value before today's change, taken absolute so
			// that negative amounts add to the total rather than cancel.
			marginInterest = accumulateAmount(marginInterest,
				security.getConvertedValue().subtract(security.getConvertedDayValue()).abs());
			interest = accumulateAmount(interest, security.getConvertedDayValue());
			// Money.min marks a missing last trade; such positions add nothing. Otherwise the term
			// is |last × quantity × currency multiplier × rate|, with no base conversion. For
			// example, last 10, quantity −5, multiplier 1 and rate 2 gives 100.
			if(security.getLiveQuote().getLastTrade() != Money.min)
				netValue = netValue.add(
					accumulateGross(security, security.getLiveQuote().getLastTrade().multiply(security.getQuantity()).
					multiply(security.getCurrencyMultiplier())).abs());
			// The total cost sums each position's total return and the long-term gain its absolute
			// value, while the Cost (short-term gain), the dividend income and the margin balance sum
			// the cost bases with commissions and fees, the last one absolute, as the gain and its
			// percentage take them. These go through the hooks that ConvertedPositionSummary overrides.
			shortTermGain = accumulateNet(security, shortTermGain);
			marginBalance = accumulateNetPct(security, marginBalance);
			longTermGain = accumulateFeePct(security, longTermGain);
			accruedInterest = accumulate(accruedInterest, security, security.getCurrentDistributions());
			exposure = accumulateAmount(exposure, security.getRealizedGainValue());
			// The scaled YTD price is added as an absolute value, without base conversion.
			cashOut = cashOut.add(accumulateGross(security, security.getYtdPrice()).abs());
			
			tradeValue = accumulate(tradeValue, security, security.getCalcValueC());
			tradeCost = accumulate(tradeCost, security, security.getCalcValueD());
			tradeTotal = accumulate(tradeTotal, security, security.getCalcValueWithLoss());
			
			if(security.isActive())
				getItem().setLoaded(true);
		}
		
		setTotalCost(totalCost);
		setCommissions(commissions);
		setRealizedGain(realizedGain);
		setGrossValue(grossValue);
		setShortTermGain(shortTermGain);
		setLongTermGain(longTermGain);
		setDividendIncome(dividendIncome);
		setInterest(interest);
		setNetValue(netValue);
		setMarginBalance(marginBalance);
		setMarginInterest(marginInterest);
		setAccruedInterest(accruedInterest);
		setExposure(exposure);

		// Guards division by zero. For example, an exposure of 25 over a cash-out of 200 gives
		// 12.5.
		if(cashOut.isNonZero())
			setCashIn(exposure.divide(cashOut).multiply(100));
		else
			setCashIn(Money.zero);
		setCashOut(cashOut);

		// For example, a total cost of 30 over a dividend income of 400 gives 7.5. An empty
		// dividend income gives zero.
		if(dividendIncome.isNonZero())
			setPeriodGain(totalCost.divide(dividendIncome).multiply(100));
		else
			setPeriodGain(Money.zero);

		// getAdjustedCommissions reads the commissions field, so setCommissions must run before
		// this. For example, commissions of 20, a rate of 1.5 and a margin balance of 600 give a
		// value change of 3.33 and a weighted return of 5.
		if(marginBalance.isNonZero()) {
			setValueChange(commissions.divide(marginBalance).multiply(100));
			setWeightedReturn(getAdjustedCommissions().divide(marginBalance).multiply(100));
		} else {
			setValueChange(Money.zero);
			setWeightedReturn(Money.zero);
		}
		// This reads getValueChange, so it must follow the block above.
		setCost(getValueChange());
		
		// This reads getInterest, which setInterest filled earlier in this method.
		if(marginInterest.isNonZero())
			setRebates(getInterest().divide(marginInterest).multiply(100));
		else
			setRebates(Money.zero);
		// The folder tree's Today column: the day change in percent, so it follows setRebates.
		setValue(getRebates());
		
		setTradeValue(tradeValue);
		setTradeCost(tradeCost);
		// For example, a trade cost of 5 over a trade value of 200 gives 2.5.
		if(tradeValue.isNonZero())
			setTradeProceeds(tradeCost.divide(tradeValue).multiply(100));
		else
			setTradeProceeds(Money.zero);
		setTradeTotal(tradeTotal);
	}

	
	////////////////////////////////////////////////////////////////
	////              Aggregation Interface Point               ////
	////////////////////////////////////////////////////////////////

	/**
	 * Accumulate a native amount of a holding into a summary.
	 * @param position the position to aggregate
	 * @param value the value to apply
	 * @return the scaled value
	 */
	protected Money accumulateGross(Security position, Money value) {
		// The scale is the position's exchange rate. applyScale treats a null or zero rate as one.
		return applyScale(value, position.getExchangeRate());
	}
	
	/**
	 * Scale a value of a child summary by the exchange rate of its portfolio.
	 * @param summary the child summary to retrieve the scale from
	 * @param value the value to accumulate
	 */
	protected Money accumulateChild(PositionSummary summary, Money value) {
		// The scale is the child's portfolio exchange rate, so the child must have a non-null
		// item.
		return applyScale(value, summary.getItem().getExchangeRate());
	}

	/**
	 * Apply the scale value to an existing value. A missing or zero scale is
	 * treated as one.
	 * @param element the element to scale
	 * @param value the value to apply
	 * @return the scaled value
	 */
	protected Money applyScale(Money element, Money value) {
		// A null or zero scale counts as one, so a value of 50 with scale 0 stays 50. A null
		// element yields zero, so a missing amount adds nothing.
		if(value == null || value.isZero())
			value = Money.one;
		if(element == null)
			return Money.zero;
		else
			return element.multiply(value);
	}
	
	/**
	 * Add the net amount of a position, converted to the base amount.
	 * @param position the position to aggregate
	 * @param net the net amount to aggregate
	 * @return the aggregated amount
	 */
	protected Money accumulateNet(Security position, Money net) {
		// No per-position scale is applied here, unlike accumulate.
		return net.add(Formats.convertToBase(position.getTotalB()));
	}

	/**
	 * Apply a fee adjustment into the supplied base amount.
	 * @param position the position to compute
	 * @param value the base value to add to
	 * @return the accumulated amount
	 */
	protected Money accumulateFee(Security position, Money value) {
		return value.add(Formats.convertToBase(position.getGainB()));
	}

	/**
	 * Add the absolute fee amount of a position to the base value.
	 * @param position the position to compute
	 * @param value the base value to add to
	 * @return the accumulated amount
	 */
	protected Money accumulateFeePct(Security position, Money value) {
		return value.add(Formats.convertToBase(position.getGainB().abs()));
	}

	/**
	 * Add the absolute net amount of a position to the base value.
	 * @param position the position to compute
	 * @param value the base value to add to
	 * @return the accumulated amount
	 */
	protected Money accumulateNetPct(Security position, Money value) {
		return value.add(Formats.convertToBase(position.getTotalB().abs()));
	}

	
	////////////////////////////////////////////////////////////////
	////            Individual Net Value Interface              ////
	////////////////////////////////////////////////////////////////

	/**
	 * Return the cached cost basis of a holding, converted to the base amount.
	 * @param position the position to use
	 * @return the adjusted holding
	 */
	protected Money marketValueOf(Security position) {
		return Formats.convertToBase(accumulateGross(position, position.getDividendsFromDefault()));
	}
	
	/**
	 * Return the cached market value of a holding, converted to the base
	 * amount.
	 * @param position the position to use
	 * @return the adjusted holding
	 */
	protected Money costOf(Security position) {
		return Formats.convertToBase(accumulateGross(position, position.getDividendsFromStart()));
	}

	/**
	 * Return the cached dividend amount of a holding, converted to the base
	 * amount.
	 * @param position the position to use
	 * @return the adjusted holding
	 */
	protected Money gainOf(Security position) {
		return Formats.convertToBase(accumulateGross(position, position.getDividendsFromAdded()));
	}

	
	////////////////////////////////////////////////////////////////
	////            Cached Net Value Interface                  ////
	////////////////////////////////////////////////////////////////
	
	/**
	 * Compute and set the cached market value. This only needs to be computed
	 * if the aggregated values are opened.
	 * @return the aggregated market value
	 */
	public Money getMarketValue2() {
		// Null marks the total as stale. loadPositions runs first because invalidate may have
		// dropped the list. Clearing the parent's cache makes it rebuild from this new value on
		// its next read. The sum uses marketValueOf, which reads each position's cached cost
		// basis.
		if(cachedMarketValue == null) {
			cachedMarketValue = Money.zero;
			for(Security security : loadPositions())
				cachedMarketValue = cachedMarketValue.add(marketValueOf(security));
			if(parent != null)
				parent.cachedMarketValue = null;
		}
		return cachedMarketValue;
	}
	
	/**
	 * Compute and set the cached day value. This only needs to be computed if
	 * the aggregated values are opened.
	 * @return the aggregated day value
	 */
	public Money getDayValue() {
		// Same pattern as getMarketValue2, summing costOf for each position.
		if(cachedDayValue == null) {
			cachedDayValue = Money.zero;
			for(Security security : loadPositions())
				cachedDayValue = cachedDayValue.add(costOf(security));
			if(parent != null)
				parent.cachedDayValue = null;
		}
		return cachedDayValue;
	}
	
	/**
	 * Compute and set the cached cost basis. This only needs to be computed
	 * if the aggregated values are opened.
	 * @return the aggregated cost basis
	 */
	public Money getCostBasis2() {
		// Same pattern as getMarketValue2, summing gainOf for each position.
		if(cachedCostBasis == null) {
			cachedCostBasis = Money.zero;
			for(Security security : loadPositions())
				cachedCostBasis = cachedCostBasis.add(gainOf(security));
			if(parent != null)
				parent.cachedCostBasis = null;
		}
		return cachedCostBasis;
	}

	/**
	 * Impose a ready check on the market value.
	 * @return true if the total is defined
	 */
	public boolean hasMarketValue() {
		// True once the total has been computed and not yet cleared. GroupPositionSummary checks
		// this before summing children so it never caches a partial total.
		return cachedMarketValue != null;
	}
	
	/**
	 * Impose a ready check on the day value.
	 * @return true if the total is defined
	 */
	public boolean hasDayValue() {
		return cachedDayValue != null;
	}

	/**
	 * Impose a ready check on the cost basis.
	 * @return true if the total is defined
	 */
	public boolean hasCostBasis() {
		return cachedCostBasis != null;
	}


	////////////////////////////////////////////////////////////////
	////                 Get/Set Definitions                    ////
	////////////////////////////////////////////////////////////////

	/**
	 * Return the display name of this portfolio.
	 * @return the portfolio name
	 */
	public String getName() {
		return getItem().getFolderName();
	}

	/**
	 * Return the currency of the portfolio.
	 * @return the account currency
	 */
	public Currency getCurrency() {
		return getItem().getCurrency();
	}

	/**
	 * Return the cash of the portfolio if cash is included, otherwise zero.
	 * @return the current value amount of the account
	 */
	public Money getCurrentValue() {
		// Returns the raw cash, while reset adds the base-converted cash.
		if(getItem().isIncludeCash())
			return getItem().getCash();
		else
			return Money.zero;
	}

	/**
	 * Return the current value as a percentage of the realized gain.
	 * @return the return percent
	 */
	public Money getReturnPct() {
		// Only a positive realized gain gives a percentage; zero or negative gives zero. For
		// example, 50 over 200 gives 25.
		if(getRealizedGain().greaterThan(Money.zero))
			return getCurrentValue().divide(getRealizedGain()).multiply(100);
		else
			return Money.zero;
	}

	/**
	 * Return the total aggregated cost basis.
	 * @return the total cost
	 */
	public Money getTotalCost() {
		return totalCost;
	}

	/**
	 * Set a new total cost basis.
	 * @param totalCost the basis to set
	 */
	public void setTotalCost(Money totalCost) {
		this.totalCost = totalCost;
	}

	/**
	 * Return the total cost multiplied by the portfolio exchange rate.
	 * @return the adjusted total cost
	 */
	public Money getAdjustedCost() {
		return getTotalCost().multiply(getItem().getExchangeRate());
	}

	public Money getPeriodGain() {
		return periodGain;
	}

	public void setPeriodGain(Money periodicGain) {
		this.periodGain = periodicGain;
	}

	/**
	 * Return the short-term gain for this account.
	 * @return the account gain
	 */
	public Money getShortTermGain() {
		return shortTermGain;
	}

	public void setShortTermGain(Money shortTermGain) {
		this.shortTermGain = shortTermGain;
	}

	public Money getLongTermGain() {
		return longTermGain;
	}

	protected void setLongTermGain(Money longTermGain) {
		this.longTermGain = longTermGain;
	}

	/**
	 * Return the accrued interest as a percentage of the short-term gain.
	 * @return the accrual percent
	 */
	public Money getAccruedReturnPct() {
		// For example, accrued interest of 3 over a short-term gain of 60 gives 5.
		if(getShortTermGain().isZero())
			return Money.zero;
		else
			return getAccruedInterest().divide(getShortTermGain()).multiply(100);
	}

	/**
	 * Return the realized gain.
	 * @return the realized gain
	 */
	public Money getRealizedGain() {
		return realizedGain;
	}

	public void setRealizedGain(Money realizedGain) {
		this.realizedGain = realizedGain;
	}

	/**
	 * Return the realized gain multiplied by the portfolio exchange rate.
	 * @return the adjusted realized gain
	 */
	public Money getAdjustedRealized() {
		return getRealizedGain().multiply(getItem().getExchangeRate());
	}

	/**
	 * Return the gross value of this position.
	 * @return the gross value
	 */
	public Money getGrossValue() {
		return grossValue;
	}

	public void setGrossValue(Money grossValue) {
		this.grossValue = grossValue;
	}

	/**
	 * Return the total commissions for the portfolio.
	 * @return the total commissions
	 */
	public Money getCommissions() {
		return commissions;
	}

	public void setCommissions(Money commissions) {
		this.commissions = commissions;
	}

	/**
	 * Return the commissions multiplied by the portfolio exchange rate.
	 * @return the adjusted commissions
	 */
	public Money getAdjustedCommissions() {
		return getCommissions().multiply(getItem().getExchangeRate());
	}

	/**
	 * Return the change in value for the portfolio.
	 * @return the current value change
	 */
	public Money getValueChange() {
		return valueChange;
	}

	public void setValueChange(Money valueChange) {
		this.valueChange = valueChange;
	}

	/**
	 * Return the weighted return.
	 * @return the weighted return
	 */
	public Money getWeightedReturn() {
		return weightedReturn;
	}

	public void setWeightedReturn(Money weightedReturn) {
		this.weightedReturn = weightedReturn;
	}


	////////////////////////////////////////////////////////////////
	//// Incoming Benchmark Value Retrieval                     ////
	////////////////////////////////////////////////////////////////

	/**
	 * Returns the real gain as compared to an incoming benchmark value. This is
	 * how much the active portfolio beat the benchmark.
	 * @return the amount over or under the benchmark
	 */
	public Money getBenchmarkDifference() {
		// setBenchmark accepts null, which yields zero here.
		if(benchmark != null)
			return getRealizedGain().subtract(this.benchmark);
		else
			return Money.zero;
	}

	/**
	 * Returns the difference to the benchmark as a percentage of the
	 * benchmark.
	 * @return the percent over or under the benchmark
	 */
	public Money getBenchmarkReturnPct() {
		// For example, a realized gain of 110 against a benchmark of 100 gives a difference of 10,
		// which is 10 percent.
		if(benchmark != null && benchmark.isNonZero())
			return getBenchmarkDifference().divide(benchmark).multiply(Money.hundred);
		else
			return Money.zero;
	}


	////////////////////////////////////////////////////////////////
	//// Dividend Value Retrieval                               ////
	////////////////////////////////////////////////////////////////

	/**
	 * Return the dividend amount we collect.
	 * @return the dividend total
	 */
	public Money getDividendIncome() {
		return dividendIncome;
	}

	public void setDividendIncome(Money dividendValue) {
		this.dividendIncome = dividendValue;
	}

	/**
	 * Return the dividend amount we collect in the base adjusted currency.
	 * @return the dividend total
	 */
	public Money getAdjustedDividendIncome() {
		return getDividendIncome().multiply(getItem().getExchangeRate());
	}

	/**
	 * Return the interest total.
	 * @return the interest
	 */
	public Money getInterest() {
		return interest;
	}

	public void setInterest(Money interest) {
		this.interest = interest;
	}

	/**
	 * Return the interest multiplied by the portfolio exchange rate.
	 * @return the adjusted interest
	 */
	public Money getAdjustedInterest() {
		return getInterest().multiply(getItem().getExchangeRate());
	}

	/**
	 * Return the interest as a percentage of the margin interest.
	 * @return the rebate percent
	 */
	public Money getRebates() {
		return rebates;
	}

	public void setRebates(Money rebates) {
		this.rebates = rebates;
	}


	////////////////////////////////////////////////////////////////
	//// Tiny net value                                         ////
	////////////////////////////////////////////////////////////////

	/**
	 * Return the net value of this portfolio.
	 * @return the net value
	 */
	public Money getNetValue() {
		return netValue;
	}

	public void setNetValue(Money netValue) {
		this.netValue = netValue;
	}

	/**
	 * Return the margin interest incurred.
	 * @return the amount paid
	 */
	public Money getMarginInterest() {
		return marginInterest;
	}

	public void setMarginInterest(Money marginInterest) {
		this.marginInterest = marginInterest;
	}

	/**
	 * Return the margin balance.
	 * @return the margin balance
	 */
	public Money getMarginBalance() {
		return marginBalance;
	}

	public void setMarginBalance(Money marginBalance) {
		this.marginBalance = marginBalance;
	}

	public Money getAccruedInterest() {
		return accruedInterest;
	}

	public void setAccruedInterest(Money accruedInterest) {
		this.accruedInterest = accruedInterest;
	}


	////////////////////////////////////////////////////////////////
	//// Exposure                                               ////
	////////////////////////////////////////////////////////////////

	/**
	 * Set the exposure amount of the account.
	 * @param exposure the amount exposed
	 */
	public void setExposure(Money exposure) {
		this.exposure = exposure;
	}

	/**
	 * Return the exposure amount of the account.
	 * @return the exposure amount
	 */
	public Money getExposure() {
		return exposure;
	}

	/**
	 * Return the exposure amount multiplied by the portfolio exchange rate.
	 * @return the amount in account currency
	 */
	public Money getAdjustedExposure() {
		return getExposure().multiply(getItem().getExchangeRate());
	}

	/**
	 * Set the exposure as a percentage of the cash out amount.
	 * @param cashIn the percent to set
	 */
	public void setCashIn(Money cashIn) {
		this.cashIn = cashIn;
	}

	/**
	 * Return the exposure as a percentage of the cash out amount.
	 * @return the exposure percent
	 */
	public Money getCashIn() {
		return cashIn;
	}

	public void setCashOut(Money cashOut) {
		this.cashOut = cashOut;
	}

	public Money getCashOut() {
		return cashOut;
	}

	
	////////////////////////////////////////////////////////////////
	//// Account Balances - Implements LedgerItem               ////
	////////////////////////////////////////////////////////////////
	
	/**
	 * Return the exchange rate of the portfolio.
	 * @return the account value
	 */
	public Money getAccountValue() {
		return getItem().getExchangeRate();
	}

	/**
	 * Return the rounded exchange rate of the portfolio.
	 * @return the account balance
	 */
	public Money getCashBalance() {
		return getItem().getRoundedExchangeRate();
	}
	
	
	////////////////////////////////////////////////////////////////
	//// Global Time-Weighted Summary                           ////
	////////////////////////////////////////////////////////////////
	
	public Money getSummaryTotal() {
		// Calling this creates the summary calculator if it does not exist yet.
		return getSummary().getBeginningValue();
	}
	
	/**
	 * Return true if the summary calculator has a cached annualized
	 * time-weighted return.
	 * @return true if defined
	 */
	public boolean hasSummaryValue() {
		return getSummary().hasCachedAnnualizedTwr();
	}

	/**
	 * Return the ending value of the summary calculator.
	 * @return the rate of return
	 */
	public Money getSummaryGain() {
		return getSummary().getEndingValue();
	}

	/**
	 * Returns true if the summary calculator has a cached internal rate of
	 * return.
	 * @return true if defined
	 */
	public boolean hasSummaryDividends() {
		return getSummary().hasCachedIrr();
	}
	
	
	////////////////////////////////////////////////////////////////
	//// Returns                                                ////
	////////////////////////////////////////////////////////////////
	
	/**
	 * Return the adjusted realized gain as a percentage of the parent's
	 * realized gain, or null if there is no parent or its gain is zero.
	 * @return the relative return
	 */
	public Money getRelativeReturn() {
		// Returns null rather than zero, so callers can tell "no figure" from 0%. The numerator is
		// scaled by this portfolio's rate, while the parent's gain is used as stored. For example,
		// 30 over 120 gives 25.
		if(parent == null)
			return null;
		else if(parent.getRealizedGain().isZero())
			return null;
		else
			return getAdjustedRealized().divide(parent.getRealizedGain()).multiply(100);
	}

	/**
	 * Return the benchmark symbol of the portfolio.
	 * @return the benchmark symbol
	 */
	public String getCurrencyCode() {
		return item.getBenchmarkSymbol();
	}
	
	
	////////////////////////////////////////////////////////////////
	//// Trades                                                 ////
	////////////////////////////////////////////////////////////////

	/**
	 * Set the total amount of trading activity for this position.
	 * @param tradeValue the total amount of trade activity
	 */
	public void setTradeValue(Money tradeValue) {
		this.tradeValue = tradeValue;
	}

	/**
	 * Return the total amount of trading activity for this position.
	 * @return the total amount of trade activity
	 */
	public Money getTradeValue() {
		return tradeValue;
	}

	/**
	 * Set the trade cost for this position.
	 * @param value the total amount of trade cost
	 */
	public void setTradeCost(Money value) {
		this.tradeCost = value;
	}

	/**
	 * Return the trade cost for this position.
	 * @return the total amount of trade cost
	 */
	public Money getTradeCost() {
		return tradeCost;
	}

	/**
	 * Set the trade cost as a percentage of the trade value.
	 * @param tradeProceeds the percent to set
	 */
	public void setTradeProceeds(Money tradeProceeds) {
		this.tradeProceeds = tradeProceeds;
	}

	/**
	 * Return the trade cost as a percentage of the trade value.
	 * @return the percent return of the trades
	 */
	public Money getTradeProceeds() {
		return tradeProceeds;
	}

	/**
	 * Set the total trading activity for this position.
	 * @param value the total net activity
	 */
	public void setTradeTotal(Money value) {
		this.tradeTotal = value;
	}

	/**
	 * Return the total trading activity for this position.
	 * @return the total net activity
	 */
	public Money getTradeTotal() {
		return tradeTotal;
	}

	/**
	 * Return the trade total as a percentage of the long-term gain.
	 * @return the percent, or null
	 */
	public Money getTradeReturnPct() {
		// Returns null, not zero, when the long-term gain is zero. For example, 15 over 60 gives
		// 25.
		Money maxValue = getLongTermGain();
		if(maxValue.isZero())
			return null;
		else
			return tradeTotal.divide(maxValue).multiply(100);
	}
	
	
	////////////////////////////////////////////////////////////////
	//// Holdings Detail                                        ////
	////////////////////////////////////////////////////////////////
	
	/**
	 * Return true if the detail calculator has a cached internal rate of
	 * return.
	 * @return true if defined
	 */
	public boolean hasDetailValue() {
		return getDetailSummary().hasCachedIrr();
	}

	/**
	 * Return the ending value of the detail calculator.
	 * @return the rate of return
	 */
	public Money getDetailGain() {
		return getDetailSummary().getEndingValue();
	}

	/**
	 * Returns true if the detail calculator has a cached annualized
	 * time-weighted return.
	 * @return true if defined
	 */
	public boolean isDetailPositive() {
		return getDetailSummary().hasCachedAnnualizedTwr();
	}

	/**
	 * Returns the total (beginning) value of this item.
	 * @return the total value
	 */
	public Money getDetailTotal() {
		return getDetailSummary().getBeginningValue();
	}
	
	
	////////////////////////////////////////////////////////////////
	////                   Cache Management                     ////
	////////////////////////////////////////////////////////////////

	/**
	 * Reset any cached or currently calculated value in this position summary,
	 * including the loaded positions and both calculators.
	 */
	public void invalidate() {
		// Positions are dropped so the next reset or cached getter reloads them. The calculators
		// are reset, not replaced. The parent's caches are left untouched.
		synchronized(this) { positions = null; }
		invalidateSummaries();
		clearCachedTotals();
	}
	
	/**
	 * Invalidate the underlying summary/detail calculators so they have to be
	 * re-run.
	 */
	public void invalidateSummaries() {
		// Only calculators that already exist are reset; none are created here.
		if(summary != null)
			summary.reset();
		if(detailSummary != null)
			detailSummary.reset();
	}
	
	/**
	 * Clear the cached totals so they are recalculated on next access.
	 */
	private void clearCachedTotals() {
		cachedDayValue = null;
		cachedMarketValue = null;
		cachedCostBasis = null;
	}

	
	////////////////////////////////////////////////////////////////
	//// LedgerItem implementation                              ////
	////////////////////////////////////////////////////////////////

	/**
	 * Inclusion in totals
	 */
	boolean included = true;
	
	@Override
	public boolean isIncluded() {
		return included;
	}
	
	/**
	 * Set whether this item is included in totaling.
	 * @param included false to exclude it
	 */
	public void setIncluded(boolean included) {
		this.included = included;
	}
	
	/**
	 * The type of row, standard by default.
	 */
	RowType type = RowType.STANDARD;
	
	@Override
	public RowType getRowType() {
		return type;
	}

	/**
	 * Set the type of row.
	 * @param type the type of row
	 */
	public void setType(RowType type) {
		this.type = type;
	}

	@Override
	public int compareWith(LedgerItem item) {
		// A null item sorts before this one. Any other item must be a PositionSummary, otherwise
		// the cast throws.
		if(item == null)
			return 1;
		PortfolioModel that = ((PositionSummary) item).getItem();
		// Summaries with no portfolio sort before those that have one.
		if(getItem() == null && that == null)
			return 0;
		else if(getItem() == null)
			return -1;
		else if(that == null)
			return 1;
		else {
			// Both positions must be non-null, because compareTo unboxes them.
			Integer my = getItem().getPosition();
			Integer their = that.getPosition();
			return my.compareTo(their);
		}
	}

	@Override
	public boolean isActive() {
		return getItem().isActive();
	}

}
