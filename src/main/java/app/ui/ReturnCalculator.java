package app.ui;

import com.norlanix.base.Money;

import java.text.Format;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handle the common return calculations time weighted return (TWR) and internal rate of return (IRR).
 * The cash flow series built by loadCashFlows is used to compute the TWR and IRR.
 */
public abstract class ReturnCalculator {
	private static final Logger log = LoggerFactory.getLogger(ReturnCalculator.class);
	
	/** Dates of the cash flow series. */
	protected List<Date> dates;
	/**
	 * Parallel lists: index i of dates, cashFlows and balances describes the same point, and the
	 * last entry is endDate.
	 */
	protected List<Money> cashFlows;
	protected List<Money> balances;
	
	/** Last date in the period. */
	protected Date endDate;
	
	protected Money cachedTwr;
	protected Money cachedAnnualizedTwr;
	protected Money cachedIrr;
	protected Money cachedAnnualizedIrr;
	
	public abstract Money getBeginningValue();
	
	public abstract Money getEndingValue();
	
	public boolean hasCachedTwr() {
		return cachedTwr != null;
	}
	
	public boolean hasCachedAnnualizedTwr() {
		return cachedAnnualizedTwr != null;
	}
	
	public boolean hasCachedIrr() {
		return cachedIrr != null;
	}
	
	public boolean hasCachedAnnualizedIrr() {
		return cachedAnnualizedIrr != null;
	}
	
	protected abstract Collection<TransactionModel> getTransactionsUntil(Date date);
	
	/**
	 * Create an initial state object used while processing the cash flows.
	 * 
	 * @return an object to hold any additional state information needed during processing
	 */
	protected abstract Object createState();
	
	/**
	 * Create a cash flow for the transaction passed, possibly updating the state information.
	 * 
	 * @param state initial state information
	 * @param tx the transaction to process
	 * @return the cash flow
	 */
	protected abstract Money cashFlowFor(Object state, TransactionModel tx);
	
	/**
	 * Calculate the entity's value at the specified date.
	 * 
	 * @param state initial state information
	 * @param forDate
	 * @param previousBalance 
	 * @param isEndDate
	 * @return the balance
	 */
	protected abstract Money computeBalance(Object state, Date forDate, Money previousBalance, boolean isEndDate);

	/**
	 * Value passed when computing the balance at the end of the period.
	 */
	protected abstract Money getCurrentValue();

	public synchronized void reset() {
		clearCache();
	}

	protected void clearCache() {
		dates = null;
		cashFlows = null;
		balances = null;
		endDate = null;
		// Cached values
		cachedTwr = null;
		cachedAnnualizedTwr = null;
		cachedIrr = null;
		cachedAnnualizedIrr = null;
	}

	/**
	 * Initialize the item with the cash flow series.
	 * 
	 * @param endDate if not null, transactions up to that date are loaded and the balance is computed at that point.
	 *          If null, the series stays empty.
	 */
	protected synchronized void loadCashFlows(Date endDate) {
		// Reuses the series when already loaded for the same end date; a null end date never
		// reuses it.
		if (dates != null && this.endDate != null
				&& DateUtil.isSameDate(endDate, this.endDate)) {
			return;
		}
		clearCache();
		dates = new ArrayList<Date>();
		cashFlows = new ArrayList<Money>();
		// Contains portfolio balance at date of each cash flow
		// Used to compute TWR
		balances = new ArrayList<Money>();		
		this.endDate = endDate;
		// A null end date leaves empty lists, so every return getter yields Money.min.
		if (endDate == null) {
			return;
		}
		Collection<TransactionModel> list = getTransactionsUntil(this.endDate);
		// No transactions also leaves the lists empty.
		if (list.size() < 1) {
			return;
		}
		Object state = createState();
		// The first transaction's cash flow also serves as the opening balance
		boolean firstItem = false;
		for (TransactionModel tx : list) {
			dates.add(tx.getDate());
			Money cashFlow = cashFlowFor(state, tx);
			if (!firstItem) {
				// First transaction
				firstItem = true;
				cashFlows.add(cashFlow);
				balances.add(cashFlow);
				continue;
			}
			cashFlows.add(cashFlow);
			// Update balance for transaction's date
			Money value = computeBalance(state, tx.getDate(), tx.getSharePrice2(), false);
			balances.add(value);
		}
		// Closes the series. Example: two transactions give three dates, with endDate last and the
		// current value as both cash flow and balance.
		dates.add(this.endDate);
		// Determine value on the final date
		Money value = computeBalance(state, this.endDate, getCurrentValue(), false);
		cashFlows.add(value);
		balances.add(value);
	}

