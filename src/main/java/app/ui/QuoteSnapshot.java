/*
 * Empty fundamentals tied to a BasePosition2 owner. The constructor nulls each field it lists and
 * marks the symbol invalid, and copy builds another empty snapshot instead of copying any values.
 */
package app.ui;

import com.norlanix.quotes.fundamentals.FundamentalsQuoteImpl;

/**
 * Fundamentals with every field cleared and isValidSymbol false, so the owning summary row shows
 * no fundamentals. The fundamentals twin of QuoteView.
 */
class QuoteSnapshot extends FundamentalsQuoteImpl
{
    /**
     * Used only by copy, to pass the owner on; no field value is read from it.
     */
    final BasePosition2 owner;

    public QuoteSnapshot(BasePosition2 owner)
    {
        this.owner = owner;
        // The superclass constructor has already run by this point, so these assignments replace
        // whatever values it set.
        symbol = null;
        name = null;
        earningsPerShare = null;
        peRatio = null;
        dividendPerShare = null;
        dividendYield = null;
        marketCap = null;
        bookValue = null;
        priceToBook = null;
        priceToFreeCashFlow = null;
        priceToSales = null;
        ebitda = null;
        stockExchange = null;
        floatShares = null;
        // The only assignment here that is not null.
        isValidSymbol = false;
        weeks52Low = null;
        weeks52High = null;
        average3MonthVolume = null;
        shortRatio = null;
        dividendPayDate = null;
        exDividendDate = null;
        oneYearTargetPrice = null;
        epsEstimateCurrentYear = null;
        epsEstimateNextYear = null;
        epsEstimateNextQuarter = null;
        pricePerEpsEstimateCurrentYear = null;
        pricePerEpsEstimateNextYear = null;
        pegRatio = null;
        movingAve50Days = null;
        movingAve200Days = null;
        currency = null;
        currentRatio = null;
        longTermDebtToAssets = null;
        totalTermDebtToAssets = null;
        longTermDebtToEquity = null;
        totalTermDebtToEquity = null;
        returnOnAverageAssets = null;
        returnOnAverageEquity = null;
        returnOnInvestment = null;
        beta = null;
        netProfitMargin = null;
        grossMargin = null;
        ebitdaMargin = null;
        operatingMargin = null;
        employees = null;
        revenue = null;
        netIncome = null;
    }

    /**
     * Copies are fresh empty snapshots for the same owner.
     */
    @Override
    public QuoteSnapshot copy()
    {
        // Only the owner carries over, so anything set on this instance after construction is lost
        // in the copy.
        return new QuoteSnapshot(owner);
    }
}
