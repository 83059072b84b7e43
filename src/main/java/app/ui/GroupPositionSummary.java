package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;

import java.util.List;

/**
 * Provides summary and total functions for holdings.
 * This will operate on the derived children.
 */
public class GroupPositionSummary extends PositionSummary {
	
	/** The owner of the child portfolios */
	private Database owner;
	/** The children of this summary. Each child is itself a portfolio */
	private List<PortfolioModel> children;
	/** The currency of the account that represents the data */
	private Currency account;
	/** The computed current value of the account amount */
	private Money currentValue = Money.one;
	/** The adjusted commissions to apply */
	private Money adjustedCommissions = Money.zero;
	/** The adjusted exposure amount to apply */
	private Money adjustedExposure = Money.zero;
	
	/**
	 * Create the initial state of this position summary.
	 * @param account the owner of the child portfolios
	 * @param children the list of child portfolios to sum
	 * @param currency the currency of the account
	 */
	public GroupPositionSummary(Database account, List<PortfolioModel> children, Currency currency) {
		// There is no single portfolio, so getItem() is null here. Any inherited method that reads
		// the item must be overridden or left uncalled.
		super(null);
		this.owner = account;
		this.children = children;
		this.account = currency;
	}

	
	////////////////////////////////////////////////////////////////
	////                    Calculations                        ////
	////////////////////////////////////////////////////////////////
	
	/**
	 * Create the summary changes calculator.
	 * @param portfolio the portfolio to use
	 * @return a new summary calculator
	 */
	protected SummaryReturns newGroupSummary(PortfolioModel portfolio) {
		// The portfolio argument is ignored; the calculator is built from the owner, the children
		// and the account.
		return new SummaryReturns(owner, children, account);
	}

	/**
	 * Create the actual values calculator.
	 * @param portfolio the portfolio to use
	 * @return a new summary calculator
	 */
	protected GroupBenchmarkReturns newGroupDetailSummary(PortfolioModel portfolio) {
		return new GroupBenchmarkReturns(owner, children, account);
	}

	/**
	 * Return the summary changes calculator.
	 * @param portfolio the portfolio to use
	 * @return the summary calculator
	 */
	@Override
	protected ListReturns newSummary(PortfolioModel portfolio) {
		return newGroupSummary(portfolio);
	}

	/**
	 * Return the actual values calculator.
	 * @param portfolio the portfolio to use
	 * @return the summary calculator
	 */
	@Override
	protected ReturnCalculator newDetailSummary(PortfolioModel portfolio) {
		return newGroupDetailSummary(portfolio);
	}

	
	////////////////////////////////////////////////////////////////
	//// Cached Net Value Interface                             ////
	////////////////////////////////////////////////////////////////

	/**
	 * Compute and set the cached market value. This only needs to be computed
	 * if the aggregated values are opened.
	 * @return the aggregated market value
	 */
	@Override
	public Money getMarketValue2() {
		// The total is actually a repeating calculation, although the individual amounts are cached
		if(cachedMarketValue == null && children != null) {
			// With null children the total stays null. Excluded children are skipped. If any
			// included child has no market value yet, the cache is reset and zero is returned, so
			// a partial sum is never kept and the next call retries. Each child is scaled by its
			// own rate; for example, values 100 and 50 at rates 1 and 2 give 200.
			cachedMarketValue = Money.zero;
			for(PortfolioModel portfolio : children) {
				if(portfolio.isIncludeInTotals()) {
					PositionSummary summary = portfolio.getHoldingsView();
					if(!summary.hasMarketValue()) {
						cachedMarketValue = null;
						return Money.zero;
					} else
						cachedMarketValue = cachedMarketValue.add(accumulateChild(summary, summary.getMarketValue2()));
				}
			}
		}
		return cachedMarketValue;
	}
	
	/**
	 * Compute and set the cached day value. This only needs to be computed if
	 * the aggregated values are opened.
	 * @return the aggregated day value
	 */
	@Override
	public Money getDayValue() {
		// The total is actually a repeating calculation, although the individual amounts are cached
		if(cachedDayValue == null && children != null) {
			// Same rules as getMarketValue2.
			cachedDayValue = Money.zero;
			for(PortfolioModel portfolio : children) {
				if(portfolio.isIncludeInTotals()) {
					PositionSummary summary = portfolio.getHoldingsView();
					if(!summary.hasDayValue()) {
						cachedDayValue = null;
						return Money.zero;
					} else
						cachedDayValue = cachedDayValue.add(accumulateChild(summary, summary.getDayValue()));
				}
			}
		}
		return cachedDayValue;
	}
	
