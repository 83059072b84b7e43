/*
 * A Yahoo-specific fundamentals quote that adds raw CSV price fields and a lazily cached currency
 * to the shared quote fields. It derives an adjusted previous close and a change ratio from them.
 * Money.min marks an unset price and is tested by reference. Every copy path goes through copy3,
 * so the extra fields survive copying.
 */
package com.norlanix.quotes.fundamentals.resources;

import com.norlanix.base.Currency;
import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;
import com.norlanix.quotes.fundamentals.FundamentalsQuote;
import com.norlanix.quotes.fundamentals.FundamentalsQuoteImpl;

import app.ui.YahooUrls;

/**
 * Fundamentals quote provided by Yahoo
 */
public class YahooFundamentalsQuote extends FundamentalsQuoteImpl {
    /**
     * Money.min is the unset marker; the getters compare with != against this exact instance.
     */
    Money adjustedPrice = Money.min;
    Money adjustedDay = Money.min;
    String rawPrice;
    Currency currency3;

    public YahooFundamentalsQuote(){
        this.type = DataProvider.YAHOO;
    }

    public YahooFundamentalsQuote copy3(){
        final YahooFundamentalsQuote copy = new YahooFundamentalsQuote();
        // All inherited fields go through initialize in one call; the four Yahoo-only fields are
        // then set directly.
        copy.initialize(type, symbol, name, earningsPerShare,
                peRatio, dividendPerShare, dividendYield,
                marketCap, bookValue, priceToBook,
                priceToFreeCashFlow, priceToSales, ebitda,
                stockExchange, floatShares, isValidSymbol,
                weeks52Low, weeks52High, average3MonthVolume,
                shortRatio, dividendPayDate, exDividendDate,
                oneYearTargetPrice, epsEstimateCurrentYear, epsEstimateNextYear,
                epsEstimateNextQuarter, pricePerEpsEstimateCurrentYear, pricePerEpsEstimateNextYear,
                pegRatio, movingAve50Days, movingAve200Days,
                currency, currentRatio, longTermDebtToAssets,
                totalTermDebtToAssets, longTermDebtToEquity, totalTermDebtToEquity,
                returnOnAverageAssets, returnOnAverageEquity, returnOnInvestment,
                beta, netProfitMargin, grossMargin,
                ebitdaMargin, operatingMargin, employees,
                revenue, netIncome);
        copy.adjustedPrice = adjustedPrice;
        copy.adjustedDay = adjustedDay;
        copy.rawPrice = rawPrice;
        copy.currency3 = currency3;
        return copy;
    }

    /**
     * The currency is resolved once from the symbol, defaulting to USD, then cached in currency3.
     */
    private Money resolveCurrency(){
        // The first call resolves the currency from the symbol with USD as the default; later
        // calls, and copies made by copy3, reuse the cached value.
        if(currency3 == null){
            currency3 = YahooUrls.currencyForSymbol(symbol, Currency.USD);
        }
        return currency3.getMultiplier();
    }

    public Long getAdjustedPreviousClose() {
        Long v;
        // When both the adjusted price and the market cap are set, the result is market cap
        // divided by the adjusted price times the currency multiplier, truncated to a long. For
        // example, a cap of 1000 at price 10 with a multiplier of 1 gives 100. Otherwise the
        // method falls back to parsing rawPrice.
        if(adjustedPrice != Money.min && getMarketCap().longValue() != Long.MIN_VALUE ){
            Money v2 = new Money(getMarketCap().longValue()).divide(adjustedPrice.multiply(resolveCurrency()));
            v = v2.getValue().longValue();
        } else {
            v = YahooUrls.parseLong(rawPrice);
        }
        return v;
    }

    public Money getAdjustedChange(){
        Money m1;
        // The result is adjustedDay divided by the current price. It stays Money.min when either
        // value is unset or the price is zero, which avoids dividing by zero.
        if(adjustedDay != Money.min && getPrice() != Money.min && !getPrice().equalTo(Money.zero) ) {
            m1 = adjustedDay.divide(getPrice());
        }  else {
            m1 = Money.min;
        }
        return m1;
    }

    @Override
    public FundamentalsQuoteImpl copy() {
        return copy3();
    }

    public FundamentalsQuote copyAsQuote() {
        return copy3();
    }
}
