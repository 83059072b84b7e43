/*
 * Maps each StockField to the comparator that sorts a quote table by that field, and passes itself
 * as the outer reference to every comparator it builds. The base factory hook createSorter
 * forwards to createColumn, whose switch picks one comparator class per field and falls back to
 * CompareNone. Each nested comparator reads a value per item from its live quote, its fundamentals
 * or the item itself. It then leaves the ordering to that value's compareValue or compareTo, to
 * DateUtils.compareDates, or to Boolean or Double comparison. All comparators take the same
 * constructor arguments and hand them unchanged to SortableColumnComparator.
 */
package app.ui;

import com.norlanix.base.DateUtils;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

public class ColumnViewFactory extends ColumnSorterFactory2 {

    protected SortableColumnComparator<?> createColumn ( SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
        // Each case builds a new comparator for the given field, passing this factory first and
        // the four arguments after it, so a call never returns an instance created by an earlier
        // call.
        switch( field) {
            case ALERT                          : return new AlertColumn( this, config, model, clock, field);
            case ASK                            : return new CompareByAskPrice( this, config, model, clock, field);
            case ASK_SIZE                       : return new CompareByAskSize( this, config, model, clock, field);
            case BID                            : return new CompareByBidPrice( this, config, model, clock, field);
            case BID_SIZE                       : return new BidSizeColumn( this, config, model, clock, field);
            case BOOK_VALUE                     : return new CompareByBookValue( this, config, model, clock, field);
            case CHANGE_PERCENT                 : return new ChangePercentColumn( this, config, model, clock, field);
            case CHANGE_POINTS                  : return new CompareByChange( this, config, model, clock, field);
            case COMMENT                        : return new CommentColumn( this, config, model, clock, field);
            case CONTRACT_HIGH                  : return new ContractHighColumn( this, config, model, clock, field);
            case CONTRACT_LOW                   : return new ContractLowColumn( this, config, model, clock, field);
            case CURRENCY                       : return new CompareByCurrency( this, config, model, clock, field);
            case CURRENT_RATIO                  : return new CompareByCurrentRatio( this, config, model, clock, field);
            case DATE_ADDED                     : return new CompareByListingDate( this, config, model, clock, field);
            case DAY_HIGH                       : return new CompareByHighPrice( this, config, model, clock, field);
            case DAY_LOW                        : return new CompareByLowPrice( this, config, model, clock, field);
            case DIVIDEND_PAY_DATE              : return new DividendPayDateColumn( this, config, model, clock, field);
            case DIVIDEND_PER_SHARE             : return new CompareByDividend( this, config, model, clock, field);
            case DIVIDEND_YIELD                 : return new CompareByDividendYield( this, config, model, clock, field);
            // EBITDA and PEG_RATIO map to FieldComparatorR and FieldComparatorP, while
            // PEG_RATIO_1YEAR has its own nested class further down.
            case EBITDA                         : return new FieldComparatorR( this, config, model, clock, field);
            case EPS                            : return new CompareByEarningsPerShare( this, config, model, clock, field);
            case PE_RATIO                       : return new CompareByPeRatio( this, config, model, clock, field);
            case EPS_ESTIMATE_CURRENT_YEAR      : return new CompareByEpsEstimate( this, config, model, clock, field);
            case EPS_ESTIMATE_NEXT_YEAR         : return new EpsEstimateNextYearColumn( this, config, model, clock, field);
            case EPS_ESTIMATE_NEXT_QUARTER      : return new EpsEstimateNextQuarterColumn( this, config, model, clock, field);
            case PRICE_TO_SALES                 : return new CompareByPriceToSales( this, config, model, clock, field);
            case BETA                           : return new CompareByBeta( this, config, model, clock, field);
            case EX_DIVIDEND_DATE               : return new ExDividendDateColumn( this, config, model, clock, field);
            case EXCHANGE                       : return new CompareByExchange( this, config, model, clock, field);
            case EXPIRATION_DATE                : return new ExpirationDateColumn( this, config, model, clock, field);
            case FLOAT_SHARES                   : return new FloatSharesColumn( this, config, model, clock, field);
            case PERCENT_ABOVE_52_WEEKS_LOW     : return new PercentAbove52WeeksLowColumn( this, config, model, clock, field);
            case GAP                            : return new GapColumn( this, config, model, clock, field);
            case GAP_PERCENT                    : return new GapPercentColumn( this, config, model, clock, field);
            case PERCENT_BELOW_52_WEEKS_HIGH    : return new PercentBelow52WeeksHighColumn( this, config, model, clock, field);
            case HIGH_52_WEEKS                  : return new CompareByYearHigh( this, config, model, clock, field);
            case LAST_TRADE                     : return new CompareByLastPrice( this, config, model, clock, field);
            case LAST_TRADE_DATE                : return new CompareByLastTradeTimePrimary( this, config, model, clock, field);
            case LAST_TRADE_DATETIME            : return new CompareByLastTradeTimeSecondary( this, config, model, clock, field);
            case LAST_TRADE_SIZE                : return new LastTradeSizeColumn( this, config, model, clock, field);
            case LONG_TERM_DEBT_TO_ASSETS       : return new LongTermDebtToAssetsColumn( this, config, model, clock, field);
            case LONG_TERM_DEBT_TO_EQUITY       : return new CompareByDebtToEquity( this, config, model, clock, field);
            case LOW_52_WEEKS                   : return new CompareByYearLow( this, config, model, clock, field);
            case MARKET_CAP                     : return new CompareByMarketCap( this, config, model, clock, field);
            case TOTAL_DEBT_TO_EQUITY           : return new TotalDebtToEquityColumn( this, config, model, clock, field);
            case MOVING_AVERAGE_200_DAY         : return new MovingAverage200DayColumn( this, config, model, clock, field);
            case MOVING_AVERAGE_50_DAY          : return new MovingAverage50DayColumn( this, config, model, clock, field);
            case NAME                           : return new CompareByCompanyName( this, config, model, clock, field);
            case NET_PROFIT_MARGIN              : return new CompareByProfitMargin( this, config, model, clock, field);
            case OPEN                           : return new CompareByOpenPrice( this, config, model, clock, field);
            case OPEN_INTEREST                  : return new OpenInterestColumn( this, config, model, clock, field);
            case OPENING_SIGNAL                 : return new OpeningSignalColumn( this, config, model, clock, field);
            case OPENING_SIGNAL_PERCENT         : return new OpeningSignalPercentColumn( this, config, model, clock, field);
            case PEG_RATIO                      : return new FieldComparatorP( this, config, model, clock, field);
            case PEG_RATIO_1YEAR                : return new PegRatio1YearColumn( this, config, model, clock, field);
            case PERCENT_52_WEEKS_RANGE         : return new Percent52WeeksRangeColumn( this, config, model, clock, field);
            case PREVIOUS_CLOSE                 : return new CompareByPreviousClose( this, config, model, clock, field);
            case PRICE_TARGET_1_YEAR            : return new CompareByTargetPrice( this, config, model, clock, field);
            // The percent-change fields from 3 months to 10 years, and year-to-date, each get a
            // ValueComparator variant; the 1-week and 4-week fields use nested classes instead.
            case PERCENT_CHANGE_10YEAR          : return new ValueComparatorH( this, config, model, clock, field);
            case PERCENT_CHANGE_1WEEK           : return new PercentChange1WeekColumn( this, config, model, clock, field);
            case PERCENT_CHANGE_1YEAR           : return new ValueComparatorE( this, config, model, clock, field);
            case PERCENT_CHANGE_2YEAR           : return new ValueComparatorF( this, config, model, clock, field);
            case PERCENT_CHANGE_3MONTH          : return new ValueComparatorB( this, config, model, clock, field);
            case PERCENT_CHANGE_4WEEK           : return new PercentChange4WeekColumn( this, config, model, clock, field);
            case PERCENT_CHANGE_5YEAR           : return new ValueComparatorG( this, config, model, clock, field);
            case PERCENT_CHANGE_6MONTH          : return new ValueComparatorC( this, config, model, clock, field);
            case PERCENT_CHANGE_9MONTH          : return new ValueComparatorD( this, config, model, clock, field);
            case PERCENT_CHANGE_YTD             : return new ValueComparatorI( this, config, model, clock, field);
            case PE_FORWARD_CURRENT_YEAR        : return new PeForwardCurrentYearColumn( this, config, model, clock, field);
            case PE_FORWARD_NEXT_YEAR           : return new PeForwardNextYearColumn( this, config, model, clock, field);
            case PRICE_TO_BOOK                  : return new CompareByPriceToBook( this, config, model, clock, field);
            case RETURN_ON_AVG_ASSETS           : return new CompareByReturnOnAssets( this, config, model, clock, field);
            case RETURN_ON_AVG_EQUITY           : return new CompareByReturnOnEquity( this, config, model, clock, field);
            case RETURN_ON_INVESTMENT           : return new ReturnOnInvestmentColumn( this, config, model, clock, field);
            case REVENUE                        : return new CompareByRevenue( this, config, model, clock, field);
            case NET_INCOME                     : return new CompareByNetIncome( this, config, model, clock, field);
            case EBITD_MARGIN                   : return new EbitdMarginColumn( this, config, model, clock, field);
            case OPERATING_MARGIN               : return new CompareByOperatingMargin( this, config, model, clock, field);
            case GROSS_MARGIN                   : return new CompareByGrossMargin( this, config, model, clock, field);
            case EMPLOYEES                      : return new CompareByEmployeeCount( this, config, model, clock, field);
            case SALES_PER_SHARE                : return new SalesPerShareColumn( this, config, model, clock, field);
            case SHORT_RATIO                    : return new ShortRatioColumn( this, config, model, clock, field);
            case STRIKE_PRICE                   : return new StrikePriceColumn( this, config, model, clock, field);
            // SYMBOL and SYMBOL_NO_PREFIX build the same class, so both columns sort identically;
            // only the field passed along differs.
            case SYMBOL                         : return new SymbolColumn4( this, config, model, clock, field);
            case SYMBOL_NO_PREFIX               : return new SymbolColumn4( this, config, model, clock, field);
            case TOTAL_DEBT_TO_ASSETS           : return new TotalDebtToAssetsColumn( this, config, model, clock, field);
            case VOLUME                         : return new CompareByVolume( this, config, model, clock, field);
            case VOLUME_3MONTH_AVG              : return new CompareByAverageVolume( this, config, model, clock, field);
            case VOLUME_PERCENT_3MONTH_AVG      : return new VolumePercent3MonthAvgColumn( this, config, model, clock, field);

            // Any StockField value with no case here gets CompareNone instead of causing an
            // exception.
            default:
                return new CompareNone( this, config, model, clock, field);
        }
    }

