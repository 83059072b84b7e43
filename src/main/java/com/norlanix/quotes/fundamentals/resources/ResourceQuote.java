/*
 * A fundamentals quote marked with the GOOGLE provider. It adds two raw amounts, a second symbol
 * and a cached currency to FundamentalsQuoteImpl. getNormalizedAmount takes the gap between the
 * primary and secondary amounts, and getAmountLong, getChangePercent and getChangeAmount build on
 * that gap, scaled by the currency multiplier. copy2 rebuilds the inherited state through
 * initialize and then sets the extra fields directly.
 */
package com.norlanix.quotes.fundamentals.resources;

import com.norlanix.base.Currency;
import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;
import com.norlanix.quotes.fundamentals.FundamentalsQuote;
import com.norlanix.quotes.fundamentals.FundamentalsQuoteImpl;

import app.ui.ExchangeMaps;
import app.ui.ProviderQuote;

public class ResourceQuote extends FundamentalsQuoteImpl implements ProviderQuote {

    public ResourceQuote() {
        super();
        this.type = DataProvider.GOOGLE;
    }

    /**
     * initialize takes the inherited fields by position, so this argument order must follow its
     * parameter list; primaryAmount, secondaryAmount and currency2 are outside that call and are
     * copied afterwards.
     */
    public ResourceQuote copy2() {
        ResourceQuote quote = new ResourceQuote();
        quote.initialize(this.type, this.symbol, this.name, 
        this.earningsPerShare, this.peRatio, this.dividendPerShare, this.dividendYield, this.marketCap, this.bookValue, this.priceToBook,
        this.priceToFreeCashFlow, this.priceToSales, this.ebitda, this.stockExchange, this.floatShares, this.isValidSymbol, this.weeks52Low,
        this.weeks52High, this.average3MonthVolume, this.shortRatio, this.dividendPayDate, this.exDividendDate, this.oneYearTargetPrice,
        this.epsEstimateCurrentYear, this.epsEstimateNextYear, this.epsEstimateNextQuarter, this.pricePerEpsEstimateCurrentYear, 
        this.pricePerEpsEstimateNextYear, this.pegRatio, this.movingAve50Days, this.movingAve200Days, this.currency, 
        this.currentRatio, this.longTermDebtToAssets, this.totalTermDebtToAssets, this.longTermDebtToEquity, this.totalTermDebtToEquity,
        this.returnOnAverageAssets, this.returnOnAverageEquity, this.returnOnInvestment, this.beta, this.netProfitMargin,
        this.grossMargin, this.ebitdaMargin, this.operatingMargin, this.employees, this.revenue, this.netIncome
        );
        quote.primaryAmount = this.primaryAmount;
        quote.secondaryAmount = this.secondaryAmount;
        quote.currency2 = this.currency2;
        return quote;
    }

    public void setSymbol2(String s) {
        this.symbol2 = s;
    }

    public void setPrimaryAmount(Money arg) {
        this.primaryAmount = arg;
    }

    public void setSecondaryAmount(Money arg) {
        this.secondaryAmount = arg;
    }

    public Money getNormalizedAmount() {
        // Money.min in secondaryAmount counts as no value and yields zero; the test is by
        // reference, so only that exact instance counts. Otherwise primary 105 and secondary 100
        // give 5.
        if (this.secondaryAmount == Money.min) {
            return Money.zero;
        }
        return this.primaryAmount.subtract(secondaryAmount);
    }

    /*
     * Lazily resolves the currency of the quote's exchange, defaulting to USD.
     */
    @Override
    public Currency getCurrency() {
        if (this.currency2 == null) {
            this.currency2 = ExchangeMaps.getCurrencyForExchange(this.getStockExchange(),
                    Currency.USD);
        }
        return this.currency2;
    }

    @Override
    public Long getAmountLong() {
        Money amount = this.getNormalizedAmount();
        // A zero gap returns 0 before any division; otherwise market cap 1000, gap 5 and
        // multiplier 1 give 1000 / 5 = 200, truncated to a long.
        if (amount.equalTo(Money.zero)) {
            return 0L;
        } else {
            return new Money(this.getMarketCap().longValue()).divide(amount.multiply(this.getCurrency().getMultiplier())).getValue().longValue();
        }
    }

    @Override
    public Money getChangePercent() {
        // Returns Money.min for an open price of zero or less; otherwise the gap is divided by the
        // open price to 6 places and scaled by the multiplier.
        if (this.getOpenPrice().lessOrEqual(Money.zero) || (this.getNormalizedAmount() == Money.zero)) {
            return Money.min;
        } else {
            return this.getNormalizedAmount().divide(this.getOpenPrice(), 6).multiply(this.getCurrency().getMultiplier());
        }
    }

    public String getFullSymbol() {
        // Symbols starting with '.' are returned bare; any other symbol gets its exchange prefix,
        // so exchange "EX" and symbol "ABC" give "EX:ABC", the form parseResponse checks first.
        if (this.getSymbol().startsWith(".")) {
            return this.getSymbol();
        }
        return this.getStockExchange() + ":" + this.getSymbol();
    }

    @Override
    public Money getChangeAmount() {
        Money amount = this.getNormalizedAmount();
        // Returns Money.min for a zero gap or a previous close of zero or less; otherwise the
        // result is gap / previous close × multiplier.
        if (amount.equalTo(Money.zero) || this.getPreviousClose().lessOrEqual(Money.zero)) {
            return Money.min;
        } else {
            return amount.divide(this.getPreviousClose()).multiply(this.getCurrency().getMultiplier());
        }
    }

    @Override
    public Money getPrice() {
        Money amount = super.getPrice();
        // A null or Money.min base price stays Money.min; any other price is divided by the
        // currency multiplier.
        if ((amount == null) || (amount == Money.min)) {
            return Money.min;
        } else {
            return amount.divide(this.getCurrency().getMultiplier());
        }
    }

    @Override
    public FundamentalsQuoteImpl copy() {
        return this.copy2();
    }

    @Override
    public FundamentalsQuote copyAsQuote() {
        return this.copy2();
    }

    /**
     * These fields are kept outside FundamentalsQuoteImpl; currency2 is filled lazily by
     * getCurrency and, once set, is not recomputed if the exchange changes.
     */
    String symbol2;
    Money primaryAmount;
    Money secondaryAmount;
    Currency currency2;
}
