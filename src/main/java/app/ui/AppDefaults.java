/*
 * Holds the built-in fallback value for each setting key in one static map, filled once when the
 * class is initialized, and hands values out cast to the expected type. Keys are constants of an
 * enum that implements WidgetKey. Values include strings, booleans, integers, a date, an enum
 * constant, a Money amount and parallel arrays of column names and column widths for each table
 * view. Lookups only read the map, so a key never put in the static block yields null.
 */
package app.ui;

import com.norlanix.base.Money;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AppDefaults
{
	/**
	 * Must stay above the static block, which reads it; Java runs static initializers in textual
	 * order. Keys compare by enum identity, so each constant holds one value and a second put
	 * replaces the first.
	 */
	protected static Map<Enum<? extends WidgetKey>, Object> DEFAULTS = new HashMap<Enum<? extends WidgetKey>, Object>();

	/**
	 * Checks with Class.cast, so a stored value of another type throws ClassCastException at this
	 * call, while an absent key returns null because cast accepts null.
	 */
	public static <E> E getSetting(Enum<? extends WidgetKey> key, Class<E> type) {
		Object val = DEFAULTS.get(key);
		return type.cast(val);
	}

	/**
	 * The key picks the type: it is cast to WidgetKey, which throws ClassCastException if its enum
	 * doesn't implement it, and getWidgetType supplies the Class that checks the value. The result
	 * is then returned as the caller's T without a check, so a mismatch with the caller's variable
	 * shows up only where the result is assigned.
	 */
	public static <T> T getSetting(Enum<? extends WidgetKey> key) {
		Object val = DEFAULTS.get(key);
		return (T) ((WidgetKey) key).getWidgetType().cast(val);
	}

	/**
	 * Runs once, when the class is first used, and is the only place in this class that fills the
	 * map.
	 */
	static
	{
		DEFAULTS.put(FeedSetting.APP_NACL, new String[] {"00", "00", "00", "00", "00"});
		DEFAULTS.put(FeedSetting.APP_CURRENCY, "USD");
		DEFAULTS.put(FeedSetting.APP_PWD_PROTECTED, false);
		DEFAULTS.put(FeedSetting.APP_TRIAL_NAG_NUMBER, 0);
		DEFAULTS.put(FeedSetting.APP_TRIAL_PRODUCT_TYPE, ProductEdition.STANDARD);
		
		DEFAULTS.put(FeedSetting.UI_SIZE_WIDTH, 1164);
		DEFAULTS.put(FeedSetting.UI_SIZE_HEIGHT, 640);
		DEFAULTS.put(FeedSetting.UI_SHOW_FOLDERS_CHANGE_COLS, true);
		DEFAULTS.put(FeedSetting.UI_SHOW_TOOLBAR_TEXT, true);
		DEFAULTS.put(FeedSetting.UI_ENABLE_MARKET_PRICE, false);
		DEFAULTS.put(FeedSetting.UI_ENABLE_TOOLTIPS_WL_PF, true);
		DEFAULTS.put(FeedSetting.UI_ENABLE_CONTINUOUS_SORTING, false);
		DEFAULTS.put(FeedSetting.UI_ENABLE_THOUSANDS_SEPARATOR, false);
		DEFAULTS.put(FeedSetting.UI_VALUES_FORMAT, "2~false~4");
		DEFAULTS.put(FeedSetting.UI_ENABLE_NOTIFICATIONS, true);
		DEFAULTS.put(FeedSetting.UI_ENABLE_QUOTE_WARN_DIALOG, false);
		// Evaluated once at class initialization, so this default is the moment the class was
		// loaded, not the moment of each lookup.
		DEFAULTS.put(FeedSetting.UI_LAST_DATE_FROM_CALENDAR, new Date());
		
		DEFAULTS.put(FeedSetting.FV_COLUMN_NAMES, new String[] {"NAME", "TODAY", "OVERALL"});
		// Names and widths pair up by index: entry i of the widths sizes column i of the names,
		// here three of each.
		DEFAULTS.put(FeedSetting.FV_COLUMN_WIDTHS, new Integer[] {132, 46, 52});
		DEFAULTS.put(FeedSetting.FV_TREE_VISIBLE, true);
		DEFAULTS.put(FeedSetting.FV_TREE_WIDTH, 250);
		DEFAULTS.put(FeedSetting.FV_CHART_VISIBLE, true);
		DEFAULTS.put(FeedSetting.FV_CONTENT_HEIGHT_MIN, 120);

		DEFAULTS.put(FeedSetting.TOPLVL_PF_TOTALS_COLUMN_NAMES, new String[] {"PFT_NAME", "PFT_CHANGE_PERCENT", "PFT_CHANGE_VALUE",
				"PFT_BUY_VALUE", "PFT_TOTAL_CHANGE", "PFT_TOTAL_CHANGE_PERCENT", "PFT_TOTAL_RETURN_VALUE",
				"PFT_TOTAL_RETURN_PERCENT", "PFT_TOTAL_VALUE"});
		DEFAULTS.put(FeedSetting.TOPLVL_PF_TOTALS_COLUMN_WIDTHS, new Integer[] {100, 60, 70, 70, 80, 80, 80, 80, 80, 80, 60, 80, 80, 60, 80, 80, 60});
		
		DEFAULTS.put(FeedSetting.TOPLVL_PF_COMBINED_PRICES_COLUMN_NAMES, new String[] {"SYMBOL", "PORTFOLIO_NAME", "LAST_TRADE",
				"CHANGE_POINTS", "CHANGE_PERCENT", "CHANGE_VALUE", "SHARES", "BUY_PRICE", "TOTAL_CHANGE", "TOTAL_CHANGE_PERCENT",
				"TOTAL_VALUE"});
		
		DEFAULTS.put(FeedSetting.TOPLVL_PF_COMBINED_PRICES_COLUMN_WIDTHS, new Integer[] {85, 70, 65, 65, 65, 70, 65, 75, 75, 85, 85});
		
		DEFAULTS.put(FeedSetting.TOPLVL_PF_COMBINED_FUNDAMENTALS_COLUMN_NAMES, new String[] {"SYMBOL", "PORTFOLIO_NAME",
				"LAST_TRADE", "LOW_52_WEEKS", "HIGH_52_WEEKS", "PERCENT_52_WEEKS_RANGE", "MARKET_CAP", "EPS", "PE_RATIO", "PEG_RATIO",
				"DIVIDEND_PER_SHARE", "DIVIDEND_YIELD", "BOOK_VALUE", "PRICE_TO_SALES", "PRICE_TO_BOOK", "CURRENCY", "EXCHANGE"});
		
		// Seventeen widths for the seventeen fundamentals columns above, matched by position.
		DEFAULTS.put(FeedSetting.TOPLVL_PF_COMBINED_FUNDAMENTALS_COLUMN_WIDTHS, new Integer[] {85, 70, 75, 70, 70, 60, 65, 55, 55, 55,
				55, 55, 70, 70, 70, 50, 65});
		
		DEFAULTS.put(FeedSetting.PREF_INTERNET_CONNECTION_TYPE, "direct");
		DEFAULTS.put(FeedSetting.PREF_PROXY_AUTH, false);
		DEFAULTS.put(FeedSetting.PREF_UPDATE_CHECK, true);
		DEFAULTS.put(FeedSetting.PREF_AUTO_BACKUP, true);
		DEFAULTS.put(FeedSetting.PREF_AUTO_BACKUP_MAX, 30);
		DEFAULTS.put(FeedSetting.PREF_ENSURE_HISTS_ON_START, true);
		DEFAULTS.put(FeedSetting.PREF_ENSURE_HISTS_IMPORT_SYMS, true);

		// Fully qualified class names are stored as plain strings, so nothing here loads those
		// classes.
		DEFAULTS.put(FeedSetting.WL_LIVE_QT_INFO, "com.norlanix.quotes.live.resources.YahooFinanceResourceInfo");
		DEFAULTS.put(FeedSetting.WL_FUNDAMENTALS_QT_INFO, "com.norlanix.quotes.fundamentals.resources.YahooFinanceFundamentalsQuoteResourceInfo");
		DEFAULTS.put(FeedSetting.WL_SYMBOLSEARCH_QT_INFO, "com.norlanix.quotes.symbolsearch.resources.AggregateSymbolSearchResourceInfo");

		DEFAULTS.put(FeedSetting.WL_PRICES_COLUMN_NAMES, new String[] {"SYMBOL", "LAST_TRADE", "CHANGE_POINTS", "CHANGE_PERCENT",
			"VOLUME", "PREVIOUS_CLOSE", "OPEN", "WATCH_START", "WATCH_CHANGE", "WATCH_PERCENT"});
		
		DEFAULTS.put(FeedSetting.WL_PRICES_COLUMN_WIDTHS, new Integer[] {70, 75, 70, 60, 75, 80, 75, 80, 90, 65});
		
		DEFAULTS.put(FeedSetting.WL_FUNDAMENTALS_COLUMN_NAMES, new String[] {"SYMBOL", "LAST_TRADE", "LOW_52_WEEKS", "HIGH_52_WEEKS", 
			"PERCENT_52_WEEKS_RANGE", "MARKET_CAP", "EPS", "PE_RATIO", "PEG_RATIO", "DIVIDEND_PER_SHARE", "DIVIDEND_YIELD", 
			"BOOK_VALUE", "PRICE_TO_SALES", "PRICE_TO_BOOK", "CURRENCY", "EXCHANGE"});
		
		DEFAULTS.put(FeedSetting.WL_FUNDAMENTALS_COLUMN_WIDTHS, new Integer[] {70, 75, 70, 70, 60, 65, 55, 55, 55, 55, 55, 70, 70, 70, 50, 65});

		
		DEFAULTS.put(FeedSetting.PF_LIVE_QT_INFO, "com.norlanix.quotes.live.resources.YahooFinanceResourceInfo");
		DEFAULTS.put(FeedSetting.PF_FUNDAMENTALS_QT_INFO, "com.norlanix.quotes.fundamentals.resources.YahooFinanceFundamentalsQuoteResourceInfo");
		DEFAULTS.put(FeedSetting.PF_SYMBOLSEARCH_QT_INFO, "com.norlanix.quotes.symbolsearch.resources.AggregateSymbolSearchResourceInfo");
		DEFAULTS.put(FeedSetting.PF_CURRENCY_QT_INFO, "com.norlanix.quotes.currency.resources.YahooFinanceCurrencyQuoteResourceInfo");
		DEFAULTS.put(FeedSetting.PF_CURRENCY, "USD");
		// Parsed during class initialization; if Money.parse threw here, the whole class would
		// fail to initialize with ExceptionInInitializerError.
		DEFAULTS.put(FeedSetting.PF_DEFAULT_COSTS, Money.parse("10.0"));
		
		DEFAULTS.put(FeedSetting.PF_PRICES_COLUMN_NAMES, new String[] {"SYMBOL", "LAST_TRADE", "CHANGE_POINTS",
			"CHANGE_PERCENT", "CHANGE_VALUE", "SHARES", "BUY_PRICE", "TOTAL_CHANGE", "TOTAL_CHANGE_PERCENT", "TOTAL_VALUE"});
		
		DEFAULTS.put(FeedSetting.PF_PRICES_COLUMN_WIDTHS, new Integer[] {85, 65, 65, 65, 70, 65, 75, 75, 85, 85});
		
		DEFAULTS.put(FeedSetting.PF_FUNDAMENTALS_COLUMN_NAMES, new String[] {"SYMBOL", "LAST_TRADE", "LOW_52_WEEKS", "HIGH_52_WEEKS",
			"PERCENT_52_WEEKS_RANGE", "MARKET_CAP", "EPS", "PE_RATIO", "PEG_RATIO", "DIVIDEND_PER_SHARE", "DIVIDEND_YIELD", "BOOK_VALUE",
			"PRICE_TO_SALES", "PRICE_TO_BOOK", "CURRENCY", "EXCHANGE"});
		
		DEFAULTS.put(FeedSetting.PF_FUNDAMENTALS_COLUMN_WIDTHS, new Integer[] {85, 75, 70, 70, 60, 65, 55, 55, 55, 55, 55, 70, 70, 70,
			50, 65});
		
		DEFAULTS.put(FeedSetting.PF_TRANSACTIONS_COLUMN_NAMES, new String[] {"TRANS_SYMBOL", "TRANS_TYPE", "TRANS_DATE", "TRANS_SHARES",
			"TRANS_SHARE_PRICE", "TRANS_COSTS", "TRANS_FEES", "TRANS_TOTAL_AMOUNT", "TRANS_CURRENCY", "TRANS_RATE"});
		
		DEFAULTS.put(FeedSetting.PF_TRANSACTIONS_COLUMN_WIDTHS, new Integer[] {60, 60, 80, 65, 65, 65, 65, 80, 70, 70});

		
		// Chart options are stored as strings rather than as typed values.
		DEFAULTS.put(FeedSetting.CHART_RANGE, "MONTH_6");
		DEFAULTS.put(FeedSetting.CHART_YAXIS, "PRICE");
		DEFAULTS.put(FeedSetting.CHART_SCALE, "LINEAR");
		DEFAULTS.put(FeedSetting.CHART_TYPE, "LINE");
		DEFAULTS.put(FeedSetting.CHART_SHOW_VOLUME, true);
		DEFAULTS.put(FeedSetting.CHART_INDICATORS, "VOLUME");
		DEFAULTS.put(FeedSetting.CHART_TRACER_TYPE, "LINE");
		DEFAULTS.put(FeedSetting.CHART_DISPLAY_WITHOUT_CONNECTION, false);
		DEFAULTS.put(FeedSetting.CHART_MARKER_WLPF, false);
		
		// Twelve benchmark symbols, kept in this order.
		DEFAULTS.put(FeedSetting.BENCHMARK_DEF_SYMBOLS, new String[] {".DJI", ".IXIC", "^GSPC", "^RUT", "^GSPTSE", "^FTSE", "^AORD",
				"^GDAXI", "^FCHI", "^SSMI", "^HSI", "^N225"});
	}
}
