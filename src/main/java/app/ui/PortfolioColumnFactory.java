/*
 * Maps each portfolio column's StockField to the comparator that sorts it. Fields with no case
 * here go to the base factory. Each comparator receives this factory as its first argument.
 * createSorter returns createColumn's result, so a field's column comparator and its sorter are
 * one object. compareMoney orders Money values in a way that tolerates null.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import com.norlanix.base.Money;

public class PortfolioColumnFactory
       extends ColumnViewFactory
{
    @Override
    protected SortableColumnComparator<?> createColumn(
        SortConfig config, ColumnViewer model, ViewerColumn running, StockField field)
    {
        // The default branch is written first, but Java still checks every listed case. Only
        // fields with no case reach super.createColumn.
        switch (field)
        {
        default:
            return super.createColumn(config, model, running, field);

        // To give a new field its own sorting, add a case here. Until then, the field sorts with
        // whatever the base factory returns.
        case PORTFOLIO_NAME:
            return new NameComparator(this, config, model, running, field);
        case BUY_PRICE:
            return new ByBuyPriceComparator(this, config, model, running, field);
        case SHARES:
            return new ByQuantityComparator(this, config, model, running, field);
        case SHARES_SIMPLE:
            return new SymbolComparator(this, config, model, running, field);
        case CHANGE_VALUE:
            return new ChangeValueComparator(this, config, model, running, field);
        case BUY_VALUE:
            return new BuyValueComparator(this, config, model, running, field);
        case BUY_VALUE_RATED:
            return new BuyValueRatedComparator(this, config, model, running, field);
        case TOTAL_VALUE:
            return new ByCurrentValueComparator(this, config, model, running, field);
        case TOTAL_VALUE_NO_CASH:
            return new ByTotalValueNoCashComparator(this, config, model, running, field);
        // TOTAL_CHANGE sorts by getNetGainLoss. TOTAL_CHANGE_PERCENT sorts by getDayReturnPercent.
        case TOTAL_CHANGE:
            return new TotalChangeComparator(this, config, model, running, field);
        case TOTAL_CHANGE_PERCENT:
            return new TotalChangePercentComparator(this, config, model, running, field);
        // The MARKETVAL variants sort by getNetGainLossAdjusted and getReturnPercent.
        case TOTAL_CHANGE_MARKETVAL:
            return new ChangeMarketValueComparator(this, config, model, running, field);
        case TOTAL_CHANGE_PERCENT_MARKETVAL:
            return new ChangePercentMarketValueComparator(this, config, model, running, field);
        // CHANGE_YTD sorts by getRealizedGainValue, CHANGE_YTD_RATED by getUnrealizedGainValue,
        // and CHANGE_PERCENT_YTD by getReturnPercentTotal.
        case CHANGE_YTD:
            return new ChangeYtdComparator(this, config, model, running, field);
        case CHANGE_YTD_RATED:
            return new ChangeYtdRatedComparator(this, config, model, running, field);
        case CHANGE_PERCENT_YTD:
            return new ChangePercentYtdComparator(this, config, model, running, field);
        // EXCHANGE_RATE compares getExchangeRate, while EXCHANGE_RATE_INV compares
        // getExchangeRateDisplay.
        case EXCHANGE_RATE:
            return new ExchangeRateComparator(this, config, model, running, field);
        case EXCHANGE_RATE_INV:
            return new ExchangeRateInverseComparator(this, config, model, running, field);
        // TOTAL_VALUE_RATED compares getConvertedValue.
        case TOTAL_VALUE_RATED:
            return new TotalValueRatedComparator(this, config, model, running, field);
        case TOTAL_CHANGE_RATED:
            return new TotalChangeRatedComparator(this, config, model, running, field);
        case TOTAL_CHANGE_PERCENT_RATED:
            return new TotalChangePercentRatedComparator(this, config, model, running, field);
        case CHANGE_VALUE_RATED:
            return new ChangeValueRatedComparator(this, config, model, running, field);
        case COST_BASIS:
            return new CostBasisComparator(this, config, model, running, field);
        case COST_BASIS_RATED:
            return new ByCostBasisRatedComparator(this, config, model, running, field);
        case COST_BASIS_PER_SHARE:
            return new ByCostBasisPerShareComparator(this, config, model, running, field);
        case TOTAL_RETURN_PERCENT:
            return new ByTotalReturnPercentComparator(this, config, model, running, field);
        case TOTAL_RETURN_PERCENT_RATED:
            return new ByTotalReturnPercentRatedComparator(this, config, model, running, field);
        case TOTAL_RETURN_VALUE:
            return new ByTotalReturnValueComparator(this, config, model, running, field);
        case TOTAL_RETURN_VALUE_RATED:
            return new ByTotalReturnValueRatedComparator(this, config, model, running, field);
        case CAGR_RETURN:
            return new ByCagrReturnComparator(this, config, model, running, field);
        case TWRR_RETURN:
            return new ByTwrrReturnComparator(this, config, model, running, field);
        case IRR_RETURN:
            return new ByIrrReturnComparator(this, config, model, running, field);
        case PORTFOLIO_PRECENTAGE:
            return new PortfolioNameComparator(this, config, model, running, field);
        case PORTFOLIO_PRECENTAGE_NO_CASH:
            return new PortfolioNameComparator2(this, config, model, running, field);
        case DAYS_HELD:
            return new LastTradeDateComparator(this, config, model, running, field);
        case DIVIDEND_VALUE:
            return new SecurityComparatorE(this, config, model, running, field);
        case INCOME_YTD:
            return new ByIncomeYtdComparator(this, config, model, running, field);
        case INCOME_1Y:
            return new Income1yComparator(this, config, model, running, field);
        case INCOME_TOT:
            return new IncomeTotalComparator(this, config, model, running, field);
        case BUY_VALUE_YIELD:
            return new BuyValueYieldComparator(this, config, model, running, field);
        case BENCHMARK_SYMBOL:
            return new DividendComparator(this, config, model, running, field);
        case BENCHMARK_INITIAL_SHARES:
            return new ReturnComparator(this, config, model, running, field);
        case BENCHMARK_MARKET_VALUE:
            return new BenchmarkMarketValueComparator(this, config, model, running, field);
        case BENCHMARK_DAY_GAIN:
            return new BenchmarkDayGainComparator(this, config, model, running, field);
        case BENCHMARK_DAY_GAIN_PERCENTAGE:
            return new BenchmarkDayGainPercentageComparator(this, config, model, running, field);
        case BENCHMARK_TR:
            return new BenchmarkTotalReturnComparator(this, config, model, running, field);
        case BENCHMARK_TR_PERCENTAGE:
            return new BenchmarkTotalReturnPercentageComparator(this, config, model, running, field);
        case BENCHMARK_IRR:
            return new ByCachedValueBComparator(this, config, model, running, field);
        case BENCHMARK_TWRR:
            return new ByCachedValueAComparator(this, config, model, running, field);
        }
    }


    /**
     * Nulls sort before any value, and two nulls count as equal. For example, (null, 5.00) gives
     * -1, (5.00, null) gives 1, and only two non-null values reach compareValue.
     */
    static int compareMoney(Money a, Money b)
    {
        if ((a == null) && (b == null))
            return 0;
        if (a == null)
            return -1;
        if (b == null)
            return 1;

        return a.compareValue(b);
    }

    @Override
    protected TableSorter createSorter(
        SortConfig config, ColumnViewer model, ViewerColumn running, StockField field)
    {
        // The same comparator serves as the column's sorter. This return compiles only because
        // SortableColumnComparator is assignable to TableSorter.
        return createColumn(config, model, running, field);
    }
}
