package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Factory that maps each StockField to the comparator class that sorts its column. Every column it
 * builds gets this factory as its outer reference, plus the same config, model, clock and field
 * that were passed in.
 */
public class ColumnViewFactory extends ColumnSorterFactory2 {

    /**
     * Builds a new comparator on every call and caches nothing, so two calls for the same field
     * give two separate column objects. A null field makes the enum switch throw
     * NullPointerException before any case is tried. Case order does not matter, because each case
     * returns at once.
     */
    protected SortableColumnComparator<?> createColumn ( SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
        // Each case passes the field through unchanged, so one column class can serve more than
        // one field, and the field it gets is the only thing that tells its uses apart.
        switch( field) {
            case ALERT                          : return new AlertColumn( this, config, model, clock, field);
            case ASK                            : return new AskColumn( this, config, model, clock, field);
            case ASK_SIZE                       : return new AskSizeColumn( this, config, model, clock, field);
            case BID                            : return new BidColumn( this, config, model, clock, field);
            case BID_SIZE                       : return new BidSizeColumn( this, config, model, clock, field);
            case BOOK_VALUE                     : return new BookValueColumn( this, config, model, clock, field);
            case CHANGE_PERCENT                 : return new ChangePercentColumn( this, config, model, clock, field);
            case CHANGE_POINTS                  : return new ChangePointsColumn( this, config, model, clock, field);
            case COMMENT                        : return new CommentColumn( this, config, model, clock, field);
            case CONTRACT_HIGH                  : return new ContractHighColumn( this, config, model, clock, field);
            case CONTRACT_LOW                   : return new ContractLowColumn( this, config, model, clock, field);
            case CURRENCY                       : return new CurrencyColumn( this, config, model, clock, field);
            case CURRENT_RATIO                  : return new CurrentRatioColumn( this, config, model, clock, field);
            case DATE_ADDED                     : return new DateAddedColumn( this, config, model, clock, field);
            case DAY_HIGH                       : return new DayHighColumn( this, config, model, clock, field);
            case DAY_LOW                        : return new DayLowColumn( this, config, model, clock, field);
            case DIVIDEND_PAY_DATE              : return new DividendPayDateColumn( this, config, model, clock, field);
            case DIVIDEND_PER_SHARE             : return new DividendPerShareColumn( this, config, model, clock, field);
            case DIVIDEND_YIELD                 : return new DividendYieldColumn( this, config, model, clock, field);
            case EBITDA                         : return new EbitdaColumn( this, config, model, clock, field);
            case EPS                            : return new EpsColumn( this, config, model, clock, field);
            case PE_RATIO                       : return new PeRatioColumn( this, config, model, clock, field);
            case EPS_ESTIMATE_CURRENT_YEAR      : return new EpsEstimateCurrentYearColumn( this, config, model, clock, field);
            case EPS_ESTIMATE_NEXT_YEAR         : return new EpsEstimateNextYearColumn( this, config, model, clock, field);
            case EPS_ESTIMATE_NEXT_QUARTER      : return new EpsEstimateNextQuarterColumn( this, config, model, clock, field);
            case PRICE_TO_SALES                 : return new PriceToSalesColumn( this, config, model, clock, field);
            case BETA                           : return new BetaColumn( this, config, model, clock, field);
            case EX_DIVIDEND_DATE               : return new ExDividendDateColumn( this, config, model, clock, field);
            case EXCHANGE                       : return new ExchangeColumn( this, config, model, clock, field);
            case EXPIRATION_DATE                : return new ExpirationDateColumn( this, config, model, clock, field);
            case FLOAT_SHARES                   : return new FloatSharesColumn( this, config, model, clock, field);
            case PERCENT_ABOVE_52_WEEKS_LOW     : return new PercentAbove52WeeksLowColumn( this, config, model, clock, field);
            case GAP                            : return new GapColumn( this, config, model, clock, field);
            case GAP_PERCENT                    : return new GapPercentColumn( this, config, model, clock, field);
            case PERCENT_BELOW_52_WEEKS_HIGH    : return new PercentBelow52WeeksHighColumn( this, config, model, clock, field);
            case HIGH_52_WEEKS                  : return new High52WeeksColumn( this, config, model, clock, field);
            case LAST_TRADE                     : return new LastTradeColumn( this, config, model, clock, field);
            case LAST_TRADE_DATE                : return new LastTradeDateColumn( this, config, model, clock, field);
            case LAST_TRADE_DATETIME            : return new LastTradeDateTimeColumn( this, config, model, clock, field);
            case LAST_TRADE_SIZE                : return new LastTradeSizeColumn( this, config, model, clock, field);
            case LONG_TERM_DEBT_TO_ASSETS       : return new LongTermDebtToAssetsColumn( this, config, model, clock, field);
            case LONG_TERM_DEBT_TO_EQUITY       : return new LongTermDebtToEquityColumn( this, config, model, clock, field);
            case LOW_52_WEEKS                   : return new Low52WeeksColumn( this, config, model, clock, field);
            case MARKET_CAP                     : return new MarketCapColumn( this, config, model, clock, field);
            case TOTAL_DEBT_TO_EQUITY           : return new TotalDebtToEquityColumn( this, config, model, clock, field);
            case MOVING_AVERAGE_200_DAY         : return new MovingAverage200DayColumn( this, config, model, clock, field);
            case MOVING_AVERAGE_50_DAY          : return new MovingAverage50DayColumn( this, config, model, clock, field);
            case NAME                           : return new NameColumn( this, config, model, clock, field);
            case NET_PROFIT_MARGIN              : return new NetProfitMarginColumn( this, config, model, clock, field);
            case OPEN                           : return new OpenColumn( this, config, model, clock, field);
            case OPEN_INTEREST                  : return new OpenInterestColumn( this, config, model, clock, field);
            case OPENING_SIGNAL                 : return new OpeningSignalColumn( this, config, model, clock, field);
            case OPENING_SIGNAL_PERCENT         : return new OpeningSignalPercentColumn( this, config, model, clock, field);
            case PEG_RATIO                      : return new PegRatioColumn( this, config, model, clock, field);
            case PEG_RATIO_1YEAR                : return new PegRatio1YearColumn( this, config, model, clock, field);
            case PERCENT_52_WEEKS_RANGE         : return new Percent52WeeksRangeColumn( this, config, model, clock, field);
            case PREVIOUS_CLOSE                 : return new PreviousCloseColumn( this, config, model, clock, field);
            case PRICE_TARGET_1_YEAR            : return new PriceTarget1YearColumn( this, config, model, clock, field);
            case PERCENT_CHANGE_10YEAR          : return new PercentChange10YearColumn( this, config, model, clock, field);
            case PERCENT_CHANGE_1WEEK           : return new PercentChange1WeekColumn( this, config, model, clock, field);
            case PERCENT_CHANGE_1YEAR           : return new PercentChange1YearColumn( this, config, model, clock, field);
            case PERCENT_CHANGE_2YEAR           : return new PercentChange2YearColumn( this, config, model, clock, field);
            case PERCENT_CHANGE_3MONTH          : return new PercentChange3MonthColumn( this, config, model, clock, field);
            case PERCENT_CHANGE_4WEEK           : return new PercentChange4WeekColumn( this, config, model, clock, field);
            case PERCENT_CHANGE_5YEAR           : return new PercentChange5YearColumn( this, config, model, clock, field);
            case PERCENT_CHANGE_6MONTH          : return new PercentChange6MonthColumn( this, config, model, clock, field);
            case PERCENT_CHANGE_9MONTH          : return new PercentChange9MonthColumn( this, config, model, clock, field);
            case PERCENT_CHANGE_YTD             : return new PercentChangeYtdColumn( this, config, model, clock, field);
            case PE_FORWARD_CURRENT_YEAR        : return new PeForwardCurrentYearColumn( this, config, model, clock, field);
            case PE_FORWARD_NEXT_YEAR           : return new PeForwardNextYearColumn( this, config, model, clock, field);
            case PRICE_TO_BOOK                  : return new PriceToBookColumn( this, config, model, clock, field);
            case RETURN_ON_AVG_ASSETS           : return new ReturnOnAvgAssetsColumn( this, config, model, clock, field);
            case RETURN_ON_AVG_EQUITY           : return new ReturnOnAvgEquityColumn( this, config, model, clock, field);
            case RETURN_ON_INVESTMENT           : return new ReturnOnInvestmentColumn( this, config, model, clock, field);
            case REVENUE                        : return new RevenueColumn( this, config, model, clock, field);
            case NET_INCOME                     : return new NetIncomeColumn( this, config, model, clock, field);
            case EBITD_MARGIN                   : return new EbitdMarginColumn( this, config, model, clock, field);
            case OPERATING_MARGIN               : return new OperatingMarginColumn( this, config, model, clock, field);
            case GROSS_MARGIN                   : return new GrossMarginColumn( this, config, model, clock, field);
            case EMPLOYEES                      : return new EmployeesColumn( this, config, model, clock, field);
            case SALES_PER_SHARE                : return new SalesPerShareColumn( this, config, model, clock, field);
            case SHORT_RATIO                    : return new ShortRatioColumn( this, config, model, clock, field);
            case STRIKE_PRICE                   : return new StrikePriceColumn( this, config, model, clock, field);
            // SYMBOL and SYMBOL_NO_PREFIX share one comparator class, so both columns sort by the
            // same symbol comparison.
            case SYMBOL                         : return new SymbolColumn4( this, config, model, clock, field);
            case SYMBOL_NO_PREFIX               : return new SymbolColumn4( this, config, model, clock, field);
            case TOTAL_DEBT_TO_ASSETS           : return new TotalDebtToAssetsColumn( this, config, model, clock, field);
            case VOLUME                         : return new VolumeColumn( this, config, model, clock, field);
            case VOLUME_3MONTH_AVG              : return new Volume3MonthAvgColumn( this, config, model, clock, field);
            case VOLUME_PERCENT_3MONTH_AVG      : return new VolumePercent3MonthAvgColumn( this, config, model, clock, field);

            // Any StockField without a case here falls through to CompareNone instead of failing,
            // and that includes constants added to the enum later. A new field that should sort
            // through its own column class needs its own case above.
            default:
                return new CompareNone( this, config, model, clock, field);
        }
    }

    /**
     * The view for a field is the same object as its sort column. The SortableColumnComparator
     * built above is returned where a TableSorter is expected, so the return type of createColumn
     * must stay assignable to TableSorter.
     */
    @Override
    protected TableSorter createSorter ( SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
        // Every branch of createColumn builds a new object, so this never returns null, even for a
        // field with no case.
        return createColumn(config, model, clock, field); 
    }

    public ColumnViewFactory () {
        super();
    }
}
