/*
 * Maps each gain-loss column, identified by its StockField, to a TableSorter subclass that orders
 * TradePosition rows by one value of the position. createSorter passes each sorter this factory
 * plus its own four arguments unchanged, so the chosen sorter's compareRows alone decides the row
 * order. A field with no case here gets no sorter.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

public class ColumnSorterFactory extends ColumnSorterFactory2
{

    public ColumnSorterFactory()
    {
    }

    /**
     * Builds a new sorter on every call and caches nothing per field. A null stockfield makes the
     * switch throw NullPointerException before any case is tried.
     */
    @Override
	protected TableSorter<?> createSorter(SortConfig rowcontext, ColumnViewer columnmodel, ViewerColumn clock, StockField stockfield)
    {
        // Each case pairs one column with one sorter. For example, RP_PL_CLOSE_DATE gets
        // CloseDateComparator, which orders rows through DateUtils.compareDates on getCloseDate,
        // and RP_PL_SYMBOL gets SymbolComparator2, which orders rows by getSymbol.
        switch(stockfield)
        {
        case RP_PL_SYMBOL:
            return new SymbolComparator2(this, rowcontext, columnmodel, clock, stockfield);

        case RP_PL_NAME:
            return new NameComparator2(this, rowcontext, columnmodel, clock, stockfield);

        case RP_PL_SHARES:
            return new OpenPriceComparator(this, rowcontext, columnmodel, clock, stockfield);

        case RP_PL_CURRENCY:
            return new CurrencyComparator(this, rowcontext, columnmodel, clock, stockfield);

        case RP_PL_OPEN_DATE:
            return new OpenDateComparator(this, rowcontext, columnmodel, clock, stockfield);

        case RP_PL_OPEN_SHARE_PRICE:
            return new OpenCommissionComparator(this, rowcontext, columnmodel, clock, stockfield);

        case RP_PL_OPEN_COSTS:
            return new OpenInterestComparator(this, rowcontext, columnmodel, clock, stockfield);

        case RP_PL_OPEN_FEES:
            return new OpenDividendComparator(this, rowcontext, columnmodel, clock, stockfield);

        case RP_PL_OPEN_TOTAL:
            return new CloseValueComparator(this, rowcontext, columnmodel, clock, stockfield);

        case RP_PL_OPEN_RATE:
            return new OpenRateComparator(this, rowcontext, columnmodel, clock, stockfield);

        case RP_PL_OPEN_TOTAL_RATED:
            return new OpenTotalRatedComparator(this, rowcontext, columnmodel, clock, stockfield);

        case RP_PL_CLOSE_DATE:
            return new CloseDateComparator(this, rowcontext, columnmodel, clock, stockfield);

        case RP_PL_CLOSE_SHARE_PRICE:
            return new CloseSharePriceComparator(this, rowcontext, columnmodel, clock, stockfield);

        case RP_PL_CLOSE_COSTS:
            return new CloseCostsComparator(this, rowcontext, columnmodel, clock, stockfield);

        case RP_PL_CLOSE_FEES:
            return new CloseFeesComparator(this, rowcontext, columnmodel, clock, stockfield);

        case RP_PL_CLOSE_TOTAL:
            return new CloseTotalComparator(this, rowcontext, columnmodel, clock, stockfield);

        case RP_PL_CLOSE_RATE:
            return new CloseRateComparator(this, rowcontext, columnmodel, clock, stockfield);

        case RP_PL_CLOSE_TOTAL_RATED:
            return new CloseTotalRatedComparator(this, rowcontext, columnmodel, clock, stockfield);

        case RP_PL_GAIN:
            return new GainComparator(this, rowcontext, columnmodel, clock, stockfield);

        case RP_PL_GAIN_PERCENT:
            return new ProfitPercentComparator(this, rowcontext, columnmodel, clock, stockfield);

        case RP_PL_GAIN_RATED:
            return new AdjustedProfitComparator(this, rowcontext, columnmodel, clock, stockfield);

        case RP_PL_GAIN_RATED_PERCENT:
            return new AdjustedProfitPercentComparator(this, rowcontext, columnmodel, clock, stockfield);

        case RP_PL_DAYS_HELD:
            return new DaysHeldComparator(this, rowcontext, columnmodel, clock, stockfield);
        }
        // Reached for any StockField without a case above. Callers receive null rather than an
        // exception, so they must cope with a column that has no sorter.
        return null;
    }
}
