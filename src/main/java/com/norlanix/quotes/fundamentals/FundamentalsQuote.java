/*
 * Defines the read side of a symbol's fundamentals as getters, plus two derived values built only
 * from other getters, so every implementation gets them without extra code. Ratios and prices are
 * Money, while counts and large amounts are Long.
 */
package com.norlanix.quotes.fundamentals;

import java.util.Date;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;
import com.norlanix.base.NullMoney;

/**
 * Read-only fundamentals of one symbol: earnings, ratios, dividends, margins and the like.
 */
public interface FundamentalsQuote {

	String getSymbol();

	Money getEarningsPerShare();

	Money getPeRatio();

	Money getDividendPerShare();

	Money getDividendYield();

	Long getMarketCap();

	Money getBookValue();

	Money getPriceToBook();

	Money getPriceToFreeCashFlow();

	Money getPriceToSales();

	Long getEbitda();

	String getStockExchange();

	Long getFloatShares();

	boolean isValidSymbol();

	Long getAverage3MonthVolume();

	Money getShortRatio();

	Date getDividendPayDate();

	Date getExDividendDate();

	Money getOneYearTargetPrice();

	Money getEpsEstimateCurrentYear();

	Money getEpsEstimateNextYear();

	Money getEpsEstimateNextQuarter();

	Money getPricePerEpsEstimateCurrentYear();

	Money getPricePerEpsEstimateNextYear();

	Money getPegRatio();

	Money getMovingAve50Days();

	Money getMovingAve200Days();

	Currency getCurrency();

	Money getCurrentRatio();

	Money getLongTermDebtToAssets();

	Money getTotalTermDebtToAssets();

	Money getLongTermDebtToEquity();

	Money getTotalTermDebtToEquity();

	Money getReturnOnAverageAssets();

	Money getReturnOnAverageEquity();

	Money getReturnOnInvestment();

	Money getBeta();

	Money getNetProfitMargin();

	Money getGrossMargin();

	Money getEbitdaMargin();

	Money getOperatingMargin();

	Long getEmployees();

	Long getRevenue();

	Long getNetIncome();

	FundamentalsQuote copyQuote();

	/**
	 * Alias for getStockExchange, so the two always agree.
	 */
	default String getExchange() {
		return getStockExchange();
	}

	/**
	 * Revenue divided by the share count, or NullMoney.VALUE when either is missing.
	 */
	default Money getSalesPerShare() {
		Long revenue = getRevenue();
		Long shares = getFloatShares();
		// A revenue of Long.MIN_VALUE counts as missing, like null, and a share count of zero or
		// less is rejected before it can become a divisor.
		if (revenue == null || revenue == Long.MIN_VALUE || shares == null || shares <= 0) {
			return NullMoney.VALUE;
		}
		// The float share count serves as the share count; for example, a revenue of 1000000 over
		// 250000 float shares divides to 4.
		return new Money(revenue).divide(new Money(shares));
	}
}