	/**
	 * Compute and set the cached cost basis. This only needs to be computed
	 * if the aggregated values are opened.
	 * @return the aggregated cost basis
	 */
	@Override
	public Money getCostBasis2() {
		// The total is actually a repeating calculation, although the individual amounts are cached
		if(cachedCostBasis == null && children != null) {
			// Same rules as getMarketValue2.
			cachedCostBasis = Money.zero;
			for(PortfolioModel portfolio : children) {
				if(portfolio.isIncludeInTotals()) {
					PositionSummary summary = portfolio.getHoldingsView();
					if(!summary.hasCostBasis()) {
						cachedCostBasis = null;
						return Money.zero;
					} else
						cachedCostBasis = cachedCostBasis.add(accumulateChild(summary, summary.getCostBasis2()));
				}
			}
		}
		return cachedCostBasis;
	}

	
	////////////////////////////////////////////////////////////////
	////                 Get/Set Definitions                    ////
	////////////////////////////////////////////////////////////////

	/**
	 * Return the currency of this group.
	 * @return the account currency
	 */
	@Override
	public Currency getCurrency() {
		return account;
	}

	/**
	 * Return the summed current value of the child portfolios.
	 * @return the current value amount of the account
	 */
	@Override
	public Money getCurrentValue() {
		// This is one until the first reset.
		return currentValue;
	}

	/**
	 * Set the current value amount.
	 * @param price the value to set as current value
	 */
	public void setCurrentValue(Money price) {
		this.currentValue = price;
	}

	
	////////////////////////////////////////////////////////////////
	////             Individually Derived Totals                ////
	////////////////////////////////////////////////////////////////

	/**
	 * A group is never active.
	 * @return always false
	 */
	@Override
	public boolean isActive() {
		return false;
	}

	/**
	 * Return an empty currency code for this group.
	 * @return no currency code
	 */
	@Override
	public String getCurrencyCode() {
		return null;
	}

	
	////////////////////////////////////////////////////////////////
	////             Individually Derived Totals                ////
	////////////////////////////////////////////////////////////////
	
