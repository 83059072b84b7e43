/*
 * Mutable holder for one symbol's fundamentals: identity, valuation ratios, dividend dates,
 * estimates, margins and company size figures. Fields start with defaults that mark absence
 * (Money.zero for some figures, Money.min or Long.MIN_VALUE for others, and null strings, dates
 * and currency). They are then filled either one at a time through the setters or all at once
 * through initialize. copy builds a fresh instance and replays every field through initialize, so
 * the parameter order of initialize and the argument order in copy must stay in step. The price
 * getters are fixed at Money.min here, and toString lists the fields one per line.
 */
package com.norlanix.quotes.fundamentals;

import com.norlanix.base.Currency;
import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;

import java.util.Date;

import app.ui.YahooUrls;

/**
 *	Value object holding the fundamentals data of a symbol.
 */
public class FundamentalsQuoteImpl implements FundamentalsQuote {

	/**
	 * Records which data provider filled this quote; it stays NONE until initialize sets it,
	 * because this class has no setter for it.
	 */
	protected DataProvider type = DataProvider.NONE;

	protected String symbol;
	protected String name;

	/**
	 * Core ratios and per-share values default to Money.zero, so a field that was never filled
	 * reads as zero rather than as not available, and callers cannot tell it apart from a real
	 * zero.
	 */
	protected Money earningsPerShare = Money.zero;
	protected Money peRatio = Money.zero;
	protected Money dividendPerShare = Money.zero;
	protected Money dividendYield = Money.zero;
	/**
	 * Whole-number figures are boxed Long, so initialize can store null in them, while the
	 * primitive-long setters below can never store null.
	 */
	protected Long marketCap = 0L;
	protected Money bookValue = Money.zero;
	protected Money priceToBook = Money.zero;
	protected Money  priceToFreeCashFlow = Money.zero;
	protected Money priceToSales = Money.zero;
	protected Long ebitda = 0L;
	protected String stockExchange;
	protected Long floatShares = 0L;
	/**
	 * Stays false until setValidSymbol or initialize marks the symbol as valid.
	 */
	protected boolean isValidSymbol = false;
	protected Money weeks52Low = Money.zero;
	protected Money weeks52High = Money.zero;
	/**
	 * Long.MIN_VALUE marks a volume that was never set, unlike the 0L default of marketCap, ebitda
	 * and floatShares.
	 */
	protected Long average3MonthVolume = Long.MIN_VALUE;
	/**
	 * From here on, most estimate and ratio fields default to Money.min, the -999999999999999
	 * sentinel. An unset field therefore compares below any realistic value and also counts as
	 * negative, so testing equalTo(Money.min) is how to detect it.
	 */
	protected Money shortRatio = Money.min;
	/**
	 * Null until set. The getters return these Date objects themselves, and Date is mutable, so a
	 * caller that changes one also changes this quote and any copy of it.
	 */
	protected Date dividendPayDate;
	protected Date exDividendDate;
	protected Money oneYearTargetPrice = Money.min;
	protected Money epsEstimateCurrentYear = Money.min;
	protected Money epsEstimateNextYear = Money.min;
	protected Money epsEstimateNextQuarter = Money.min;
	protected Money pricePerEpsEstimateCurrentYear = Money.min;
	protected Money pricePerEpsEstimateNextYear = Money.min;
	protected Money pegRatio = Money.min;
	/**
	 * The moving averages default to zero, not to Money.min like the estimates above them.
	 */
	protected Money movingAve50Days = Money.zero;
	protected Money movingAve200Days = Money.zero;
	/**
	 * Has no default currency, so it stays null until setCurrency or initialize provides one.
	 */
	protected Currency currency;
	
