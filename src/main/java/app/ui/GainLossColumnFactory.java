package app.ui;

import org.eclipse.jface.viewers.CellLabelProvider;

/**
 * Builds the cell provider for each gain/loss field, and each provider keeps a reference to this
 * factory.
 */
public class GainLossColumnFactory extends ColumnLabelProviderBase {

    PortfolioModel source;

    /**
     * GainLossView passes the report settings here.
     */
    public GainLossColumnFactory(PortfolioModel source) {
        this.source = source;
    }

    @Override
    public CellLabelProvider createLabelProvider(StockField report) {
        // One column class per field. The open and close groups mirror each other: date, share
        // price, costs, fees, total, rate and rated total.
        switch (report) {
            case RP_PL_SYMBOL:
                return new SymbolColumn2(this, report);
            case RP_PL_NAME:
                return new NameColumn(this, report);
            case RP_PL_SHARES:
                return new SharesColumn(this, report);
            case RP_PL_CURRENCY:
                return new CurrencyColumn(this, report);
            case RP_PL_OPEN_DATE:
                return new OpenDateColumn(this, report);
            case RP_PL_OPEN_SHARE_PRICE:
                return new OpenSharePriceColumn(this, report);
            case RP_PL_OPEN_COSTS:
                return new OpenCostsColumn(this, report);
            case RP_PL_OPEN_FEES:
                return new OpenFeesColumn(this, report);
            case RP_PL_OPEN_TOTAL:
                return new OpenTotalColumn(this, report);
            case RP_PL_OPEN_RATE:
                return new OpenRateColumn(this, report);
            case RP_PL_OPEN_TOTAL_RATED:
                return new OpenTotalRatedColumn(this, report);
            case RP_PL_CLOSE_DATE:
                return new CloseDateColumn(this, report);
            case RP_PL_CLOSE_SHARE_PRICE:
                return new CloseSharePriceColumn(this, report);
            case RP_PL_CLOSE_COSTS:
                return new OpenStatusColumn(this, report);
            case RP_PL_CLOSE_FEES:
                return new CloseFeesColumn(this, report);
            case RP_PL_CLOSE_TOTAL:
                return new CloseTotalColumn(this, report);
            case RP_PL_CLOSE_RATE:
                return new CloseRateColumn(this, report);
            case RP_PL_CLOSE_TOTAL_RATED:
                return new CloseTotalRatedColumn(this, report);
            case RP_PL_GAIN:
                return new GainColumn(this, report);
            case RP_PL_GAIN_PERCENT:
                return new GainPercentColumn(this, report);
            case RP_PL_GAIN_RATED:
                return new GainRatedColumn(this, report);
            case RP_PL_GAIN_RATED_PERCENT:
                return new GainRatedPercentColumn(this, report);
            case RP_PL_DAYS_HELD:
                return new DaysHeldColumn(this, report);
            case RP_PL_WEEKDAYS_HELD:
                return new WeekdaysHeldColumn(this, report);
        }
        // Fields with no case above yield null, so callers must check the result before using it.
        return null;
    }
}
