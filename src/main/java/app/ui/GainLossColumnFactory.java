/*
 * Maps each gain/loss report field to a new label provider for its table column, and hands every
 * provider this factory and the field it was built for. The portfolio model passed in stays on the
 * factory as source, so providers holding the factory can reach it. GainLossView builds one
 * factory for the on-screen columns and another for each CSV or PDF export.
 */
package app.ui;

import org.eclipse.jface.viewers.CellLabelProvider;

public class GainLossColumnFactory extends ColumnLabelProviderBase {

    PortfolioModel source;

    public GainLossColumnFactory(PortfolioModel source) {
        this.source = source;
    }

    /**
     * Each call builds a new provider object. A null field throws NullPointerException, because a
     * Java switch on an enum dereferences its value.
     */
    @Override
    public CellLabelProvider createLabelProvider(StockField report) {
        switch (report) {
            case RP_PL_SYMBOL:
                return new SymbolColumn2(this, report);
            case RP_PL_NAME:
                return new SymbolNameColumn(this, report);
            case RP_PL_SHARES:
                return new OpenPriceColumn(this, report);
            case RP_PL_CURRENCY:
                return new TradeCurrencyColumn(this, report);
            case RP_PL_OPEN_DATE:
                return new OpenDateColumn(this, report);
            case RP_PL_OPEN_SHARE_PRICE:
                return new OpenCommissionColumn(this, report);
            case RP_PL_OPEN_COSTS:
                return new OpenInterestColumn(this, report);
            case RP_PL_OPEN_FEES:
                return new OpenDividendColumn(this, report);
            case RP_PL_OPEN_TOTAL:
                return new CloseValueColumn(this, report);
            case RP_PL_OPEN_RATE:
                return new OpenRateColumn(this, report);
            case RP_PL_OPEN_TOTAL_RATED:
                return new TotalFeeColumn(this, report);
            case RP_PL_CLOSE_DATE:
                return new CloseDateColumn(this, report);
            case RP_PL_CLOSE_SHARE_PRICE:
                return new CloseAmountColumn(this, report);
            case RP_PL_CLOSE_COSTS:
                return new OpenStatusColumn(this, report);
            case RP_PL_CLOSE_FEES:
                return new CloseInterestColumn(this, report);
            case RP_PL_CLOSE_TOTAL:
                return new CloseDividendColumn(this, report);
            case RP_PL_CLOSE_RATE:
                return new CloseCarryColumn(this, report);
            case RP_PL_CLOSE_TOTAL_RATED:
                return new CloseTotalColumn(this, report);
            case RP_PL_GAIN:
                return new ProfitColumn(this, report);
            case RP_PL_GAIN_PERCENT:
                return new ProfitPercentColumn(this, report);
            case RP_PL_GAIN_RATED:
                return new AdjustedProfitColumn(this, report);
            case RP_PL_GAIN_RATED_PERCENT:
                return new AdjustedProfitPercentColumn(this, report);
            case RP_PL_DAYS_HELD:
                return new DaysColumn(this, report);
            case RP_PL_WEEKDAYS_HELD:
                return new HoursColumn(this, report);
        }
        // Any field without a case above ends here with null, so callers must handle a missing
        // provider.
        return null;
    }
}
