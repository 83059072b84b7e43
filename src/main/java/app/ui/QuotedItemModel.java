/*
 * Holds one quoted symbol's live quote and fundamentals, and derives display figures from them:
 * last trade, changes, ratios, 52-week positions and period returns. Live quotes come in through
 * applyLiveQuote, which may first fill gaps from a cached historical quote. Fundamentals come in
 * through applyFundamentals. Both replace the stored object, set refreshed, and may copy name,
 * provider or exchange into the parent before saving. Several figures can be pinned by an override
 * field set through a setter, where -1 clears the override and every setter ends with
 * saveProperties. Getters prefer the override, then a computed value, then the fundamentals' own
 * figure, using Money.min and NullMoney.VALUE as markers for no value.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.DataProvider;
import com.norlanix.base.DateUtils;
import com.norlanix.base.Money;
import com.norlanix.base.NullMoney;
import com.norlanix.quotes.fundamentals.FundamentalsQuote;
import com.norlanix.quotes.fundamentals.FundamentalsQuoteImpl;
import com.norlanix.quotes.historical.HistoricalQuote;
import com.norlanix.quotes.live.Quote;
import com.norlanix.quotes.live.SimpleLiveQuote;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.joda.time.DateTime;

/**
 * Subclasses supply reload; the static block below registers the override properties in the
 * propertyClasses, propertyDescriptions and propertyTypes maps when the class is loaded.
 */