	/**
	 * The balance-sheet ratios, returns, beta and margins all use Money.min as their unset marker.
	 */
	protected Money currentRatio = Money.min;
	protected Money longTermDebtToAssets = Money.min;
	protected Money totalTermDebtToAssets = Money.min;
	protected Money longTermDebtToEquity = Money.min;
	protected Money totalTermDebtToEquity = Money.min;
	protected Money returnOnAverageAssets = Money.min;
	protected Money returnOnAverageEquity = Money.min;
	protected Money returnOnInvestment = Money.min;
	protected Money beta = Money.min;
	protected Money netProfitMargin = Money.min;
	protected Money grossMargin = Money.min;
	protected Money ebitdaMargin = Money.min;
	protected Money operatingMargin = Money.min;
	/**
	 * The company size counts use Long.MIN_VALUE as their unset marker, and toString prints it raw
	 * as -9223372036854775808.
	 */
	protected Long employees = Long.MIN_VALUE;
	protected Long revenue = Long.MIN_VALUE;
	protected Long netIncome = Long.MIN_VALUE;

	/**
	 * Overwrites every field in one call, storing each value as given with no null checks or
	 * copying, so passing null replaces a default such as Money.zero with null. The parameters are
	 * positional and many share the type Money, so two swapped arguments compile without any error
	 * and silently exchange the fields.
	 */
	protected void initialize(DataProvider type, String symbol, String name, Money earningsPerShare, Money peRatio, Money dividendPerShare, Money dividendYield, Long marketCap, Money bookValue, Money priceToBook, Money  priceToFreeCashFlow, Money priceToSales, Long ebitda, String stockExchange, Long floatShares, boolean isValidSymbol,
			Money weeks52Low, Money weeks52High, Long average3MonthVolume, Money shortRatio, Date dividendPayDate, Date exDividendDate, Money oneYearTargetPrice, Money epsEstimateCurrentYear, Money epsEstimateNextYear, Money epsEstimateNextQuarter, Money pricePerEpsEstimateCurrentYear, Money pricePerEpsEstimateNextYear,
				Money pegRatio, Money movingAve50Days, Money movingAve200Days, Currency currency, 
				Money currentRatio, Money longTermDebtToAssets, Money totalTermDebtToAssets, Money longTermDebtToEquity,
				Money totalTermDebtToEquity, Money returnOnAverageAssets, Money returnOnAverageEquity, Money returnOnInvestment,
				Money beta, Money netProfitMargin, Money grossMargin,
				Money ebitdaMargin, Money operatingMargin, Long employees, Long revenue, Long netIncome){
		this.type = type;
		this.symbol = symbol;
		this.name = name;
		this.earningsPerShare = earningsPerShare;
		this.peRatio = peRatio;
		this.dividendPerShare = dividendPerShare;
		this.dividendYield = dividendYield;
		this.marketCap = marketCap;
		this.bookValue = bookValue;
		this.priceToBook = priceToBook;
		this.priceToFreeCashFlow = priceToFreeCashFlow;
		this.priceToSales = priceToSales;
		this.ebitda = ebitda;
		this.stockExchange = stockExchange;
		this.floatShares = floatShares;
		this.isValidSymbol = isValidSymbol;
		this.weeks52Low = weeks52Low;
		this.weeks52High = weeks52High;
		this.average3MonthVolume = average3MonthVolume;
		this.shortRatio = shortRatio;
		this.dividendPayDate = dividendPayDate;
		this.exDividendDate = exDividendDate;
		this.oneYearTargetPrice = oneYearTargetPrice;
		this.epsEstimateCurrentYear = epsEstimateCurrentYear;
		this.epsEstimateNextYear = epsEstimateNextYear;
		this.epsEstimateNextQuarter = epsEstimateNextQuarter;
		this.pricePerEpsEstimateCurrentYear = pricePerEpsEstimateCurrentYear;
		this.pricePerEpsEstimateNextYear = pricePerEpsEstimateNextYear;
		this.pegRatio = pegRatio;
		this.movingAve50Days = movingAve50Days;
		this.movingAve200Days = movingAve200Days;

		this.currency = currency;
		
		this.currentRatio = currentRatio;
		this.longTermDebtToAssets = longTermDebtToAssets;
		this.totalTermDebtToAssets = totalTermDebtToAssets;
		this.longTermDebtToEquity = longTermDebtToEquity;
		this.totalTermDebtToEquity = totalTermDebtToEquity;
		this.returnOnAverageAssets = returnOnAverageAssets;
		this.returnOnAverageEquity = returnOnAverageEquity;
		this.returnOnInvestment = returnOnInvestment;
		this.beta = beta;
		this.netProfitMargin = netProfitMargin;
		this.grossMargin = grossMargin;
		this.ebitdaMargin = ebitdaMargin;
		this.operatingMargin = operatingMargin;
		this.employees = employees;
		this.revenue = revenue;
		this.netIncome = netIncome;
	}

/**
 * Makes a shallow copy: a fresh instance receives every field of this one through initialize.
 * Money has no mutators, so sharing its instances has no side effects, but the two Date fields
 * refer to the same objects in both quotes. A newly added field is copied only once it is added
 * both to initialize and to this call, at the matching position.
 */
public FundamentalsQuoteImpl copy(){

	// The implicit no-arg constructor runs the field defaults, which initialize then replaces
	// entirely.
	FundamentalsQuoteImpl other = new FundamentalsQuoteImpl();

		other.initialize(type, symbol, name, earningsPerShare, peRatio, dividendPerShare, dividendYield, marketCap, bookValue, priceToBook, priceToFreeCashFlow, priceToSales, ebitda, stockExchange, floatShares, isValidSymbol, weeks52Low, weeks52High, average3MonthVolume, shortRatio, dividendPayDate, exDividendDate, oneYearTargetPrice, epsEstimateCurrentYear, epsEstimateNextYear, epsEstimateNextQuarter, pricePerEpsEstimateCurrentYear, pricePerEpsEstimateNextYear, pegRatio, movingAve50Days, movingAve200Days, currency, 

				currentRatio, longTermDebtToAssets, totalTermDebtToAssets, longTermDebtToEquity,totalTermDebtToEquity, returnOnAverageAssets, returnOnAverageEquity, returnOnInvestment,
				beta, netProfitMargin, grossMargin, ebitdaMargin, operatingMargin, employees, revenue, netIncome);
		
		return other;

	}