	/**
	 * Group the totals across all children
	 */
	@Override
	public void reset() {

		// Reads each included child's values as of that child's last reset, so the children must
		// be reset before the group.
		Money totalCost = Money.zero;
		Money totalCommissions = Money.zero;
		Money totalAdjustedCommissions = Money.zero;
		Money totalDividendValue = Money.zero;
		Money totalRealizedGain = Money.zero;
		Money totalGrossValue = Money.zero;
		Money totalShortTermGain = Money.zero;
		Money totalNetValue = Money.zero;
		Money totalMarginBalance = Money.zero;
		Money totalLongTermGain = Money.zero;
		Money totalAccruedInterest = Money.zero;
		Money totalCurrentValue = Money.zero;
		Money totalExposure = Money.zero;
		Money totalCashOut = Money.zero;
		Money tradingActivity = Money.zero;
		Money totalTotal = Money.zero;
		Money totalRebateBasis = Money.zero;
		Money totalInterestValue = Money.zero;

		for(PortfolioModel model : children) {
			if(!model.isIncludeInTotals())
				continue;
			PositionSummary summary = model.getHoldingsView();
			totalCost = totalCost.add(accumulateChild(summary, summary.getTotalCost()));
			totalCommissions = totalCommissions.add(accumulateChild(summary, summary.getCommissions()));
			// Already scaled by the child's own rate, so it is not passed through accumulateChild
			// again.
			totalAdjustedCommissions = totalAdjustedCommissions.add(summary.getAdjustedCommissions());
			totalDividendValue = totalDividendValue.add(accumulateChild(summary, summary.getDividendIncome()));
			totalRealizedGain = totalRealizedGain.add(accumulateChild(summary, summary.getRealizedGain()));
			totalGrossValue = totalGrossValue.add(accumulateChild(summary, summary.getGrossValue()));
			totalShortTermGain = totalShortTermGain.add(accumulateChild(summary, summary.getShortTermGain()));
			totalNetValue = totalNetValue.add(accumulateChild(summary, summary.getNetValue()));
			// Each child's scaled margin balance adds as an absolute value.
			totalMarginBalance = totalMarginBalance.add(accumulateChild(summary, summary.getMarginBalance()).abs());
			totalLongTermGain = totalLongTermGain.add(accumulateChild(summary, summary.getLongTermGain()));
			totalAccruedInterest = totalAccruedInterest.add(accumulateChild(summary, summary.getAccruedInterest()));
			totalCurrentValue = totalCurrentValue.add(accumulateChild(summary, summary.getCurrentValue()));
			totalExposure = totalExposure.add(accumulateChild(summary, summary.getExposure()));
			totalCashOut = totalCashOut.add(accumulateChild(summary, summary.getCashOut()));
			tradingActivity = tradingActivity.add(accumulateChild(summary, summary.getTradeValue()));
			totalTotal = totalTotal.add(accumulateChild(summary, summary.getTradeTotal()));
			// The absolute scaled margin interest forms the divisor for the rebates.
			totalRebateBasis = totalRebateBasis.add(accumulateChild(summary, summary.getMarginInterest()).abs());
			totalInterestValue = totalInterestValue.add(accumulateChild(summary, summary.getInterest()));
		}
		
		setTotalCost(totalCost);
		setCommissions(totalCommissions);
		setAdjustedCommissions(totalAdjustedCommissions);
		// The divisor is the summed margin balance, not the value stored into the field below.
		if(totalMarginBalance.isNonZero()) {
			setValueChange(totalCommissions.divide(totalMarginBalance).multiply(100));
			setWeightedReturn(totalAdjustedCommissions.divide(totalMarginBalance).multiply(100));
		} else {
			setValueChange(Money.zero);
			setWeightedReturn(Money.zero);
		}
		// The margin balance and margin interest take the dividend total
		setDividendIncome(totalDividendValue);
		// The percentages here and below divide by the child sums, not by these stored fields.
		setMarginBalance(totalDividendValue);
		setMarginInterest(totalDividendValue);
		setRealizedGain(totalRealizedGain);
		setGrossValue(totalGrossValue);
		setShortTermGain(totalShortTermGain);
		setLongTermGain(totalLongTermGain);
		setAccruedInterest(totalAccruedInterest);
		setCurrentValue(totalCurrentValue);
		setInterest(totalInterestValue);
		setExposure(totalExposure);
		// Exposure is already scaled per child, so the adjusted exposure equals it.
		setAdjustedExposure(totalExposure);
		if(totalCashOut.isNonZero())
			setCashIn(totalExposure.divide(totalCashOut).multiply(100));
		else
			setCashIn(Money.zero);
		// For example, a total cost of 30 over a dividend value of 400 gives 7.5.
		if(totalDividendValue.isNonZero()) {
			setPeriodGain(totalCost.divide(totalDividendValue).multiply(100));
		} else {
			setPeriodGain(Money.zero);
		}
		if(totalMarginBalance.isNonZero())
			setCost(totalCommissions.divide(totalMarginBalance).multiply(100));
		else
			setCost(Money.zero);
		// For example, interest of 6 over a rebate basis of 120 gives 5.
		if(totalRebateBasis.isNonZero())
			setRebates(totalInterestValue.divide(totalRebateBasis).multiply(100));
		else
			setRebates(Money.zero);
		// The folder tree's Today column: the day change in percent.
		setValue(getRebates());

		// for trading...
		setTradeValue(tradingActivity);
		// Trade cost and trade proceeds are not set here, so they keep their previous values.
		setTradeTotal(totalTotal);
	}

	/**
	 * Set the computed adjusted exposure.
	 * @param exposure the amount to set
	 */
	public void setAdjustedExposure(Money exposure) {
		this.adjustedExposure = exposure;
	}

	/**
	 * Return the computed adjusted exposure.
	 * @return the adjusted exposure
	 */
	@Override
	public Money getAdjustedExposure() {
		return adjustedExposure;
	}
	
	/**
	 * Set the computed adjusted commissions.
	 * @param n the amount to set
	 */
	public void setAdjustedCommissions(Money n) {
		this.adjustedCommissions = n;
	}

	/**
	 * Return the computed adjusted commissions.
	 * @return the adjusted commissions
	 */
	@Override
	public Money getAdjustedCommissions() {
		return adjustedCommissions;
	}

	/**
	 * Return a constant hundred value for this row.
	 * @return the percentage indicator for an aggregated row
	 */
	@Override
	public Money getRelativeReturn() {
		// Always 100, whatever the parent holds.
		return Money.hundred;
	}

}