public abstract class QuotedItemModel extends Security2
	implements SymbolItem
	{
	private static final Logger log = LoggerFactory.getLogger(QuotedItemModel.class);

	public abstract void reload();

	/**
	 * Both start as empty quote objects, so getters can call through them before any data has been
	 * applied; applyLiveQuote and applyFundamentals replace them.
	 */
	protected Quote liveQuote = new SimpleLiveQuote();
	protected FundamentalsQuote fundamentals = new FundamentalsQuoteImpl();
	/**
	 * Passed to QuoteCache.getCachedQuote in getReturnSince; set to true whenever a live quote or
	 * fundamentals object is accepted.
	 */
	protected boolean refreshed = true;

	/**
	 * Reported by isActive; only setManual changes it.
	 */
	protected boolean manual = false;
	public Quote getLiveQuote() { return liveQuote; }
	public FundamentalsQuote getFundamentals() { return fundamentals; }
	public void setLiveQuote(Quote liveQuote) { this.liveQuote = liveQuote; }
	public void setFundamentals(FundamentalsQuote fundamentals) { this.fundamentals = fundamentals; }
	@Override
	public boolean isActive()
		{
		return manual;
		}
	public void setManual(boolean manual)
		{
		this.manual = manual;
		}
	public boolean hasAlerts()
		{
		return AppAccessor.getAlertManager().hasAlerts(getSymbol3());
		}
	public Currency getCurrency()
		{
		if (getFundamentals().getCurrency() == null)
			return Currency.USD;

		// this is currency where quote is shown in (USD for GOOG, GBP for BP)
		return getFundamentals().getCurrency();
		}
	/**
	 * Does nothing, so the currency always comes from the fundamentals through getCurrency.
	 */
	public void setCurrency(Currency currency) { }
	/**
	 * The multiplier that getPriceToEarnings, getPriceToBook, getPriceToSales and
	 * getSharesOutstanding apply to their results; the null branch logs the symbol and the current
	 * stack before falling back to USD.
	 */
	public Money getCurrencyMultiplier()
		{
		if (getCurrency() == null)
			{
			log.info("Currency is null (in SMEQuotedItemModel#getCurrencyMultiplier) for '{}'. Using default currency.",
				getSymbol3());
			log.info(ExceptionUtils.currentStackTrace());
			return Currency.USD.getMultiplier();
			}
		return getCurrency().getMultiplier();
		}
	@Override
	public void setSymbolName(String name)
		{
		// A blank or null name is replaced by the live quote's name when that name is non-empty,
		// so the item keeps showing a name until a newer quote brings one; otherwise the blank
		// value passes through unchanged.
		if ((name == null || name.trim().equals(""))
			&& liveQuote != null && !liveQuote.getName().equals(""))
			{
			// if name is empty but we have a live quote,
			// use the quote's name while we wait for a new quote
			name = liveQuote.getName();
			}
		super.setSymbolName(name);
		}
	/**
	 * Skips the live-quote fallback above and hands the value straight to the parent.
	 */
	public void setSymbolNameDirect(String s)
		{
		super.setSymbolName(s);
		}
	@Override
	public void setExchange(String s)
		{
		// For a null or blank exchange, the fundamentals' exchange is tried first and the live
		// quote's second; if neither is non-empty, the original value is passed on as is.
		if (s == null || s.trim().equals(""))
			{
			if (fundamentals != null
					&& fundamentals.getExchange() != null
					&& !fundamentals.getExchange().equals(""))
				{
				// if s is empty but we have fundamentals,
				// use the fundamentals' exchange while we wait for a new quote
				s = fundamentals.getExchange();
				}
			else if(liveQuote != null
					&& liveQuote.getExchange() != null
					&& !liveQuote.getExchange().equals(""))
				{
				s = liveQuote.getExchange();
				}
			}
		super.setExchange(s);
		}
	/**
	 * Passes s directly to the parent's setExchange, skipping the fundamentals and live-quote
	 * fallback of setExchange.
	 */
	public void setDisplayNameDirect(String s)
		{
		super.setExchange(s);
		}
	/**
	 * Tries the cached price first and the live quote's last trade second, each only when
	 * positive; Money.min means neither exists, and getLastTrade turns that into zero.
	 */
	protected Money getFallbackLastTrade()
		{
		if (getCachedLastPrice().isPositive())
			return getCachedLastPrice();
		if (getLiveQuote().getLastTrade().isPositive())
			return getLiveQuote().getLastTrade();
		return Money.min;
		}

	/**
	 * Registers each override field: its value type is Money, the plain property name maps to its
	 * override field name, and the override belongs to this class. For example, lastTrade maps to
	 * overrideLastTrade.
	 */
	static
		{
		propertyClasses.put("overrideLastTrade", Money.class);
		propertyClasses.put("overrideDividendPerShare", Money.class);
		propertyClasses.put("overrideEarningsPerShare", Money.class);
		propertyClasses.put("overrideSalesPerShare", Money.class);
		propertyClasses.put("overridePriceToSales", Money.class);
		propertyClasses.put("overridePriceTargetOneYear", Money.class);
		propertyClasses.put("overrideBookValue", Money.class);

		propertyDescriptions.put("lastTrade", "overrideLastTrade");
		propertyDescriptions.put("dividendPerShare", "overrideDividendPerShare");
		propertyDescriptions.put("earningsPerShare", "overrideEarningsPerShare");
		propertyDescriptions.put("salesPerShare", "overrideSalesPerShare");
		propertyDescriptions.put("priceToSales", "overridePriceToSales");
		propertyDescriptions.put("priceTargetOneYear", "overridePriceTargetOneYear");
		propertyDescriptions.put("bookValue", "overrideBookValue");

		propertyTypes.put("overrideLastTrade", QuotedItemModel.class);
		propertyTypes.put("overrideDividendPerShare", QuotedItemModel.class);
		propertyTypes.put("overrideEarningsPerShare", QuotedItemModel.class);
		propertyTypes.put("overrideSalesPerShare", QuotedItemModel.class);
		propertyTypes.put("overridePriceToSales", QuotedItemModel.class);
		propertyTypes.put("overridePriceTargetOneYear", QuotedItemModel.class);
		propertyTypes.put("overrideBookValue", QuotedItemModel.class);
		}

	// Live quote values below
	public Money getNetChangePercent()
		{
		// With a usable previous close, the percent is derived from getNetChange: a previous close
		// of 50 and a last trade of 55 give 5 / 50 * 100 = 10. Otherwise the quote's own change
		// percent is used, with NullMoney shown as zero.
		if (!getLiveQuote().getPreviousClose().isZero()
				&& getLiveQuote().getPreviousClose() != NullMoney.VALUE)
			{
			return getNetChange().divide(getLiveQuote().getPreviousClose()).multiply(100);
			}

		return (getLiveQuote().getChangePercent() == NullMoney.VALUE)
				? Money.zero
				: getLiveQuote().getChangePercent();
		}
	public Money getNetChange()
		{
		// Uses getLastTrade, so an override or a cached price affects the change; without a usable
		// previous close the quote's change points are returned, with NullMoney mapped to zero.
		if (!getLiveQuote().getPreviousClose().isZero()
			&& getLiveQuote().getPreviousClose() != NullMoney.VALUE)
			{
			return getLastTrade().subtract(getLiveQuote().getPreviousClose());
			}
		
		return (getLiveQuote().getChangePoints() == NullMoney.VALUE)
			? Money.zero
			: getLiveQuote().getChangePoints();
		}
	/**
	 * Order of precedence: the manual override, then a positive live-quote last trade, then the
	 * cached price via getFallbackLastTrade. When nothing is available the result is zero rather
	 * than Money.min, so callers can do arithmetic on it.
	 */
	public Money getLastTrade()
		{
		if (overrideLastTrade != null)
			return overrideLastTrade;

		if (getLiveQuote().getLastTrade() != null
			&& getLiveQuote().getLastTrade().isPositive()
			&& getLiveQuote().getLastTrade() != NullMoney.VALUE)
			{
			return getLiveQuote().getLastTrade();
			}
		else
			{
			// use our cached last trade
			Money m = getFallbackLastTrade();
			if (m != Money.min)
				return m;
			else
				return Money.zero;
			}
		}

	protected Money overrideLastTrade;

	/**
	 * -1 is the value that removes the override and returns to quote data. A different value
	 * becomes the override and also the cached price, while an unchanged value leaves the override
	 * as it is. saveProperties runs in every case.
	 */
	public void setLastTrade(Money lastTrade)
		{
		if (lastTrade.equalTo(-1))
			{
			this.overrideLastTrade = null;
			}
		else if (!getLastTrade().equalTo(lastTrade))
			{
			this.overrideLastTrade = lastTrade;
			setCachedLastPrice(lastTrade);
			}
		saveProperties();
		}

	public boolean hasLastTradeOverride()
		{
		return overrideLastTrade != null;
		}

	/**
	 * Null when the live quote is not a valid symbol.
	 */
	public Date getLastTradeDate()
		{
		if (getLiveQuote().isValidSymbol())
			return getLiveQuote().getLastTradeDate();
		return null;
		}
	/**
	 * Change against the previous close, based on getLastTrade; Money.min marks it unavailable
	 * when either price is not positive or the previous close is NullMoney.
	 */
	public Money getDayChange()
		{
		Money lastTrade = getLastTrade();
		if (lastTrade.isPositive()
				&& getLiveQuote().getPreviousClose().isPositive()
				&& getLiveQuote().getPreviousClose() != NullMoney.VALUE)
			{
			return lastTrade.subtract(getLiveQuote().getPreviousClose());
			}
		return Money.min;
		}
	/**
	 * Example: a last trade of 42 and a previous close of 40 give a change of 2, and 2 / 40 * 100
	 * = 5.
	 */
	public Money getDayChangePercent()
		{
		Money change = getDayChange();
		Money previousClose = getLiveQuote().getPreviousClose();
		if (change != Money.min
				&& previousClose.isPositive()
				&& previousClose != NullMoney.VALUE)
			{
			return change.divide(previousClose).multiply(100);
			}
		return Money.min;
		}
	/**
	 * Unlike getDayChange, this reads the live quote's own last trade, so an override or cached
	 * price has no effect here.
	 */
	public Money getCloseChange()
		{
		if (getLiveQuote().getPreviousClose().isPositive()
				&& getLiveQuote().getPreviousClose() != NullMoney.VALUE
				&& getLiveQuote().getLastTrade().isPositive()
				&& getLiveQuote().getLastTrade() != NullMoney.VALUE)
			{
			return getLiveQuote().getLastTrade().subtract(getLiveQuote().getPreviousClose());
			}
		else
			return Money.min;
		}
	public Money getCloseChangePercent()
		{
		Money change = getCloseChange();
		Money previousClose = getLiveQuote().getPreviousClose();
		if (change != Money.min
				&& previousClose.isPositive()
				&& previousClose != NullMoney.VALUE)
			{
			return change.divide(previousClose).multiply(100);
			}
		return Money.min;
		}
	protected Money overrideDividendPerShare;

	/**
	 * Returns NullMoney only when there is neither an override nor a fundamentals value; an
	 * override always wins.
	 */
	public Money getDividendPerShare()
		{
		if (overrideDividendPerShare == null
			&& getFundamentals().getDividendPerShare() == NullMoney.VALUE)
			return NullMoney.VALUE;
		if (overrideDividendPerShare != null)
			return overrideDividendPerShare;
		else
			return getFundamentals().getDividendPerShare();
		}


	/**
	 * Follows the same rules as setLastTrade: -1 clears the override, a changed value is stored,
	 * and saveProperties always runs.
	 */
	public void setDividendPerShare(Money dividend)
		{
		if (dividend.equalTo(-1))
			{
			this.overrideDividendPerShare = null;
			}
		else if (!getDividendPerShare().equalTo(dividend))
			{
			this.overrideDividendPerShare = dividend;
			}
		saveProperties();
		}
	/**
	 * Computed from dividend per share and getLastTrade when both are positive: 2 and 50 give 2 /
	 * 50 * 100 = 4. Otherwise the fundamentals' reported yield is returned.
	 */
	public Money getDividendYield()
		{
		Money dps = getDividendPerShare();
		if (dps != NullMoney.VALUE	&& dps.isPositive() && getLastTrade().isPositive())
			{
			Money d = dps.divide(getLastTrade());

			if (d.isPositive())
				return d.multiply(100);
			}

		return getFundamentals().getDividendYield();
		}


	protected Money overrideEarningsPerShare;

	/**
	 * Uses the same precedence as getDividendPerShare; getPriceToEarnings reads this value.
	 */
	public Money getEarningsPerShare()
		{
		if (overrideEarningsPerShare == null
				&& getFundamentals().getEarningsPerShare() == NullMoney.VALUE)
			return NullMoney.VALUE;
		if (overrideEarningsPerShare != null)
			return overrideEarningsPerShare;
		else
			return getFundamentals().getEarningsPerShare();
		}
	public void setEarningsPerShare(Money eps)
		{
		if (eps.equalTo(-1))
			{
			this.overrideEarningsPerShare = null;
			}
		else if (!getEarningsPerShare().equalTo(eps))
			{
			this.overrideEarningsPerShare = eps;
			}
		saveProperties();
		}


	/**
	 * When the float share count is positive, returns last trade times float shares times the
	 * currency multiplier, cut to a long: a price of 10, 1000 float shares and a multiplier of 1
	 * give 10000. Otherwise returns the fundamentals' market cap.
	 */
	public Long getSharesOutstanding()
		{
		if (getFundamentals().getFloatShares() > 0)
			{
			return getLastTrade().multiply(getFundamentals().getFloatShares().longValue())
				.multiply(getCurrencyMultiplier()).getValue().longValue();
			}

		// fall back
		return getFundamentals().getMarketCap();
		}

	public Money getPriceToCashFlow()
		{
		if (getFundamentals().getPriceToFreeCashFlow() != NullMoney.VALUE
				&& getFundamentals().getPriceToFreeCashFlow().isPositive()
				&& getFundamentals().getPeRatio() != NullMoney.VALUE
				&& getFundamentals().getPeRatio().isPositive())
			{
			// Example: a P/E of 20 and a price to free cash flow of 10 give m = 2, and the result
			// is 20 / 2 = 10. If either input is missing or not positive, the fundamentals value
			// is returned as is.
			Money m = getFundamentals().getPeRatio().divide(getFundamentals().getPriceToFreeCashFlow());
			if (m.isPositive())
				return getFundamentals().getPeRatio().divide(m);
			}

		return getFundamentals().getPriceToFreeCashFlow();
		}

	public Money getPriceToFreeCashFlow()
		{
		if (getFundamentals().getEpsEstimateNextYear() != NullMoney.VALUE
				&& getFundamentals().getEpsEstimateCurrentYear() != NullMoney.VALUE
				&& getFundamentals().getEpsEstimateNextYear().isPositive()
				&& getFundamentals().getEpsEstimateCurrentYear().isPositive())
			{
			// Growth of the EPS estimate from the current to the next year, as a fraction: 2.00
			// and 2.50 give 0.25. It is scaled to 25 and divides getPriceToEarnings, so a P/E of
			// 20 yields 0.8; zero or negative growth yields NullMoney.
			Money m = getFundamentals().getEpsEstimateNextYear()
				.subtract(getFundamentals().getEpsEstimateCurrentYear())
				.divide(getFundamentals().getEpsEstimateCurrentYear());
			if (m.isPositive())
				return getPriceToEarnings().divide(m.multiply(100));
			else
				return NullMoney.VALUE;
			}
		else
			{
			return NullMoney.VALUE;
			}
		}

	/**
	 * Last trade over earnings per share, scaled by the currency multiplier: 30 / 2 * 1 = 15.
	 * Falls back to the fundamentals' P/E when EPS is missing or not positive.
	 */
	public Money getPriceToEarnings()
		{
		if (getEarningsPerShare() != NullMoney.VALUE
			&& getEarningsPerShare().greaterThan(Money.zero))
			{
			return getLastTrade().divide(getEarningsPerShare())
				.multiply(getCurrencyMultiplier());
			}

		return getFundamentals().getPeRatio();
		}

	protected Money overridePriceToSales;


	/**
	 * Follows the same pattern with book value, which may be an override.
	 */
	public Money getPriceToBook()
		{
		if (getBookValue() != NullMoney.VALUE
				&& getBookValue().isPositive())
			{
			return getLastTrade().divide(getBookValue())
				.multiply(getCurrencyMultiplier());
			}

		// fall back
		return getFundamentals().getPriceToBook();
		}
	protected Money overrideSalesPerShare;

	/**
	 * An override, when set, replaces the fundamentals' figure.
	 */
	public Money getSalesPerShare()
		{
		if (overrideSalesPerShare == null)
			return getFundamentals().getSalesPerShare();
		if (overrideSalesPerShare != null)
			return overrideSalesPerShare;
		else
			return Money.min;
		}

	public void setSalesPerShare(Money salesPerShare)
		{
		if (salesPerShare.equalTo(-1))
			{
			this.overrideSalesPerShare = null;
			}
		else if (!getSalesPerShare().equalTo(salesPerShare))
			{
			this.overrideSalesPerShare = salesPerShare;
			}
		saveProperties();
		}

	/**
	 * Checks the override first, then last trade over sales per share times the currency
	 * multiplier, then the fundamentals' ratio.
	 */
	public Money getPriceToSales()
		{
		if (overridePriceToSales != null)
			return overridePriceToSales;

		Money salesPerShare = getSalesPerShare();
		if (salesPerShare != Money.min
				&& salesPerShare.isPositive())
			{
			return getLastTrade().divide(salesPerShare)
				.multiply(getCurrencyMultiplier());
			}

		// fund fall back
		return getFundamentals().getPriceToSales();
		}
	/**
	 * The comparison is against the computed getPriceToSales, so a value equal to the current
	 * derived ratio does not create an override.
	 */
	public void setPriceToSales(Money m)
		{
		if (m.equalTo(-1))
			{
			this.overridePriceToSales = null;
			}
		else if (!getPriceToSales().equalTo(m))
			{
			this.overridePriceToSales = m;
			}
		saveProperties();
		}
	protected Money overridePriceTargetOneYear;

	public Money getPriceTargetOneYear()
		{
		if (overridePriceTargetOneYear != null)
			return overridePriceTargetOneYear;

		// fund fall back
		return getFundamentals().getOneYearTargetPrice();
		}

	public void setPriceTargetOneYear(Money priceTarget)
		{
		if (priceTarget.equalTo(-1))
			{
			this.overridePriceTargetOneYear = null;
			}
		else if (!getPriceTargetOneYear().equalTo(priceTarget))
			{
			this.overridePriceTargetOneYear = priceTarget;
			}
		saveProperties();
		}

	protected Money overrideBookValue;

	/**
	 * getPriceToBook calls this, so an override here also changes that ratio.
	 */
	public Money getBookValue()
		{
		if (overrideBookValue != null)
			return overrideBookValue;

		// fund fall back
		return getFundamentals().getBookValue();
		}

	public void setBookValue(Money m)
		{
		if (m.equalTo(-1))
			{
			this.overrideBookValue = null;
			}
		else if (!getBookValue().equalTo(m))
			{
			this.overrideBookValue = m;
			}
		saveProperties();
		}

	/**
	 * Money.min for a blank symbol, or when the cache has no 52-week quote for this symbol and
	 * data source.
	 */
	public Money get52WeekLow()
			{
			if (getSymbol3() == null || getSymbol3().equals(""))
				return Money.min;

			HistoricalQuote t = QuoteCache.get52WeekQuote(getSymbol3(), dataSource);
			if (t != null)
				return new Money(t.getYearLow());
				
			return Money.min;
			}

	public Money get52WeekHigh()
			{
			if (getSymbol3() != null && !getSymbol3().equals(""))
				{
				HistoricalQuote t = QuoteCache.get52WeekQuote(getSymbol3(), dataSource);
				if (t != null)
					return new Money(t.getYearHigh());
				}
				
			return Money.min;
			}
	/**
	 * Position of the last trade within the 52-week range, measured from the high: a low of 10, a
	 * high of 20 and a last trade of 15 give (15 - 20) / (10 - 20) * 100 = 50. Zero when the high
	 * does not exceed the low.
	 */
	public Money getPercentChange52Week()
		{
		Money low = get52WeekLow(),
			  high = get52WeekHigh();

		if (low != NullMoney.VALUE
			&&	high.subtract(low).greaterThan(Money.zero))
			{
			return getLastTrade().subtract(high).divide(low.subtract(high)).multiply(100);
			}
		else
			return Money.zero;
		}
	public Money getPercentAbove52WeekLow()
		{
		// $21.40 – $17.07
		// / $17.07 = 25
		Money low = get52WeekLow();
		Money lastTrade = getLastTrade();

		// Non-zero only when the last trade is above the low.
		if (low != NullMoney.VALUE
			&&	low.isPositive()
			&&	lastTrade.greaterThan(low))
			{
			// e.g. low 20 and last trade 25 give (1.25 - 1) * 100 = 25.
			return lastTrade.divide(low).subtract(1).multiply(100);
			}
		else
			return Money.zero;

		}
	/**
	 * Zero or negative while the last trade is at or below the high: a high of 20 and a last trade
	 * of 15 give (0.75 - 1) * 100 = -25. Zero otherwise.
	 */
	public Money getPercentBelow52WeekHigh()
		{
		// ($12.50 – $21.40) / $21.40 = -41.58%
		Money high = get52WeekHigh();
		Money lastTrade = getLastTrade();

		if (high != NullMoney.VALUE
			&&	high.isPositive()
			&&	high.greaterOrEqual(lastTrade))
			{
			return lastTrade.divide(high).subtract(1).multiply(100);
			}
		else
			return Money.zero;
		}
	/**
	 * Each period getter builds a start date from the current time and passes it to getReturnSince
	 * together with a short label.
	 */
	public Money getReturn1Week()
		{
		return getReturnSince(new DateTime().minusDays(7).toDate(), "1W");
		}
	public Money getReturn4Weeks()
		{
		return getReturnSince(new DateTime().minusDays(28).toDate(), "4W");
		}
	public Money getReturn3Months()
		{
		return getReturnSince(new DateTime().minusMonths(3).toDate(), "3M");
		}
	public Money getReturn6Months()
		{
		return getReturnSince(new DateTime().minusMonths(6).toDate(), "6M");
		}
	public Money getReturn9Months()
		{
		return getReturnSince(new DateTime().minusMonths(9).toDate(), "9M");
		}
	public Money getReturnYearToDate()
		{
		// January 1 of the current year, keeping the current time of day.
		return getReturnSince(new DateTime().withDayOfMonth(1).withMonthOfYear(1).toDate(), "YTD");
		}
	public Money getReturn1Year()
		{
		return getReturnSince(new DateTime().minusYears(1).toDate(), "1Y");
		}
	public Money getReturn2Years()
		{
		return getReturnSince(new DateTime().minusYears(2).toDate(), "2Y");
		}
	public Money getReturn5Years()
		{
		return getReturnSince(new DateTime().minusYears(5).toDate(), "5Y");
		}
	public Money getReturn10Years()
		{
		return getReturnSince(new DateTime().minusYears(10).toDate(), "10Y");
		}
	/**
	 * Looks up the quote for the date through the cache, passing the label and refreshed, and
	 * returns NullMoney when none is found. The return is (now - then) / then * 100, with the
	 * adjusted close as the earlier price: 40 then and 50 now give 25.
	 */
	protected Money getReturnSince(Date date, String label)
		{
		// look up the historical quote through the cache
		HistoricalQuote quoteThen = QuoteCache.getCachedQuote(getSymbol3(),
			date, dataSource, label, refreshed);
		
		if (quoteThen == null)
			return NullMoney.VALUE;

		Money hqpThen = new Money(quoteThen.getAdjustedClose()),
					hqpNow  = getLastTrade();
		
		if (hqpNow == Money.min
				|| hqpThen.isPositive())
			return hqpNow.subtract(hqpThen).divide(hqpThen).multiply(100);
		else
			return NullMoney.VALUE;
		}
	/**
	 * Today's volume as a percent of the three-month average, where a zero average returns
	 * NullMoney: 500 over 1000 gives 50.
	 */
	public Money getShortRatio()
		{
		if (getFundamentals().getAverage3MonthVolume() == 0)
			return NullMoney.VALUE;
		double r = (double) getLiveQuote().getVolume() / getFundamentals().getAverage3MonthVolume();
		return new Money(r).multiply(100);
		}
	
	/**
	 * Enriches the quote from historical data first, then applies it without forcing, so a quote
	 * made valid by enrichment is accepted.
	 */
	public void applyLiveQuote(Quote newQuote)
		{
		enrichLiveQuote(newQuote);
		applyLiveQuote(newQuote, false);
		}
	/**
	 * A quote is taken when it is a valid symbol or when force is set; a null quote is always
	 * ignored.
	 */
	public void applyLiveQuote(Quote newQuote, boolean force)
		{
		// accept a valid quote, or any non-null quote when forced
		if ((newQuote != null && newQuote.isValidSymbol())
			|| (force && newQuote != null))
			{
			this.liveQuote = newQuote;
			this.refreshed = true;

			// The cached price and its update time are recorded only for items with an id and a
			// positive last trade.
			if (hasId()
					&& newQuote.getLastTrade().isPositive()
					&& newQuote.getLastTrade() != Money.min)
				{
				setCachedLastPrice(newQuote.getLastTrade());
				setSyncPriceUpdatedAt(new Date());
				}

			// Tracks whether name, provider or exchange were filled in, so save runs at most once
			// and only for items with an id.
			Boolean changed = false;

			if ((getName5() == null || getName5().trim().equals(""))
					&& newQuote.getName() != null
					&& !newQuote.getName().equals(""))
				{
				setSymbolName(newQuote.getName());
				changed = true;
				}

			if (this.getProvider() == DataProvider.NONE)
				{
				this.setProvider(newQuote.getProvider());
				changed = true;
				}

			// liveQuote already refers to newQuote here, and an existing exchange is never
			// replaced.
			if (this.getExchange() == null
				&& liveQuote.getExchange() != null
				&& !liveQuote.getExchange().equals(""))
				{
				this.setExchange(liveQuote.getExchange());
				changed = true;
				}
				
			if (changed && hasId())
				{
				save();
				}
			}
		}
	public void applyFundamentals(FundamentalsQuote fundamentals)
		{
		applyFundamentals(fundamentals, false);
		}
	/**
	 * Uses the same acceptance rule as applyLiveQuote. The exchange is copied only when none is
	 * set, and save then runs for items with an id even if the new exchange is blank.
	 */
	public void applyFundamentals(FundamentalsQuote fundamentals, boolean force)
		{
		// accept valid fundamentals, or any non-null fundamentals when forced
		if ((fundamentals != null && fundamentals.isValidSymbol())
			|| (force && fundamentals != null))
			{
			this.fundamentals = fundamentals;
			this.refreshed = true;

			if (this.getExchange() == null)
				{
				this.setExchange(fundamentals.getExchange());

				if (hasId())
				 	{
					save();
				 	}
				}
			}
		}

	// fills in missing live quote values from the historical quote
	private Quote enrichLiveQuote(Quote finalQuote)
		{
		// A null quote passes through unchanged.
		if (finalQuote == null) return finalQuote;

		// Enrichment runs for an invalid quote, or for a valid one that has no trade date and a
		// zero last trade.
		if ( (finalQuote.isValidSymbol() &&
					finalQuote.getLastTradeDate() == null &&
					finalQuote.getLastTrade().isZero()) ||
				 !finalQuote.isValidSymbol() )
			{
			DateTime jyd = new DateTime();
			// Fetches today's historical quote; the casts below require the quote to be a
			// SimpleLiveQuote whenever one is found.
			HistoricalQuote hq = QuoteCache.fetchQuote(finalQuote.getSymbol(), jyd
				.toDate(), getDataSource(), false);
			if (hq != null)
				{
				// use historical quote's day
				((SimpleLiveQuote)finalQuote).setLastTrade(new Money(hq.getClose()));
				((SimpleLiveQuote)finalQuote).setLastTradeDate(hq.getDate());
				((SimpleLiveQuote)finalQuote).setDayHigh(new Money(hq.getHigh()));
				((SimpleLiveQuote)finalQuote).setDayLow(new Money(hq.getLow()));
				((SimpleLiveQuote)finalQuote).setOpen(new Money(hq.getOpen()));
				((SimpleLiveQuote)finalQuote).setValidSymbol(true);

				// pull previous close from the historical quote of the day before
				{
				// The previous close comes from the day before the historical quote's date,
				// fetched with the last flag set to true; if that lookup returns nothing, the
				// previous close stays as it was.
				HistoricalQuote dayBefore = QuoteCache.fetchQuote(finalQuote.getSymbol(), DateUtils.addDays(hq.getDate(), -1).toDate(),
					getDataSource(), true);
				if (dayBefore != null)
					{
					log.debug("dayBefore={}", dayBefore.toString());
					((SimpleLiveQuote)finalQuote).setPreviousClose(new Money(dayBefore.getClose()));
					}
				}

				log.info("Used historical quote for live quote data for {} (quote from {}).", finalQuote.getSymbol(), finalQuote.getLastTradeDate());
				}
			}

		return finalQuote;
		}
	}