	@Override
	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Fundamentals carry no trade prices: the price getters below give Money.min ("not available")
	 * unless a provider's quote overrides them.
	 */
	public Money getPrice() {
		return Money.min;
	}

	public Money getOpenPrice() {
		return Money.min;
	}

	public Money getPreviousClose() {
		return Money.min;
	}

	@Override
	public Money getEarningsPerShare() {
		return earningsPerShare;
	}

	public void setEarningsPerShare(Money earningsPerShare) {
		this.earningsPerShare = earningsPerShare;
	}

	@Override
	public Money getPeRatio() {
		return peRatio;
	}

	public void setPeRatio(Money peRatio) {
		this.peRatio = peRatio;
	}

	@Override
	public Money getDividendPerShare() {
		return dividendPerShare;
	}

	public void setDividendPerShare(Money dividendPerShare) {
		this.dividendPerShare = dividendPerShare;
	}

	@Override
	public Money getDividendYield() {
		return dividendYield;
	}

	public void setDividendYield(Money dividendYield) {
		this.dividendYield = dividendYield;
	}

	@Override
	public Long getMarketCap() {
		return marketCap;
	}

	/**
	 * Takes a primitive that is autoboxed into the Long field, so zero or negative values can be
	 * stored but null cannot.
	 */
	public void setMarketCap(long marketCap) {
		this.marketCap = marketCap;
	}

	@Override
	public Money getBookValue() {
		return bookValue;
	}

	public void setBookValue(Money bookValue) {
		this.bookValue = bookValue;
	}

	@Override
	public Money getPriceToBook() {
		return priceToBook;
	}

	public void setPriceToBook(Money priceToBook) {
		this.priceToBook = priceToBook;
	}

	@Override
	public Money getPriceToFreeCashFlow() {
		// This class has no setter for this field, so it changes only through initialize and,
		// through that, by copy.
		return priceToFreeCashFlow;
	}

	@Override
	public Money getPriceToSales() {
		return priceToSales;
	}

	public void setPriceToSales(Money priceToSales) {
		this.priceToSales = priceToSales;
	}

	@Override
	public Long getEbitda() {
		return ebitda;
	}

	public void setEbitda(long l) {
		this.ebitda = l;
	}

