/*
 * Defines the fixed catalogue of table columns, each tied to a kind code, a FieldType, a signed
 * flag, a total flag and a width, picked through overloaded constructors that fill defaults. The
 * static block then groups the constants into per-table arrays: folder, quote, watchlist,
 * transaction, portfolio position, portfolio summary and realized profit. The watchlist array and
 * the quote-and-portfolio array are built last by joining other arrays, so that block depends on
 * its earlier assignments. parseOrNull and findByName look a constant up by its exact name and
 * return null for an unknown name.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;

public enum StockField {
    /**
     * Constants that start with an int pass that value as the kind; the others take the default
     * kind 3. Every STRING constant here passes 1, as do some date constants such as DATE_ADDED.
     */
    FOLDER_NAME(1, FieldType.STRING, 135),
    /**
     * The boolean comes before the width, so Java picks the (FieldType, boolean, int) constructor:
     * kind 3, signed true, hasTotal false, width 50.
     */
    FOLDER_TODAY(FieldType.PERCENT, true, 50),
    FOLDER_OVERALL(FieldType.PERCENT, true, 58),
    SYMBOL(1, FieldType.STRING, 85),
    SYMBOL_NO_PREFIX(1, FieldType.STRING, 85),
    NAME(1, FieldType.STRING, 100, true),
    DATE_ADDED(1, FieldType.DATE, 70),
    COMMENT(1, FieldType.STRING, 100),
    ALERT(1, FieldType.STRING, 30),
    CURRENCY(1, FieldType.STRING, 40, true),
    /**
     * Only a type and a width give kind 3, with signed and hasTotal both false.
     */
    ASK(FieldType.DECIMAL, 75),
    ASK_SIZE(FieldType.INTEGER, 50),
    BID(FieldType.DECIMAL, 75),
    BID_SIZE(FieldType.INTEGER, 50),
    CHANGE_PERCENT(FieldType.PERCENT, true, 60),
    CHANGE_POINTS(FieldType.DECIMAL, true, 70),
    DAY_HIGH(FieldType.DECIMAL, 75),
    DAY_LOW(FieldType.DECIMAL, 75),
    /**
     * The boolean comes after the width, so the (FieldType, int, boolean) constructor runs: kind
     * 3, signed false, hasTotal true, width 75. Swapping the last two arguments would switch to
     * the signed overload instead.
     */
    LAST_TRADE(FieldType.DECIMAL, 75, true),
    LAST_TRADE_DATE(1, FieldType.DATE, 80),
    LAST_TRADE_DATETIME(1, FieldType.DATE_TIME, 90),
    LAST_TRADE_SIZE(FieldType.INTEGER, 50),
    OPEN(FieldType.DECIMAL, 75),
    PREVIOUS_CLOSE(FieldType.DECIMAL, 80),
    OPENING_SIGNAL(FieldType.DECIMAL, true, 60),
    OPENING_SIGNAL_PERCENT(FieldType.PERCENT, true, 60),
    GAP(FieldType.DECIMAL, true, 60),
    GAP_PERCENT(FieldType.PERCENT, true, 60),
    VOLUME(FieldType.INTEGER, 75),
    VOLUME_3MONTH_AVG(FieldType.INTEGER, 80),
    VOLUME_PERCENT_3MONTH_AVG(FieldType.PERCENT, 60),
    LOW_52_WEEKS(FieldType.DECIMAL, 70),
    HIGH_52_WEEKS(FieldType.DECIMAL, 70),
    PERCENT_52_WEEKS_RANGE(FieldType.PERCENT, 60),
    PERCENT_BELOW_52_WEEKS_HIGH(FieldType.PERCENT, 60),
    PERCENT_ABOVE_52_WEEKS_LOW(FieldType.PERCENT, 60),
    PRICE_TARGET_1_YEAR(FieldType.DECIMAL, 70, true),
    MOVING_AVERAGE_50_DAY(FieldType.DECIMAL, 75),
    MOVING_AVERAGE_200_DAY(FieldType.DECIMAL, 75),
    DIVIDEND_PAY_DATE(FieldType.DATE_EASTERN, 80),
    EX_DIVIDEND_DATE(FieldType.DATE_EASTERN, 80),
    DIVIDEND_PER_SHARE(FieldType.DECIMAL, 55, true),
    DIVIDEND_YIELD(FieldType.PERCENT, 55),
    MARKET_CAP(FieldType.LONGACK, 60),
    FLOAT_SHARES(FieldType.INTEGER, 80),
    SHORT_RATIO(FieldType.DECIMAL, 50),
    EPS(FieldType.DECIMAL, 65, true),
    EPS_ESTIMATE_CURRENT_YEAR(FieldType.DECIMAL, 65),
    EPS_ESTIMATE_NEXT_YEAR(FieldType.DECIMAL, 65),
    EPS_ESTIMATE_NEXT_QUARTER(FieldType.DECIMAL, 65),
    PE_RATIO(FieldType.DECIMAL, 55),
    PE_FORWARD_CURRENT_YEAR(FieldType.DECIMAL, 55),
    PE_FORWARD_NEXT_YEAR(FieldType.DECIMAL, 55),
    PEG_RATIO(FieldType.DECIMAL, 55),
    PEG_RATIO_1YEAR(FieldType.DECIMAL, 55),
    BOOK_VALUE(FieldType.DECIMAL, 70, true),
    PRICE_TO_BOOK(FieldType.DECIMAL, 70),
    SALES_PER_SHARE(FieldType.DECIMAL, 70, true),
    PRICE_TO_SALES(FieldType.DECIMAL, 70, true),
    /**
     * An explicit false gives the same result as the two-argument form. EXCHANGE below likewise
     * matches the three-argument kind form.
     */
    EBITDA(FieldType.LONGACK, 60, false),
    EXCHANGE(1, FieldType.STRING, 65, false),
    PERCENT_CHANGE_1WEEK(FieldType.PERCENT, true, 60),
    PERCENT_CHANGE_4WEEK(FieldType.PERCENT, true, 60),
    PERCENT_CHANGE_3MONTH(FieldType.PERCENT, true, 60),
    PERCENT_CHANGE_6MONTH(FieldType.PERCENT, true, 60),
    PERCENT_CHANGE_9MONTH(FieldType.PERCENT, true, 60),
    PERCENT_CHANGE_YTD(FieldType.PERCENT, true, 60),
    PERCENT_CHANGE_1YEAR(FieldType.PERCENT, true, 60),
    PERCENT_CHANGE_2YEAR(FieldType.PERCENT, true, 60),
    PERCENT_CHANGE_5YEAR(FieldType.PERCENT, true, 60),
    PERCENT_CHANGE_10YEAR(FieldType.PERCENT, true, 60),
    CONTRACT_HIGH(FieldType.DECIMAL, 65),
    CONTRACT_LOW(FieldType.DECIMAL, 65),
    EXPIRATION_DATE(1, FieldType.DATE, 65),
    OPEN_INTEREST(FieldType.INTEGER, 65),
    STRIKE_PRICE(FieldType.DECIMAL, 65),
    CURRENT_RATIO(FieldType.DECIMAL, 65),
    LONG_TERM_DEBT_TO_ASSETS(FieldType.DECIMAL, 65),
    TOTAL_DEBT_TO_ASSETS(FieldType.DECIMAL, 65),
    LONG_TERM_DEBT_TO_EQUITY(FieldType.DECIMAL, 65),
    TOTAL_DEBT_TO_EQUITY(FieldType.DECIMAL, 65),
    RETURN_ON_AVG_EQUITY(FieldType.DECIMAL, 65),
    RETURN_ON_AVG_ASSETS(FieldType.DECIMAL, 65),
    RETURN_ON_INVESTMENT(FieldType.DECIMAL, 65),
    BETA(FieldType.DECIMAL, 65),
    NET_PROFIT_MARGIN(FieldType.DECIMAL, 65),
    GROSS_MARGIN(FieldType.DECIMAL, 65),
    EBITD_MARGIN(FieldType.DECIMAL, 65),
    OPERATING_MARGIN(FieldType.DECIMAL, 65),
    EMPLOYEES(FieldType.INTEGER, 65),
    REVENUE(FieldType.LONGACK, 65),
    NET_INCOME(FieldType.LONGACK, 65),
    WATCH_START(FieldType.DECIMAL, 80, true),
    WATCH_CHANGE(FieldType.DECIMAL, true, 90),
    WATCH_PERCENT(FieldType.PERCENT, true, 85),
    WATCH_YIELD(FieldType.PERCENT, 85),

    //portfolio transactions
    TRANS_TYPE(1, FieldType.STRING, 60),
    /**
     * This DATE column takes the default kind 3, unlike DATE_ADDED and LAST_TRADE_DATE above,
     * which pass kind 1 explicitly.
     */
    TRANS_DATE(FieldType.DATE, 80),
    TRANS_SYMBOL(1, FieldType.STRING, 85),
    TRANS_NAME(1, FieldType.STRING, 100, true),
    TRANS_SHARES(FieldType.SHARES, 65, true),
    TRANS_SHARE_PRICE(FieldType.DECIMAL, 65, true),
    TRANS_COSTS(FieldType.DECIMAL, 65, true),
    TRANS_FEES(FieldType.DECIMAL, 65, true),
    TRANS_COSTS_RATED(FieldType.DECIMAL, 65, false),
    TRANS_FEES_RATED(FieldType.DECIMAL, 65, false),
    TRANS_AMOUNT(FieldType.CURRENCY, 80),
    TRANS_TOTAL_AMOUNT(FieldType.CURRENCY, 80, true),
    TRANS_TOTAL_AMOUNT_RATED(FieldType.CURRENCY, 80, false),
    TRANS_RATE(FieldType.DECIMAL, 60, true),
    TRANS_RATE_INV(FieldType.DECIMAL, 60, false),
    TRANS_RATED_AMOUNT(FieldType.CURRENCY, 80),
    TRANS_DIV_AMOUNT(FieldType.DECIMAL, 70, true),
    TRANS_SHARES_AFFECTED(FieldType.SHARES, 70, true),
    TRANS_DESCRIPTION(1, FieldType.STRING, 100),
    TRANS_CASH_AFFECTED(1, FieldType.STRING, 50, true),
    TRANS_CURRENCY(1, FieldType.STRING, 40, true),
    TRANS_COMMENT(1, FieldType.STRING, 100),
    TRANS_BROKERAGE_ID(1, FieldType.STRING, 80),

    //portfolio
    PORTFOLIO_NAME(1, FieldType.STRING, 70),
    /**
     * Portfolio columns continue here; the RATED variants are separate constants with their own
     * type and width, not flags on the base constant.
     */
    LAST_TRADE_RATED(FieldType.DECIMAL, 75, true),
    BUY_PRICE(FieldType.DECIMAL, 75, true),
    SHARES(FieldType.SHARES, 65, true),
    SHARES_SIMPLE(FieldType.INTEGER, 60),
    CHANGE_VALUE(FieldType.CURRENCY, true, 70),
    CHANGE_VALUE_RATED(FieldType.CURRENCY, true, 70),
    BUY_VALUE(FieldType.CURRENCY, 90),
    BUY_VALUE_RATED(FieldType.CURRENCY, 90),
    TOTAL_VALUE(FieldType.CURRENCY, 90, true),
    TOTAL_VALUE_NO_CASH(FieldType.CURRENCY, 90),
    TOTAL_VALUE_RATED(FieldType.CURRENCY, 90),
    TOTAL_CHANGE_RATED(FieldType.CURRENCY, true, 80),
    TOTAL_CHANGE_PERCENT_RATED(FieldType.PERCENT, true, 70),
    TOTAL_CHANGE(FieldType.CURRENCY, true, 80),
    TOTAL_CHANGE_PERCENT(FieldType.PERCENT, true, 70),
    TOTAL_CHANGE_MARKETVAL(FieldType.CURRENCY, true, 80),
    TOTAL_CHANGE_PERCENT_MARKETVAL(FieldType.PERCENT, true, 70),

    CHANGE_YTD(FieldType.CURRENCY, true, 80),
    CHANGE_YTD_RATED(FieldType.CURRENCY, true, 80),
    CHANGE_PERCENT_YTD(FieldType.PERCENT, true, 70),

    EXCHANGE_RATE(FieldType.DECIMAL, 65, true),
    EXCHANGE_RATE_INV(FieldType.DECIMAL, 65, false),
    COST_BASIS(FieldType.CURRENCY, 70),
    COST_BASIS_RATED(FieldType.CURRENCY, 70),
    COST_BASIS_PER_SHARE(FieldType.DECIMAL, 70),
    TOTAL_RETURN_VALUE(FieldType.CURRENCY, true, 85),
    TOTAL_RETURN_VALUE_RATED(FieldType.CURRENCY, true, 85),
    TOTAL_RETURN_PERCENT(FieldType.PERCENT, true, 75),
    TOTAL_RETURN_PERCENT_RATED(FieldType.PERCENT, true, 75),
    CAGR_RETURN(FieldType.PERCENT, true, 70),
    TWRR_RETURN(FieldType.PERCENT, true, 70),
    IRR_RETURN(FieldType.PERCENT, true, 70),

    PORTFOLIO_PRECENTAGE(FieldType.PERCENT, 70),
    PORTFOLIO_PRECENTAGE_NO_CASH(FieldType.PERCENT, 70),
    DAYS_HELD(FieldType.INTEGER, 50),
    WEEKDAYS_HELD(FieldType.INTEGER, 50),
    DIVIDEND_VALUE(FieldType.CURRENCY, 70),
    INCOME_YTD(FieldType.CURRENCY, 70),
    INCOME_1Y(FieldType.CURRENCY, 70),
    INCOME_TOT(FieldType.CURRENCY, 70),
    BUY_VALUE_YIELD(FieldType.PERCENT, 70),

    BENCHMARK_SYMBOL(1, FieldType.STRING, 65),
    BENCHMARK_INITIAL_SHARES(FieldType.SHARES, 65),
    BENCHMARK_MARKET_VALUE(FieldType.CURRENCY, 90),
    BENCHMARK_DAY_GAIN(FieldType.CURRENCY, true, 70),
    BENCHMARK_DAY_GAIN_PERCENTAGE(FieldType.PERCENT, true, 70),
    BENCHMARK_TR(FieldType.CURRENCY, true, 70),
    BENCHMARK_TR_PERCENTAGE(FieldType.PERCENT, true, 65),
    BENCHMARK_CAGR(FieldType.PERCENT, true, 65),
    BENCHMARK_IRR(FieldType.PERCENT, true, 65),
    BENCHMARK_TWRR(FieldType.PERCENT, true, 65),

    //portfolio summary
    PFT_NAME(1, FieldType.STRING, 100),
    /**
     * Summary constants are distinct from their position-level counterparts, such as
     * PFT_TOTAL_VALUE and TOTAL_VALUE, and can differ in width and total flag; for example,
     * PFT_TOTAL_VALUE has no total while TOTAL_VALUE does.
     */
    PFT_CHANGE_VALUE(FieldType.CURRENCY, true, 60),
    PFT_CHANGE_VALUE_RATED(FieldType.CURRENCY, true, 70),
    PFT_CHANGE_PERCENT(FieldType.PERCENT, true, 60),
    PFT_BUY_VALUE(FieldType.CURRENCY, 80),
    PFT_COST_BASIS(FieldType.CURRENCY, 70),
    PFT_COST_BASIS_RATED(FieldType.CURRENCY, 70),
    PFT_TOTAL_CHANGE(FieldType.CURRENCY, true, 80),
    PFT_TOTAL_CHANGE_RATED(FieldType.CURRENCY, true, 80),
    PFT_TOTAL_CHANGE_PERCENT(FieldType.PERCENT, true, 60),
    PFT_TOTAL_CHANGE_PERCENT_RATED(FieldType.PERCENT, true, 70),
    PFT_TOTAL_RETURN_VALUE(FieldType.CURRENCY, true, 80),
    PFT_TOTAL_RETURN_VALUE_RATED(FieldType.CURRENCY, true, 80),
    PFT_TOTAL_RETURN_PERCENT(FieldType.PERCENT, true, 60),
    PFT_TOTAL_VALUE(FieldType.CURRENCY, 80),
    PFT_TOTAL_VALUE_NO_CASH(FieldType.CURRENCY, 90),
    PFT_TOTAL_VALUE_RATED(FieldType.CURRENCY, 80),
    PFT_SUMTOTAL_PERCENT(FieldType.PERCENT, 80),
    PFT_EXCHANGE_RATE(FieldType.DECIMAL, 60),
    PFT_EXCHANGE_RATE_INV(FieldType.DECIMAL, 60),
    PFT_DIVIDEND_VALUE(FieldType.CURRENCY, 70),
    PFT_INCOME_YTD(FieldType.CURRENCY, 70),
    PFT_INCOME_1Y(FieldType.CURRENCY, 70),
    PFT_INCOME_TOT(FieldType.CURRENCY, 70),
    PFT_CASH_VALUE(FieldType.CURRENCY, 70),
    PFT_CASH_PERCENTAGE(FieldType.PERCENT, 70),
    PFT_TWRR_RETURN(FieldType.PERCENT, true, 70),
    PFT_IRR_RETURN(FieldType.PERCENT, true, 70),
    PFT_CHANGE_YTD(FieldType.CURRENCY, true, 80),
    PFT_CHANGE_YTD_RATED(FieldType.CURRENCY, true, 80),
    PFT_CHANGE_PERCENT_YTD(FieldType.PERCENT, true, 70),
    PFT_BENCHMARK_SYMBOL(1, FieldType.STRING, 65),
    PFT_BENCHMARK_MARKET_VALUE(FieldType.CURRENCY, 90),
    PFT_BENCHMARK_TR(FieldType.CURRENCY, true, 70),
    PFT_BENCHMARK_TR_PERCENTAGE(FieldType.PERCENT, true, 70),
    PFT_BENCHMARK_IRR(FieldType.PERCENT, true, 65),
    PFT_BENCHMARK_TWRR(FieldType.PERCENT, true, 65),

    //realized profit
    RP_PL_SYMBOL(1, FieldType.STRING, 85),
    /**
     * None of the realized-profit constants sets hasTotal; the gain columns are marked signed
     * through the boolean-before-width constructor.
     */
    RP_PL_NAME(1, FieldType.STRING, 100),
    RP_PL_SHARES(FieldType.SHARES, 65),
    RP_PL_CURRENCY(1, FieldType.STRING, 40),
    RP_PL_OPEN_DATE(FieldType.DATE, 80),
    RP_PL_OPEN_SHARE_PRICE(FieldType.DECIMAL, 65),
    RP_PL_OPEN_COSTS(FieldType.DECIMAL, 65),
    RP_PL_OPEN_FEES(FieldType.DECIMAL, 65),
    RP_PL_OPEN_TOTAL(FieldType.CURRENCY, 80),
    RP_PL_OPEN_RATE(FieldType.DECIMAL, 60),
    RP_PL_OPEN_TOTAL_RATED(FieldType.CURRENCY, 80),
    RP_PL_CLOSE_DATE(FieldType.DATE, 80),
    RP_PL_CLOSE_SHARE_PRICE(FieldType.DECIMAL, 65),
    RP_PL_CLOSE_COSTS(FieldType.DECIMAL, 65),
    RP_PL_CLOSE_FEES(FieldType.DECIMAL, 65),
    RP_PL_CLOSE_TOTAL(FieldType.CURRENCY, 80),
    RP_PL_CLOSE_RATE(FieldType.DECIMAL, 60),
    RP_PL_CLOSE_TOTAL_RATED(FieldType.CURRENCY, 80),
    RP_PL_GAIN(FieldType.CURRENCY, true, 80),
    RP_PL_GAIN_PERCENT(FieldType.PERCENT, true, 80),
    RP_PL_GAIN_RATED(FieldType.CURRENCY, true, 80),
    RP_PL_GAIN_RATED_PERCENT(FieldType.PERCENT, true, 80),
    RP_PL_DAYS_HELD(FieldType.INTEGER, 50),
    /**
     * The semicolon ends the constant list. Declaration order fixes ordinal() and the order
     * values() returns, which findByName scans.
     */
    RP_PL_WEEKDAYS_HELD(FieldType.INTEGER, 50);


    /**
     * Set to 1 by constants that pass it and to 3 by every constructor that omits it; no other
     * value appears here.
     */
    private final int kind;
    private final FieldType dataType;
    /**
     * True only for constants built through the (FieldType, boolean, int) constructor with true.
     */
    private final boolean signed;
    private final boolean reserved;
    /**
     * True only where a constant passes true to a hasTotal parameter, for example LAST_TRADE or
     * TOTAL_VALUE.
     */
    private final boolean hasTotal;
    /**
     * Widths here range from 30 for ALERT up to 135 for FOLDER_NAME.
     */
    private final int width;

    /**
     * These arrays have no initializer and stay null until the static block at the end of the enum
     * runs. Java runs that block after every constant has been constructed, so the constructors
     * must not read them.
     */
    public static StockField[] FOLDER_FIELDS;
    public static StockField[] QUOTE_FIELDS;
    public static StockField[] WATCHLIST_FIELDS;
    /**
     * Private and read only while building WATCHLIST_FIELDS.
     */
    private static StockField[] WATCH_FIELDS;
    public static StockField[] TRANSACTION_FIELDS;
    public static StockField[] QUOTE_AND_PORTFOLIO_FIELDS;
    /**
     * Private and read only while building QUOTE_AND_PORTFOLIO_FIELDS, so editing it changes that
     * joined array.
     */
    private static StockField[] PORTFOLIO_FIELDS;
    /**
     * A list of its own rather than a join. It repeats several quote constants such as SYMBOL and
     * LAST_TRADE next to portfolio ones, so a constant may sit in several arrays.
     */
    public static StockField[] PORTFOLIO_POSITION_FIELDS;
    public static StockField[] PORTFOLIO_SUMMARY_FIELDS;
    public static StockField[] REALIZED_PL_FIELDS;

    /**
     * Enum.valueOf needs the exact constant name, so "symbol" yields null while "SYMBOL" yields
     * SYMBOL. A null argument makes valueOf throw NullPointerException, which the catch does not
     * cover, so it propagates.
     */
    public static StockField parseOrNull(String field) {
        try {
            return valueOf(field);
        } catch (IllegalArgumentException ignore) {
        }
        return null;
    }

    /**
     * Every other constructor delegates here. Argument order is kind, type, signed, reserved,
     * hasTotal, width, which differs from the width-before-flag order of some overloads.
     */
    StockField(int kind, FieldType dataType, boolean signed, boolean reserved, boolean hasTotal, int width) {
        this.kind = kind;
        this.dataType = dataType;
        this.signed = signed;
        this.reserved = reserved;
        this.hasTotal = hasTotal;
        this.width = width;
    }

    /**
     * Chosen when the boolean precedes the width; it fixes kind 3 and sets only the signed flag.
     */
    StockField(FieldType dataType, boolean signed, int width) {
        this(3, dataType, signed, false, false, width);
    }

    /**
     * Chosen when the boolean follows the width; it fixes kind 3 and sets only the hasTotal flag.
     */
    StockField(FieldType dataType, int width, boolean hasTotal) {
        this(3, dataType, false, false, hasTotal, width);
    }

    StockField(FieldType dataType, int width) {
        this(3, dataType, false, false, false, width);
    }

    /**
     * Keeps a caller-given kind and sets only hasTotal, as for NAME and CURRENCY.
     */
    StockField(int kind, FieldType dataType, int width, boolean hasTotal) {
        this(kind, dataType, false, false, hasTotal, width);
    }

    StockField(int kind, FieldType dataType, int width) {
        this(kind, dataType, false, false, false, width);
    }

    public int getKind() {
        return kind;
    }

    public FieldType getDataType() {
        return dataType;
    }

    public boolean isSigned() {
        return signed;
    }

    public boolean hasTotal() {
        return hasTotal;
    }

    public int getWidth() {
        return width;
    }

    /**
     * A linear scan over values() in declaration order that compares exact names. Unlike
     * parseOrNull, a null name just matches nothing and returns null, because name().equals(null)
     * is false.
     */
    public static StockField findByName(String name) {
        StockField[] values = values();
        for (StockField stockField : values) {
            if (stockField.name().equals(name)) {
                return stockField;
            }
        }
        return null;
    }