    @Override
    protected TableSorter createSorter ( SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
        // Overrides the base factory's hook. Routing it through createColumn means every sorter
        // this factory returns is one of the comparators chosen by the switch above.
        return createColumn(config, model, clock, field); 
    }

    /**
     * No state of its own; all comparators are created on demand by createColumn.
     */
    public ColumnViewFactory () {
        super();
    }

    /** Sorts the {@link StockField#ALERT} column. */
    static class AlertColumn extends SortableColumnComparator<QuotedItemModel> {
        /**
         * Factory that built this comparator, assigned once at construction; each nested
         * comparator keeps the same kind of reference.
         */
        final ColumnViewFactory outer;

        /**
         * Every nested comparator takes the same arguments in the same order and passes all but
         * the factory unchanged to SortableColumnComparator.
         */
        AlertColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Boolean.compare ranks false below true, so a row without alerts compares lower than
            // a row with alerts. Two rows with the same flag compare equal, and no second key is
            // used.
            return Boolean.compare(item1.hasAlerts(), item2.hasAlerts());
        }
    }

    /** Sorts the {@link StockField#COMMENT} column. */
    static class CommentColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        CommentColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Order comes from compareTo on the two comment values. Rows with equal comments
            // compare as 0, and no tie-breaking key is consulted.
            return item1.getComment().compareTo(item2.getComment());
        }
    }

    /** Sorts the {@link StockField#CONTRACT_HIGH} column. */
    static class ContractHighColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        ContractHighColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Reads the contract high from each row's live quote. compareValue on that value
            // decides both the order and how an absent value ranks.
            return item1.getLiveQuote().getContractHigh().compareValue(item2.getLiveQuote().getContractHigh());
        }
    }

    /** Sorts the {@link StockField#CONTRACT_LOW} column. */
    static class ContractLowColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        ContractLowColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Works like the contract-high comparator, but on the contract low of each row's live
            // quote.
            return item1.getLiveQuote().getContractLow().compareValue(item2.getLiveQuote().getContractLow());
        }
    }

    /** Sorts the {@link StockField#DIVIDEND_PAY_DATE} column. */
    static class DividendPayDateColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        DividendPayDateColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Pay dates come from each row's fundamentals. DateUtils.compareDates decides the
            // order, including how a missing date ranks against a present one.
            return DateUtils.compareDates(item1.getFundamentals().getDividendPayDate(), item2.getFundamentals().getDividendPayDate());
        }
    }

    /** Sorts the {@link StockField#EPS_ESTIMATE_NEXT_YEAR} column. */
    static class EpsEstimateNextYearColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        EpsEstimateNextYearColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Reads the next-year EPS estimate from fundamentals and lets compareValue of that
            // value type rank the two rows.
            return item1.getFundamentals().getEpsEstimateNextYear().compareValue(item2.getFundamentals().getEpsEstimateNextYear());
        }
    }

    /** Sorts the {@link StockField#EPS_ESTIMATE_NEXT_QUARTER} column. */
    static class EpsEstimateNextQuarterColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        EpsEstimateNextQuarterColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Next-quarter estimate from fundamentals, ranked by compareValue in the same way as
            // the next-year estimate.
            return item1.getFundamentals().getEpsEstimateNextQuarter().compareValue(item2.getFundamentals().getEpsEstimateNextQuarter());
        }
    }

    /** Sorts the {@link StockField#EX_DIVIDEND_DATE} column. */
    static class ExDividendDateColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        ExDividendDateColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Ex-dividend dates come from fundamentals and are ranked by DateUtils.compareDates,
            // the same helper the pay-date column uses.
            return DateUtils.compareDates(item1.getFundamentals().getExDividendDate(), item2.getFundamentals().getExDividendDate());
        }
    }

    /** Sorts the {@link StockField#EXPIRATION_DATE} column. */
    static class ExpirationDateColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        ExpirationDateColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Unlike the two dividend dates, the expiration date is read from the live quote, not
            // from fundamentals; DateUtils.compareDates still decides the order.
            return DateUtils.compareDates(item1.getLiveQuote().getExpirationDate(), item2.getLiveQuote().getExpirationDate());
        }
    }

    /** Sorts the {@link StockField#FLOAT_SHARES} column. */
    static class FloatSharesColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        FloatSharesColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Float shares use compareTo rather than compareValue, so ordering follows the natural
            // ordering of the value's type.
            return item1.getFundamentals().getFloatShares().compareTo(item2.getFundamentals().getFloatShares());
        }
    }

    /** Sorts the {@link StockField#PERCENT_ABOVE_52_WEEKS_LOW} column. */
    static class PercentAbove52WeeksLowColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        PercentAbove52WeeksLowColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // The value comes straight from the row model, not from its live quote or
            // fundamentals, and compareValue ranks it.
            return item1.getPercentAbove52WeekLow().compareValue(item2.getPercentAbove52WeekLow());
        }
    }

    /** Sorts the {@link StockField#GAP} column. */
    static class GapColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        GapColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Uses the row's close change value, ranked by compareValue; a negative result means
            // the first row ranks lower.
            return item1.getCloseChange().compareValue(item2.getCloseChange());
        }
    }

    /** Sorts the {@link StockField#GAP_PERCENT} column. */
    static class GapPercentColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        GapPercentColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Percent counterpart of the gap comparator: it reads the row's close change percent
            // and ranks it with compareValue.
            return item1.getCloseChangePercent().compareValue(item2.getCloseChangePercent());
        }
    }

    /** Sorts the {@link StockField#PERCENT_BELOW_52_WEEKS_HIGH} column. */
    static class PercentBelow52WeeksHighColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        PercentBelow52WeeksHighColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Like the above-low comparator, it reads a value provided directly by the row model
            // and leaves the ranking to compareValue.
            return item1.getPercentBelow52WeekHigh().compareValue(item2.getPercentBelow52WeekHigh());
        }
    }

    /** Sorts the {@link StockField#LAST_TRADE_SIZE} column. */
    static class LastTradeSizeColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        LastTradeSizeColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Trade size from the live quote, ranked by its natural compareTo in the same way as
            // the bid and open-interest sizes.
            return item1.getLiveQuote().getLastTradeSize().compareTo(item2.getLiveQuote().getLastTradeSize());
        }
    }

    /** Sorts the {@link StockField#LONG_TERM_DEBT_TO_ASSETS} column. */
    static class LongTermDebtToAssetsColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        LongTermDebtToAssetsColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Long-term debt to assets from fundamentals, with the order and the handling of
            // missing values left to compareValue.
            return item1.getFundamentals().getLongTermDebtToAssets().compareValue(item2.getFundamentals().getLongTermDebtToAssets());
        }
    }

    /** Sorts the {@link StockField#TOTAL_DEBT_TO_EQUITY} column. */
    static class TotalDebtToEquityColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        TotalDebtToEquityColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Reads the total debt to equity ratio from fundamentals and ranks it with
            // compareValue.
            return item1.getFundamentals().getTotalTermDebtToEquity().compareValue(item2.getFundamentals().getTotalTermDebtToEquity());
        }
    }

    /** Sorts the {@link StockField#MOVING_AVERAGE_200_DAY} column. */
    static class MovingAverage200DayColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        MovingAverage200DayColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // 200-day moving average from fundamentals, ranked by compareValue; the 50-day
            // comparator below differs only in which getter it calls.
            return item1.getFundamentals().getMovingAve200Days().compareValue(item2.getFundamentals().getMovingAve200Days());
        }
    }

    /** Sorts the {@link StockField#MOVING_AVERAGE_50_DAY} column. */
    static class MovingAverage50DayColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        MovingAverage50DayColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // 50-day moving average from fundamentals, ranked by compareValue.
            return item1.getFundamentals().getMovingAve50Days().compareValue(item2.getFundamentals().getMovingAve50Days());
        }
    }

    /** Sorts the {@link StockField#OPEN_INTEREST} column. */
    static class OpenInterestColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        OpenInterestColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Open interest from the live quote, ranked by the natural compareTo of its value type
            // rather than compareValue.
            return item1.getLiveQuote().getOpenInterest().compareTo(item2.getLiveQuote().getOpenInterest());
        }
    }

    /** Sorts the {@link StockField#OPENING_SIGNAL} column. */
    static class OpeningSignalColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        OpeningSignalColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Reads the row's day change value and ranks it with compareValue.
            return item1.getDayChange().compareValue(item2.getDayChange());
        }
    }

    /** Sorts the {@link StockField#OPENING_SIGNAL_PERCENT} column. */
    static class OpeningSignalPercentColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        OpeningSignalPercentColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Percent form of the opening-signal comparator: it reads the row's day change percent
            // and ranks it with compareValue.
            return item1.getDayChangePercent().compareValue(item2.getDayChangePercent());
        }
    }

    /** Sorts the {@link StockField#PERCENT_52_WEEKS_RANGE} column. */
    static class Percent52WeeksRangeColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        Percent52WeeksRangeColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            return item1.getPercentChange52Week().compareValue(item2.getPercentChange52Week());
        }
    }

    /** Sorts the {@link StockField#PERCENT_CHANGE_1WEEK} column. */
    static class PercentChange1WeekColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        PercentChange1WeekColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // One-week return value from the row model, ranked by compareValue.
            return item1.getReturn1Week().compareValue(item2.getReturn1Week());
        }
    }

    /** Sorts the {@link StockField#PERCENT_CHANGE_4WEEK} column. */
    static class PercentChange4WeekColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        PercentChange4WeekColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Four-week return value from the row model, ranked by compareValue, as in the
            // one-week comparator.
            return item1.getReturn4Weeks().compareValue(item2.getReturn4Weeks());
        }
    }

    /** Sorts the {@link StockField#PE_FORWARD_CURRENT_YEAR} column. */
    static class PeForwardCurrentYearColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        PeForwardCurrentYearColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Price per current-year EPS estimate from fundamentals, ranked by compareValue.
            return item1.getFundamentals().getPricePerEpsEstimateCurrentYear().compareValue(item2.getFundamentals().getPricePerEpsEstimateCurrentYear());
        }
    }

    /** Sorts the {@link StockField#PE_FORWARD_NEXT_YEAR} column. */
    static class PeForwardNextYearColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        PeForwardNextYearColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Price per next-year EPS estimate from fundamentals; it has the same shape as the
            // current-year comparator above.
            return item1.getFundamentals().getPricePerEpsEstimateNextYear().compareValue(item2.getFundamentals().getPricePerEpsEstimateNextYear());
        }
    }

    /** Sorts the {@link StockField#RETURN_ON_INVESTMENT} column. */
    static class ReturnOnInvestmentColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        ReturnOnInvestmentColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Return on investment from fundamentals, ranked by compareValue.
            return item1.getFundamentals().getReturnOnInvestment().compareValue(item2.getFundamentals().getReturnOnInvestment());
        }
    }

    /** Sorts the {@link StockField#EBITD_MARGIN} column. */
    static class EbitdMarginColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        EbitdMarginColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Reads the margin value from fundamentals and lets compareValue order the two rows.
            return item1.getFundamentals().getEbitdaMargin().compareValue(item2.getFundamentals().getEbitdaMargin());
        }
    }

    /** Sorts the {@link StockField#SALES_PER_SHARE} column. */
    static class SalesPerShareColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        SalesPerShareColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Sales per share is read from the row model itself, not from fundamentals, and is
            // ranked by compareValue.
            return item1.getSalesPerShare().compareValue(item2.getSalesPerShare());
        }
    }

    /** Sorts the {@link StockField#SHORT_RATIO} column. */
    static class ShortRatioColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        ShortRatioColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Short ratio from the row model, with the order and the handling of missing values
            // left to compareValue.
            return item1.getShortRatio().compareValue(item2.getShortRatio());
        }
    }

    /** Sorts the {@link StockField#STRIKE_PRICE} column. */
    static class StrikePriceColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        StrikePriceColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Strike price from the live quote, ranked by compareValue.
            return item1.getLiveQuote().getStrike().compareValue(item2.getLiveQuote().getStrike());
        }
    }

    /** Sorts the {@link StockField#TOTAL_DEBT_TO_ASSETS} column. */
    static class TotalDebtToAssetsColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        TotalDebtToAssetsColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Total debt to assets from fundamentals, ranked by compareValue; it is the assets
            // counterpart of the debt-to-equity comparator.
            return item1.getFundamentals().getTotalTermDebtToAssets().compareValue(item2.getFundamentals().getTotalTermDebtToAssets());
        }
    }

    /** Sorts the {@link StockField#VOLUME_PERCENT_3MONTH_AVG} column. */
    static class VolumePercent3MonthAvgColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        VolumePercent3MonthAvgColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            // Double.compare gives a total order: a NaN ratio sorts after every number, and an
            // infinite ratio sorts after every finite one, so unusual ratios still compare
            // consistently.
            return Double.compare(volumeRatio(item1), volumeRatio(item2));
        }

        /** Today's volume as a share of the 3-month average volume. */
        private static double volumeRatio(QuotedItemModel item) {
            // Worked case: a volume of 1,500,000 against an average of 1,000,000 gives 1.5. The
            // division is done in double arithmetic because doubleValue makes the numerator a
            // double, so a zero average yields Infinity, or NaN when the volume is also zero.
            return item.getLiveQuote().getVolume().doubleValue() / item.getFundamentals().getAverage3MonthVolume();
        }
    }

    /** Sorts the {@link StockField#PEG_RATIO_1YEAR} column. */
    static class PegRatio1YearColumn extends SortableColumnComparator<QuotedItemModel> {
        final ColumnViewFactory outer;

        /**
         * Takes the same arguments as every other nested comparator and stores the factory in
         * outer.
         */
        PegRatio1YearColumn(ColumnViewFactory outer, SortConfig config, ColumnViewer model, ViewerColumn clock, StockField field) {
            super(config, model, clock, field);
            this.outer = outer;
        }

        @Override
        protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
            return item1.getPriceToFreeCashFlow().compareValue(item2.getPriceToFreeCashFlow());
        }
    }
}