	/**
	 * Calculate time-weighted return.
	 */
	protected synchronized Money getTimeWeightedReturn() {
		if (hasCachedTwr()) {
			return cachedTwr;
		}
		// Money.min is the "no result" sentinel; getAnnualizedIrr tests for it by identity.
		if (dates.isEmpty()) {
			cachedTwr = Money.min;
			return cachedTwr;
		}
		Money product = Money.one;
		Money previousMV = balances.get(0);
		Money hpr = Money.one;
		// Middle points only. Each sub-period is (MV_i - CF_i) / MV_{i-1}, and a zero prior
		// balance counts as flat. Example: balances 100, 115, 130 with middle flow 10 give 1.05 x
		// 1.1304, about 1.187.
		for (int i = 1; i < cashFlows.size() - 1; i++) {
			Money nextMV = balances.get(i);
			Money cf = cashFlows.get(i);
			if (previousMV.notEqualTo(Money.zero)) {
				hpr = nextMV.subtract(cf).divide(previousMV);
			} else {
				hpr = Money.one;
			}
			product = product.multiply(hpr);
			previousMV = nextMV;
		}
		// Complete the last period
		if (previousMV.notEqualTo(Money.zero)) {
			hpr = balances.get(balances.size() - 1).divide(previousMV);
		} else {
			hpr = Money.one;
		}
		product = product.multiply(hpr);
		cachedTwr = product;
		return cachedTwr;
	}

	/**
	 * Calculate the annualized time-weighted return.
	 */
	protected synchronized Money getAnnualizedTwr() {
		if (hasCachedAnnualizedTwr()) {
			return cachedAnnualizedTwr;
		}
		if (dates.isEmpty()) {
			cachedAnnualizedTwr = Money.min;
			return cachedAnnualizedTwr;
		}
		// The period runs from the first cash flow date to endDate.
		int totalHoldingDays = getPeriodDays();
		cachedAnnualizedTwr = MoneyMath.annualizeDays(getTimeWeightedReturn(), totalHoldingDays);
		return cachedAnnualizedTwr;
	}
	
	/**
	 * Get the total number of days in the period.
	 
	 * @return the total number of days in the series.
	 */
	protected int getPeriodDays() {
		return MoneyMath.countDays(dates.get(0), endDate);
	}
	
	protected synchronized Money getIrr() {
		if (hasCachedIrr()) {
			return cachedIrr;
		}
		if (dates.isEmpty()) {
			cachedIrr = Money.min;
			return cachedIrr;
		}
		double cashFlows[] = new double[this.cashFlows.size()];
		double times[] = new double[dates.size()];
		// For all dates but the last one, the cash flows are inverted since cash flow
		// is seen from the point of view of the portfolio but IRR uses it from
		// the point of view of the investor
		for (int i = 0; i < dates.size() - 1; i++) {
			cashFlows[i] = this.cashFlows.get(i).negate().toDouble();
			times[i] = CashFlowSeries.toTimeValue(DateUtil.toCalendar(dates.get(i)));
		}
		// For the last date, the market value remain positive
		cashFlows[this.cashFlows.size() - 1] = this.cashFlows.get(this.cashFlows.size() - 1).toDouble();
		times[dates.size() - 1] = CashFlowSeries.toTimeValue(DateUtil.toCalendar(dates.get(dates.size() - 1)));
		CashFlowSeries cfs = new CashFlowSeries(cashFlows.length, getInitialGuess(), cashFlows, times);
		double irr = AnnualizedReturnCalculator.calculateAnnualizedReturn(cfs);
		// A failed solve is cached as Money.min, so it is not retried until reset.
		if (Double.isInfinite(irr) || Double.isNaN(irr)) {
			// Conversion problem
			cachedIrr = Money.min;
			return cachedIrr;
		}
		// Converts the fraction to percent, so 0.08 becomes 8.
		cachedIrr = (new Money(Double.valueOf(irr))).multiply(100); // As percentage
		return cachedIrr;
	}
	