	@Override
	public String getStockExchange() {
		return stockExchange;
	}

	public void setStockExchange(String stockExchange) {
		this.stockExchange = stockExchange;
	}

	/**
	 * Like priceToFreeCashFlow, this field is set only through initialize and otherwise keeps its
	 * 0L default.
	 */
	@Override
	public Long getFloatShares() {
		return floatShares;
	}

	@Override
	public boolean isValidSymbol() {
		return isValidSymbol;
	}

	public void setValidSymbol(boolean isValidSymbol) {
		this.isValidSymbol = isValidSymbol;
	}

	/**
	 * The 52-week low and high both start at Money.zero and are written only here, in
	 * setWeeks52High and in initialize.
	 */
	public void setWeeks52Low(Money moneyValueOf) {
		this.weeks52Low = moneyValueOf;
	}

	public void setWeeks52High(Money moneyValueOf) {
		this.weeks52High = moneyValueOf;
	}

	
	@Override
	public Long getAverage3MonthVolume() {
		return average3MonthVolume;
	}

	/**
	 * Any real volume, including 0, replaces the Long.MIN_VALUE unset marker.
	 */
	public void setAverage3MonthVolume(long value) {
		average3MonthVolume = value;
	}

	
	@Override
	public Money getShortRatio() {
		return shortRatio;
	}

	public void setShortRatio(Money shortRatio) {
		this.shortRatio = shortRatio;
	}

	
	@Override
	public Date getDividendPayDate() {
		return dividendPayDate;
	}

	public void setDividendPayDate(Date dividendPayDate) {
		this.dividendPayDate = dividendPayDate;
	}

	
	@Override
	public Date getExDividendDate() {
		return exDividendDate;
	}

	public void setExDividendDate(Date exDividendDate) {
		this.exDividendDate = exDividendDate;
	}

	
	@Override
	public Money getOneYearTargetPrice() {
		return oneYearTargetPrice;
	}

	public void setOneYearTargetPrice(Money i) {
		this.oneYearTargetPrice = i;
	}

	
	@Override
	public Money getEpsEstimateCurrentYear() {
		return epsEstimateCurrentYear;
	}

	public void setEpsEstimateCurrentYear(Money i) {
		this.epsEstimateCurrentYear = i;
	}

	
	@Override
	public Money getEpsEstimateNextYear() {
		return epsEstimateNextYear;
	}

	public void setEpsEstimateNextYear(Money i) {
		this.epsEstimateNextYear = i;
	}

	
	@Override
	public Money getEpsEstimateNextQuarter() {
		return epsEstimateNextQuarter;
	}

	public void setEpsEstimateNextQuarter(Money i) {
		this.epsEstimateNextQuarter = i;
	}

	
	@Override
	public Money getPricePerEpsEstimateCurrentYear() {
		return pricePerEpsEstimateCurrentYear;
	}

	public void setPricePerEpsEstimateCurrentYear(Money i) {
		this.pricePerEpsEstimateCurrentYear = i;
	}

	
	@Override
	public Money getPricePerEpsEstimateNextYear() {
		return pricePerEpsEstimateNextYear;
	}

	public void setPricePerEpsEstimateNextYear(Money i) {
		this.pricePerEpsEstimateNextYear = i;
	}

	
	
	@Override
	public Money getPegRatio() {
		return pegRatio;
	}

	public void setPegRatio(Money pegRatio) {
		this.pegRatio = pegRatio;
	}

	
	@Override
	public Money getMovingAve50Days() {
		return movingAve50Days;
	}

	public void setMovingAve50Days(Money movingAve50Days) {
		this.movingAve50Days = movingAve50Days;
	}

	
	@Override
	public Money getMovingAve200Days() {
		return movingAve200Days;
	}

	public void setMovingAve200Days(Money movingAve200Days) {
		this.movingAve200Days = movingAve200Days;
	}

