/*
 * Computes return figures for one portfolio on top of ReturnCalculator, which supplies cash-flow
 * loading, caches and the return math. Subclasses choose the start date and a key appended to log
 * labels. Each public getter loads cash flows from getStartDate() only when its cached figure is
 * missing, then maps the Money.min error value to zero. The two IRR getters take a shortcut when
 * there are only two balances, setting the cache directly.
 */
package app.ui;

import com.norlanix.base.DateUtils;
import com.norlanix.base.Money;
import com.norlanix.quotes.historical.HistoricalQuote;

import java.util.Date;
import org.joda.time.DateTime;

public abstract class PortfolioPerformance extends ReturnCalculator {

	protected PortfolioModel portfolio;

	public PortfolioPerformance(PortfolioModel portfolio) {
		this.portfolio = portfolio;
	}

	protected abstract String getReturnKey();

	protected abstract Date getStartDate();

	public PortfolioModel getPortfolio() {
		return portfolio;
	}

	protected String getPortfolioId() {
		return portfolio.getKey();
	}

	/**
	 * Applies the transaction to the target portfolio before returning its signed amount, so
	 * loading cash flows changes the target portfolio's state.
	 */
	@Override
	protected Money cashFlowFor(Object target, TransactionModel transaction) {

		((PortfolioModel) target).processTransaction(transaction);
		return getSignedAmount(transaction);
	}

	@Override
	protected Money getAmount(TransactionModel transaction) {
		return transaction.getCostsConverted();
	}

	/**
	 * A null target or date gives zero. The date is moved off weekends before lookup. The endDate
	 * test compares references, so only the very Date object held in endDate takes the
	 * findHistoricalQuote path; an equal but distinct Date uses computeHistoricalValue. A missing
	 * quote gives zero.
	 */
	@Override
	protected Money computeBalance(Object target, Date date, Money amount,
			boolean toLower) {
		if (target == null || date == null) {
			return Money.zero;
		}

		PortfolioModel portfolio = (PortfolioModel) target;

		HistoricalQuote quote = null;

		DateTime prevDateTime = DateUtils
				.skipWeekends(new DateTime(date.getTime()));

		if (date != endDate) {
			quote = portfolio.computeHistoricalValue(prevDateTime, toLower);
		} else {
			quote = findHistoricalQuote(prevDateTime, portfolio, toLower);
		}

		if (quote == null) {
			return Money.zero;
		} else {
			return new Money(quote.getPrice());
		}
	}

	/**
	 * When this object has a portfolio, its summarize result is returned and dateTime is ignored.
	 * Only when that field is null is the passed portfolio's historical value computed.
	 */
	protected HistoricalQuote findHistoricalQuote(DateTime dateTime,
			PortfolioModel portfolio, boolean toLower) {
		if (this.portfolio != null) {
			return this.portfolio.summarize(toLower);
		} else {
			return portfolio.computeHistoricalValue(dateTime, toLower);
		}
	}

	@Override
	protected Money getCurrentValue() {
		return Money.zero;
	}

	/**
	 * Converts a growth factor to a percentage. For example, a time-weighted return of 1.08
	 * becomes (1.08 − 1) × 100 = 8. An error value is first replaced by zero, which then yields (0
	 * − 1) × 100 = −100.
	 */
	public Money getReturns() {
		if (!hasCachedTwr()) {
			loadCashFlows(getStartDate());
			logCashFlows(getPortfolioId() + ":toReturns" + getReturnKey());
		}

		Money value = getTimeWeightedReturn();

		if (value == Money.min) {// error
			value = Money.zero;
		}

		// convert to percentage
		return value.subtract(Money.one).multiply(Money.hundred);
	}

	/**
	 * Returns the annualized time-weighted return, loading cash flows first when none is cached;
	 * the Money.min error value becomes zero.
	 */
	@Override
	public Money getBeginningValue() {
		if (!hasCachedAnnualizedTwr()) {
			loadCashFlows(getStartDate());
			logCashFlows(getPortfolioId() + ":toTWRR" + getReturnKey());
		}

		Money value = getAnnualizedTwr();

		if (value == Money.min) {// error
			value = Money.zero;
		}

		return value;
	}

	/**
	 * Returns the annualized IRR. With exactly two balances the result is: 0 if both are zero,
	 * −100 if the ending balance is zero, 100 if the beginning balance is zero, otherwise
	 * MoneyMath.annualizedReturn over getPeriodDays. That result is stored in cachedIrr.
	 */
	@Override
	public Money getEndingValue() {
		if (!hasCachedIrr()) {
			loadCashFlows(getStartDate());
			logCashFlows(getPortfolioId() + ":toIRR" + getReturnKey());
		}

		// only a beginning and an ending balance: compute the return directly
		if (balances.size() == 2) {
			Money endingValue = balances.get(1);
			Money beginningValue = balances.get(0);
			if (endingValue.isZero() && beginningValue.isZero()) {
				cachedIrr = Money.zero;
			} else if (endingValue.isZero()) {
				cachedIrr = Money.hundred.negate();
			} else if (beginningValue.isZero()) {
				cachedIrr = Money.hundred;
			} else {
				cachedIrr = MoneyMath.annualizedReturn(endingValue,
						beginningValue, getPeriodDays());
			}
			return cachedIrr;
		}

		Money value = getIrr();

		if (value == Money.min) {// error
			value = Money.zero;
		}

		return value;

	}

	/**
	 * With two balances of 1000 and 1100, the result is (1100 / 1000 − 1) × 100 = 10; the same
	 * zero rules as getEndingValue apply. With any other number of balances it returns
	 * getAnnualizedIrr, with errors mapped to zero.
	 */
	public Money getIrrNonAnnualized() {
		if (!hasCachedAnnualizedIrr()) {
			loadCashFlows(getStartDate());
			logCashFlows(getPortfolioId() + ":toIRRNonAnn" + getReturnKey());
		}

		// only a beginning and an ending balance: compute the return directly
		if (balances.size() == 2) {
			Money endingValue = balances.get(1);
			Money beginningValue = balances.get(0);
			if (endingValue.isZero() && beginningValue.isZero()) {
				cachedAnnualizedIrr = Money.zero;
			} else if (endingValue.isZero()) {
				cachedAnnualizedIrr = Money.hundred.negate();
			} else if (beginningValue.isZero()) {
				cachedAnnualizedIrr = Money.hundred;
			} else {
				// percentage change between the two balances
				cachedAnnualizedIrr = endingValue.divide(beginningValue)
						.subtract(Money.one).multiply(Money.hundred);
			}
			return cachedAnnualizedIrr;
		}

		Money value = getAnnualizedIrr();

		if (value == Money.min) {// error
			value = Money.zero;
		}

		return value;

	}

}