static {
	// Holds three columns in this order. The position of each constant in an array, not its
	// declaration order, sets its place in that group.
	FOLDER_FIELDS = new StockField[]{FOLDER_NAME, FOLDER_TODAY, FOLDER_OVERALL};

	// Starts with SYMBOL and ends with NET_INCOME; both joined arrays below copy this order as
	// their leading part.
	QUOTE_FIELDS = new StockField[]{
			SYMBOL, SYMBOL_NO_PREFIX, NAME, DATE_ADDED, COMMENT, ALERT, CURRENCY, ASK, ASK_SIZE, BID,
			BID_SIZE, CHANGE_PERCENT, CHANGE_POINTS, DAY_HIGH, DAY_LOW, LAST_TRADE, LAST_TRADE_DATE,
			LAST_TRADE_DATETIME, LAST_TRADE_SIZE, OPEN, PREVIOUS_CLOSE, OPENING_SIGNAL, OPENING_SIGNAL_PERCENT, GAP,
			GAP_PERCENT, VOLUME, VOLUME_3MONTH_AVG, VOLUME_PERCENT_3MONTH_AVG, LOW_52_WEEKS, HIGH_52_WEEKS,
			PERCENT_52_WEEKS_RANGE, PERCENT_BELOW_52_WEEKS_HIGH, PERCENT_ABOVE_52_WEEKS_LOW, PRICE_TARGET_1_YEAR,
			MOVING_AVERAGE_50_DAY, MOVING_AVERAGE_200_DAY, DIVIDEND_PAY_DATE, EX_DIVIDEND_DATE, DIVIDEND_PER_SHARE,
			DIVIDEND_YIELD, MARKET_CAP, FLOAT_SHARES, SHORT_RATIO, EPS, EPS_ESTIMATE_CURRENT_YEAR,
			EPS_ESTIMATE_NEXT_YEAR, EPS_ESTIMATE_NEXT_QUARTER, PE_RATIO, PE_FORWARD_CURRENT_YEAR,
			PE_FORWARD_NEXT_YEAR, PEG_RATIO, PEG_RATIO_1YEAR, BOOK_VALUE, PRICE_TO_BOOK, SALES_PER_SHARE,
			PRICE_TO_SALES, EBITDA, EXCHANGE, PERCENT_CHANGE_1WEEK, PERCENT_CHANGE_4WEEK, PERCENT_CHANGE_3MONTH,
			PERCENT_CHANGE_6MONTH, PERCENT_CHANGE_9MONTH, PERCENT_CHANGE_YTD, PERCENT_CHANGE_1YEAR,
			PERCENT_CHANGE_2YEAR, PERCENT_CHANGE_5YEAR, PERCENT_CHANGE_10YEAR, CONTRACT_HIGH, CONTRACT_LOW,
			EXPIRATION_DATE, OPEN_INTEREST, STRIKE_PRICE, CURRENT_RATIO, LONG_TERM_DEBT_TO_ASSETS,
			TOTAL_DEBT_TO_ASSETS, LONG_TERM_DEBT_TO_EQUITY, TOTAL_DEBT_TO_EQUITY, RETURN_ON_AVG_EQUITY,
			RETURN_ON_AVG_ASSETS, RETURN_ON_INVESTMENT, BETA, NET_PROFIT_MARGIN, GROSS_MARGIN, EBITD_MARGIN,
			OPERATING_MARGIN, EMPLOYEES, REVENUE, NET_INCOME};

	// Four watch-only columns, appended after the quote columns by the join below.
	WATCH_FIELDS = new StockField[]{WATCH_START, WATCH_CHANGE, WATCH_PERCENT, WATCH_YIELD};

	// Array order can differ from declaration order: TRANS_COMMENT comes before TRANS_CURRENCY
	// here, though CURRENCY is declared first.
	TRANSACTION_FIELDS = new StockField[]{
			TRANS_TYPE, TRANS_DATE, TRANS_SYMBOL, TRANS_NAME, TRANS_SHARES, TRANS_SHARE_PRICE, TRANS_COSTS,
			TRANS_FEES, TRANS_COSTS_RATED, TRANS_FEES_RATED, TRANS_AMOUNT, TRANS_TOTAL_AMOUNT, TRANS_TOTAL_AMOUNT_RATED, TRANS_RATE,
			TRANS_RATE_INV, TRANS_RATED_AMOUNT, TRANS_DIV_AMOUNT, TRANS_SHARES_AFFECTED, TRANS_DESCRIPTION,
			TRANS_CASH_AFFECTED, TRANS_COMMENT, TRANS_CURRENCY, TRANS_BROKERAGE_ID};

	// Must be assigned before the join near the end; if it were still null there, Arrays.asList
	// would receive null and fail.
	PORTFOLIO_FIELDS = new StockField[]{
			PORTFOLIO_NAME, LAST_TRADE_RATED, BUY_PRICE, SHARES, SHARES_SIMPLE,
			CHANGE_VALUE, BUY_VALUE, BUY_VALUE_RATED, TOTAL_VALUE, TOTAL_VALUE_NO_CASH,
			TOTAL_CHANGE, TOTAL_CHANGE_PERCENT,
			CHANGE_YTD, CHANGE_YTD_RATED, CHANGE_PERCENT_YTD,
			EXCHANGE_RATE, EXCHANGE_RATE_INV,
			TOTAL_VALUE_RATED, TOTAL_CHANGE_RATED, TOTAL_CHANGE_PERCENT_RATED, CHANGE_VALUE_RATED,
			COST_BASIS, COST_BASIS_RATED,
			COST_BASIS_PER_SHARE, TOTAL_RETURN_VALUE, TOTAL_RETURN_VALUE_RATED, TOTAL_RETURN_PERCENT, TOTAL_RETURN_PERCENT_RATED,
			CAGR_RETURN, TWRR_RETURN, IRR_RETURN,
			PORTFOLIO_PRECENTAGE, PORTFOLIO_PRECENTAGE_NO_CASH, DAYS_HELD, WEEKDAYS_HELD,
			DIVIDEND_VALUE, INCOME_YTD, INCOME_1Y, INCOME_TOT, BUY_VALUE_YIELD,
			BENCHMARK_SYMBOL, BENCHMARK_INITIAL_SHARES, BENCHMARK_MARKET_VALUE,
			BENCHMARK_DAY_GAIN, BENCHMARK_DAY_GAIN_PERCENTAGE,
			BENCHMARK_TR, BENCHMARK_TR_PERCENTAGE, BENCHMARK_CAGR, BENCHMARK_IRR, BENCHMARK_TWRR};

	// Built independently of QUOTE_FIELDS, so adding a quote column does not add it here.
	PORTFOLIO_POSITION_FIELDS = new StockField[]{
			SYMBOL, SYMBOL_NO_PREFIX, NAME, DATE_ADDED, COMMENT, CURRENCY, PREVIOUS_CLOSE, OPEN, DAY_HIGH,
			DAY_LOW, LAST_TRADE, LAST_TRADE_DATE, CHANGE_PERCENT, CHANGE_POINTS, CHANGE_VALUE, OPENING_SIGNAL,
			OPENING_SIGNAL_PERCENT, GAP, GAP_PERCENT, SHARES, SHARES_SIMPLE, BUY_PRICE, BUY_VALUE, BUY_VALUE_RATED,
			TOTAL_VALUE, TOTAL_VALUE_NO_CASH, TOTAL_CHANGE, TOTAL_CHANGE_PERCENT, CHANGE_YTD, CHANGE_YTD_RATED,
			CHANGE_PERCENT_YTD, EXCHANGE_RATE, EXCHANGE_RATE_INV, TOTAL_VALUE_RATED, TOTAL_CHANGE_RATED,
			TOTAL_CHANGE_PERCENT_RATED, CHANGE_VALUE_RATED, COST_BASIS, COST_BASIS_RATED, COST_BASIS_PER_SHARE,
			TOTAL_RETURN_PERCENT, TOTAL_RETURN_VALUE, CAGR_RETURN, TWRR_RETURN, IRR_RETURN, PORTFOLIO_PRECENTAGE,
			PORTFOLIO_PRECENTAGE_NO_CASH, DAYS_HELD, WEEKDAYS_HELD, INCOME_YTD, INCOME_1Y, INCOME_TOT,
			BENCHMARK_SYMBOL, BENCHMARK_INITIAL_SHARES, BENCHMARK_MARKET_VALUE, BENCHMARK_DAY_GAIN,
			BENCHMARK_DAY_GAIN_PERCENTAGE, BENCHMARK_TR, BENCHMARK_TR_PERCENTAGE};

	// Starts with PFT_NAME; only PFT_ constants appear in this group.
	PORTFOLIO_SUMMARY_FIELDS = new StockField[]{
			PFT_NAME,
			PFT_CHANGE_VALUE, PFT_CHANGE_VALUE_RATED, PFT_CHANGE_PERCENT,
			PFT_BUY_VALUE, PFT_COST_BASIS, PFT_COST_BASIS_RATED,
			PFT_TOTAL_CHANGE, PFT_TOTAL_CHANGE_RATED,
			PFT_TOTAL_CHANGE_PERCENT, PFT_TOTAL_CHANGE_PERCENT_RATED,
			PFT_TOTAL_RETURN_VALUE, PFT_TOTAL_RETURN_VALUE_RATED, PFT_TOTAL_RETURN_PERCENT,
			PFT_TOTAL_VALUE, PFT_TOTAL_VALUE_NO_CASH, PFT_TOTAL_VALUE_RATED,
			PFT_SUMTOTAL_PERCENT, PFT_EXCHANGE_RATE, PFT_EXCHANGE_RATE_INV,
			PFT_DIVIDEND_VALUE, PFT_INCOME_YTD, PFT_INCOME_1Y, PFT_INCOME_TOT,
			PFT_CASH_VALUE, PFT_CASH_PERCENTAGE, PFT_TWRR_RETURN, PFT_IRR_RETURN,
			PFT_CHANGE_YTD, PFT_CHANGE_YTD_RATED, PFT_CHANGE_PERCENT_YTD,
			PFT_BENCHMARK_SYMBOL, PFT_BENCHMARK_MARKET_VALUE, PFT_BENCHMARK_TR,
			PFT_BENCHMARK_TR_PERCENTAGE, PFT_BENCHMARK_IRR, PFT_BENCHMARK_TWRR
	};

	// Lists the RP_PL_ columns in declaration order, from symbol through the held-days counts.
	REALIZED_PL_FIELDS = new StockField[]{
			RP_PL_SYMBOL, RP_PL_NAME, RP_PL_SHARES, RP_PL_CURRENCY,
			RP_PL_OPEN_DATE, RP_PL_OPEN_SHARE_PRICE, RP_PL_OPEN_COSTS, RP_PL_OPEN_FEES,
			RP_PL_OPEN_TOTAL, RP_PL_OPEN_RATE, RP_PL_OPEN_TOTAL_RATED,
			RP_PL_CLOSE_DATE, RP_PL_CLOSE_SHARE_PRICE, RP_PL_CLOSE_COSTS, RP_PL_CLOSE_FEES,
			RP_PL_CLOSE_TOTAL, RP_PL_CLOSE_RATE, RP_PL_CLOSE_TOTAL_RATED,
			RP_PL_GAIN, RP_PL_GAIN_PERCENT, RP_PL_GAIN_RATED, RP_PL_GAIN_RATED_PERCENT,
			RP_PL_DAYS_HELD, RP_PL_WEEKDAYS_HELD
	};

	// quote fields followed by the watchlist-only fields
	ArrayList<StockField> watchlistList = new ArrayList<>(QUOTE_FIELDS.length + WATCH_FIELDS.length);
	// Quote columns go in first, so for any i below QUOTE_FIELDS.length, WATCHLIST_FIELDS[i]
	// equals QUOTE_FIELDS[i].
	watchlistList.addAll(Arrays.asList(QUOTE_FIELDS));
	watchlistList.addAll(Arrays.asList(WATCH_FIELDS));
	// toArray with a zero-length array allocates a new array of the list's exact size, whose
	// length is QUOTE_FIELDS.length plus four.
	WATCHLIST_FIELDS = watchlistList.toArray(new StockField[0]);

	// quote fields followed by the portfolio-only fields
	ArrayList<StockField> portfolioList = new ArrayList<>(QUOTE_FIELDS.length + PORTFOLIO_FIELDS.length);
	// Same pattern as the watchlist join: portfolio columns follow the quote columns, so a
	// portfolio column's index is its PORTFOLIO_FIELDS index plus QUOTE_FIELDS.length.
	portfolioList.addAll(Arrays.asList(QUOTE_FIELDS));
	portfolioList.addAll(Arrays.asList(PORTFOLIO_FIELDS));
	// This is the last assignment in the block; every public array is non-null once class loading
	// finishes.
	QUOTE_AND_PORTFOLIO_FIELDS = portfolioList.toArray(new StockField[0]);
}
}