	/**
	 * Returns null unless setCurrency or initialize supplied a currency.
	 */
	@Override
	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	
	@Override
	public Money getCurrentRatio() {
		return currentRatio;
	}
	public void setCurrentRatio(Money currentRatio) {
		this.currentRatio = currentRatio;
	}

	
	@Override
	public Money getLongTermDebtToAssets() {
		return longTermDebtToAssets;
	}
	public void setLongTermDebtToAssets(Money longTermDebtToAssets) {
		this.longTermDebtToAssets = longTermDebtToAssets;
	}

	
	@Override
	public Money getTotalTermDebtToAssets() {
		return totalTermDebtToAssets;
	}
	public void setTotalTermDebtToAssets(Money totalTermDebtToAssets) {
		this.totalTermDebtToAssets = totalTermDebtToAssets;
	}

	
	@Override
	public Money getLongTermDebtToEquity() {
		return longTermDebtToEquity;
	}
	public void setLongTermDebtToEquity(Money longTermDebtToEquity) {
		this.longTermDebtToEquity = longTermDebtToEquity;
	}

	
	@Override
	public Money getTotalTermDebtToEquity() {
		return totalTermDebtToEquity;
	}
	public void setTotalTermDebtToEquity(Money totalTermDebtToEquity) {
		this.totalTermDebtToEquity = totalTermDebtToEquity;
	}

	
	@Override
	public Money getReturnOnAverageAssets() {
		return returnOnAverageAssets;
	}
	public void setReturnOnAverageAssets(Money returnOnAverageAssets) {
		this.returnOnAverageAssets = returnOnAverageAssets;
	}

	
	@Override
	public Money getReturnOnAverageEquity() {
		return returnOnAverageEquity;
	}
	public void setReturnOnAverageEquity(Money returnOnAverageEquity) {
		this.returnOnAverageEquity = returnOnAverageEquity;
	}

	
	@Override
	public Money getReturnOnInvestment() {
		return returnOnInvestment;
	}
	public void setReturnOnInvestment(Money returnOnInvestment) {
		this.returnOnInvestment = returnOnInvestment;
	}

	
	@Override
	public Money getBeta() {
		return beta;
	}
	public void setBeta(Money beta) {
		this.beta = beta;
	}

	
	@Override
	public Money getNetProfitMargin() {
		return netProfitMargin;
	}
	public void setNetProfitMargin(Money netProfitMargin) {
		this.netProfitMargin = netProfitMargin;
	}

	
	@Override
	public Money getGrossMargin() {
		return grossMargin;
	}
	public void setGrossMargin(Money grossMargin) {
		this.grossMargin = grossMargin;
	}

	
	@Override
	public Money getEbitdaMargin() {
		return ebitdaMargin;
	}
	public void setEbitdaMargin(Money ebitdaMargin) {
		this.ebitdaMargin = ebitdaMargin;
	}

	
	@Override
	public Money getOperatingMargin() {
		return operatingMargin;
	}
	public void setOperatingMargin(Money operatingMargin) {
		this.operatingMargin = operatingMargin;
	}

	
	@Override
	public Long getEmployees() {
		return employees;
	}
	/**
	 * The primitive parameter means this setter always replaces the Long.MIN_VALUE marker with a
	 * real number.
	 */
	public void setEmployees(long employees) {
		this.employees = employees;
	}

	@Override
	public Long getRevenue() {
		return revenue;
	}

	public void setRevenue(long revenue) {
		this.revenue = revenue;
	}

	@Override
	public Long getNetIncome() {
		return netIncome;
	}

	public void setNetIncome(long netIncome) {
		this.netIncome = netIncome;
	}
	
	/**
	 * Builds a multi-line dump of name=value pairs after a header line. Money fields print through
	 * toPlainString, so an unset estimate shows as -999999999999999, and Date fields print with
	 * Date.toString in the default time zone. Null fields print as null, and the output leaves out
	 * type, the price getters and priceToFreeCashFlow.
	 */
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder("FundamentalsQuoteImpl:\n");