	/**
	 * Calculate the annualized internal rate of return.
	 */
	protected synchronized Money getAnnualizedIrr() {
		if (hasCachedAnnualizedIrr()) {
			return cachedAnnualizedIrr;
		}
		if (dates.isEmpty()) {
			cachedAnnualizedIrr = Money.min;
			return cachedAnnualizedIrr;
		}
		Money hp = getIrr();
		// Identity works because getIrr returns the Money.min instance itself.
		if (hp == Money.min) {
			return hp;
		}
		int totalHoldingDays = getPeriodDays();
		cachedAnnualizedIrr = annualize(hp, totalHoldingDays);
		return cachedAnnualizedIrr;
	}
	
	/**
	 * Annualize a return.
	 * @param holdingPeriodReturn holding period return in percent (so 100% will be 100)
	 */
	private Money annualize(Money holdingPeriodReturn, int holdingPeriodInDays) {
		Money annualReturn = null;
		// Divide by 100 since is in whole percentage, not decimal. Eg. 98 instead of 0.98
		Money valueToPower = holdingPeriodReturn.divide(Money.hundred);
		// Computes ((1 + r/100)^(days/365) - 1) x 100.
		double annualizedGainTemp = Math.pow(valueToPower.toDouble() + 1,
				holdingPeriodInDays / 365.0d);
		if (Double.isNaN(annualizedGainTemp) || Double.isInfinite(annualizedGainTemp)) {
			// Cannot compute in doubles since values are too large.
			// Just multiply by number of years
			annualReturn = valueToPower.multiply(new Money(holdingPeriodInDays).divide(365));
			annualReturn = annualReturn.multiply(Money.hundred);
		} else {
			annualReturn = new Money(Double.valueOf(annualizedGainTemp - 1));
			annualReturn = annualReturn.multiply(Money.hundred);
		}
		return annualReturn;
	}
	
	protected double getInitialGuess() {
		// Starting rate for the solver, as a fraction: 10%.
		return 0.10d;
	}
	
	static final com.norlanix.base.DecimalFormatter rateFormat = new com.norlanix.base.DecimalFormatter("0.0000");
	/**
	 * Thread-local because SimpleDateFormat is not thread safe.
	 */
	static final ThreadLocalSimpleDateFormat dateFormat = new ThreadLocalSimpleDateFormat("yyyy-MM-dd");
	
	public synchronized void logCashFlows(String prefix) {
		if (log.isDebugEnabled()) {
			log.debug("{}-endDate   = {}", prefix, endDate);
			log.debug("{}-dates     = {}", prefix, ExceptionUtils.formatList(dates, (Format) dateFormat.get()));
			log.debug("{}-cashflows = {}", prefix, ExceptionUtils.formatList(cashFlows, rateFormat));
			log.debug("{}-balances  = {}", prefix, ExceptionUtils.formatList(balances, rateFormat));
		}
	}
	
	/**
	 * Overridable; the default uses the net amount.
	 */
	protected Money getAmount(TransactionModel tx) {
		return tx.getPositionValue();
	}
	
	/**
	 * Get the signed cash flow amount for the transaction.
	 * The sign depends on the transaction type.
	 * 
	 * @param tx
	 * @return the signed amount, zero for types not listed
	 */
	Money getSignedAmount(TransactionModel tx) {
		// Here SELL_SHORT is positive and COVER_SHORT negative, the reverse of their share
		// direction in getSharesOwned. Types not listed, such as splits, give zero.
		Money amount = getAmount(tx);
		switch (tx.getType()) {
		case BUY:
		case SELL_SHORT:
		case SHARES_IN:
			// Reinvestment
		case CAPGAIN_REINVEST:
		case DIVIDEND_REINVEST:
		case RETURN_OF_CAPITAL_REINV:
		case INTEREST_IN_REINVEST:
			return amount;
		case SELL:
		case COVER_SHORT:
		case SHARES_OUT:
			return amount.negate();
		case CAPGAIN:
		case DIVIDEND:
		case RETURN_OF_CAPITAL:
		case CASH_IN:
		case OTHER_IN:
		case INTEREST_IN:
			return amount;
		case CASH_OUT:
		case OTHER_OUT:
		case INTEREST_OUT:
		case FEES:
			return amount.negate();
		default:
			return Money.zero;
		}
	}
	
}