		sb.append("symbol").append("=").append(symbol).append("\n");
		sb.append("name").append("=").append(name).append("\n");
		sb.append("earningsPerShare").append("=").append(earningsPerShare).append("\n");
		sb.append("peRatio").append("=").append(peRatio).append("\n");
		sb.append("dividendPerShare").append("=").append(dividendPerShare).append("\n");
		sb.append("dividendYield").append("=").append(dividendYield).append("\n");
		sb.append("marketCap").append("=").append(marketCap).append("\n");
		// Reads through the getter rather than the field, so a subclass that overrides
		// getBookValue changes what is printed; the same applies to floatShares and isValidSymbol
		// below.
		sb.append("bookValue").append("=").append(getBookValue()).append("\n");
		sb.append("priceToBook").append("=").append(priceToBook).append("\n");
		sb.append("priceToSales").append("=").append(priceToSales).append("\n");
		// ebitda and average3MonthVolume go through YahooUrls.formatLong, while marketCap,
		// floatShares and the size counts are appended raw.
		sb.append("ebitda").append("=").append(YahooUrls.formatLong(ebitda)).append("\n");
		sb.append("stockExchange").append("=").append(stockExchange).append("\n");
		sb.append("floatShares").append("=").append(getFloatShares()).append("\n");
		sb.append("isValidSymbol=   ").append( isValidSymbol()).append("\n");
		sb.append("weeks52Low").append("=").append(weeks52Low).append("\n");
		sb.append("weeks52High").append("=").append(weeks52High).append("\n");
		sb.append("average3MonthVolume").append("=").append(YahooUrls.formatLong(average3MonthVolume)).append("\n");
		sb.append("shortRatio").append("=").append(shortRatio).append("\n");
		sb.append("dividendPayDate").append("=").append(dividendPayDate).append("\n");
		sb.append("exDividendDate").append("=").append(exDividendDate).append("\n");
		sb.append("oneYearTargetPrice").append("=").append(oneYearTargetPrice).append("\n");
		sb.append("epsEstimateCurrentYear").append("=").append(epsEstimateCurrentYear).append("\n");
		sb.append("epsEstimateNextYear").append("=").append(epsEstimateNextYear).append("\n");
		sb.append("epsEstimateNextQuarter").append("=").append(epsEstimateNextQuarter).append("\n");
		sb.append("pricePerEPSEstimateCurrentYear").append("=").append(pricePerEpsEstimateCurrentYear).append("\n");
		sb.append("pricePerEPSEstimateNextYear").append("=").append(pricePerEpsEstimateNextYear).append("\n");
		sb.append("pegRatio").append("=").append(pegRatio).append("\n");
		sb.append("movingAve50Days").append("=").append(movingAve50Days).append("\n");
		sb.append("movingAve200Days").append("=").append(movingAve200Days).append("\n");
		sb.append("currency=").append(currency).append("\n");
		
		sb.append("currentRatio=").append(currentRatio).append("\n");
		sb.append("longTermDebtToAssets =").append(longTermDebtToAssets).append("\n");
		sb.append("totalTermDebtToAssets =").append(totalTermDebtToAssets).append("\n");
		sb.append("longTermDebtToEquity=").append(longTermDebtToEquity).append("\n");
		sb.append("totalTermDebtToEquity=").append(totalTermDebtToEquity).append("\n");
		sb.append("returnOnAverageAssets=").append(returnOnAverageAssets).append("\n");
		sb.append("returnOnAverageEquity=").append(returnOnAverageEquity).append("\n");
		sb.append("returnOnInvestment=").append(returnOnInvestment).append("\n");
		sb.append("beta=").append(beta).append("\n");
		sb.append("netProfitMargin=").append(netProfitMargin).append("\n");
		sb.append("grossMargin=").append(grossMargin).append("\n");
		sb.append("ebitdMargin=").append(ebitdaMargin).append("\n");
		sb.append("operatingMargin=").append(operatingMargin).append("\n");
		sb.append("employees=").append(employees).append("\n");
		sb.append("revenue=").append(revenue).append("\n");
		sb.append("netIncome=").append(netIncome).append("\n");




		
		return sb.toString();
		
	}

	/* (non-Javadoc)
	 * @see com.norlanix.quotes.fundamentals.FundamentalsQuote#copyQuote()
	 */
	@Override
	public FundamentalsQuote copyQuote() {
		// Interface-level copy that returns the same shallow copy as copy(), typed as
		// FundamentalsQuote.
		return copy();
	}

}
