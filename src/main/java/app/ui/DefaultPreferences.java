/*
 * Fills the DEFAULTS map inherited from AppDefaults with starting values for UI preferences: paper
 * size, window state, column-uniqueness flags, report interval and performance settings, and the
 * column names and widths of two report tables. applyDefaults writes each of these keys, and
 * setDefault replaces one entry. A value set through setDefault before applyDefaults runs is
 * overwritten if applyDefaults also writes that key.
 */
package app.ui;

public class DefaultPreferences extends AppDefaults {

    /**
     * Puts the default values into the defaults map.
     */
    public static void applyDefaults() {

        // Paper size is stored as the enum constant's name, a String, not as the PageSize value
        // itself.
        DEFAULTS.put(ServiceKey.APP_PAPER_SIZE, PageSize.LETTER.name());

        DEFAULTS.put(ServiceKey.APP_SHOW_WELCOME_WINDOW, false);

        DEFAULTS.put(ServiceKey.UI_SIZE_FULLSCREEN, false);

        DEFAULTS.put(ServiceKey.UI_SIZE_MAXIMIZED, false);

        DEFAULTS.put(ServiceKey.WL_PRICES_COLUMNS_ARE_UNIQUE, false);

        DEFAULTS.put(ServiceKey.WL_FUNDS_COLUMNS_ARE_UNIQUE, false);

        DEFAULTS.put(ServiceKey.PF_PRICES_COLUMNS_ARE_UNIQUE, false);

        DEFAULTS.put(ServiceKey.PF_FUNDS_COLUMNS_ARE_UNIQUE, false);

        DEFAULTS.put(ServiceKey.RP_PL_COLUMNS_ARE_UNIQUE, false);

        DEFAULTS.put(ServiceKey.RP_BIT_COLUMNS_ARE_UNIQUE, false);

        DEFAULTS.put(ServiceKey.RP_TRANS_COLUMNS_ARE_UNIQUE, false);

        // Interval type and range are stored as plain strings rather than enum values.
        DEFAULTS.put(ServiceKey.RP_TRANS_INTERVAL_TYPE, "RANGE");
        DEFAULTS.put(ServiceKey.RP_TRANS_INTERVAL_RANGE, "ALL");
        DEFAULTS.put(ServiceKey.RP_TRANS_SHOW_TOTALS, false);

        DEFAULTS.put(ServiceKey.RP_PL_INTERVAL_TYPE, "RANGE");
        DEFAULTS.put(ServiceKey.RP_PL_INTERVAL_RANGE, "ALL");
        DEFAULTS.put(ServiceKey.RP_PL_OPENPOSITIONS_FILTER, false);
        // Columns are stored as StockField names in display order, and each index lines up with a
        // position in the width array below.
        DEFAULTS.put(ServiceKey.RP_PL_COLUMN_NAMES, new String[] {
                        // the default names for the report table
                        StockField.RP_PL_SYMBOL.name(), // 0
                        StockField.RP_PL_SHARES.name(), // 1
                        StockField.RP_PL_OPEN_DATE.name(), // 2
                        StockField.RP_PL_OPEN_SHARE_PRICE.name(), // 3
                        StockField.RP_PL_OPEN_COSTS.name(), // 4
                        StockField.RP_PL_OPEN_TOTAL.name(), // 5
                        StockField.RP_PL_CLOSE_DATE.name(), // 6
                        StockField.RP_PL_CLOSE_SHARE_PRICE.name(), // 7
                        StockField.RP_PL_CLOSE_COSTS.name(), // 8
                        StockField.RP_PL_CLOSE_TOTAL.name(), // 9
                        StockField.RP_PL_DAYS_HELD.name(), // 10
                        StockField.RP_PL_GAIN.name() // 11
                });
        // Twelve widths, one per column name above and in the same order; for example, index 10,
        // days held, gets 50. Both arrays must stay the same length when a column is added or
        // removed.
        DEFAULTS.put(ServiceKey.RP_PL_COLUMN_WIDTHS, new Integer[] { 85, 65, 80, 65, 65, 80, 80, 65, 65, 80, 50, 80 });

        DEFAULTS.put(ServiceKey.RP_BIT_COLUMN_NAMES, new String[] {
                        // the default names for the bought in time report table
                        StockField.SYMBOL.name(), // 0
                        StockField.LAST_TRADE.name(), // 1
                        StockField.LAST_TRADE_DATE.name(), // 2
                        StockField.SHARES.name(), // 3
                        StockField.BUY_PRICE.name(), // 4
                        StockField.TOTAL_CHANGE.name(), // 5
                        StockField.TOTAL_CHANGE_PERCENT.name(), // 6
                        StockField.TOTAL_VALUE.name() // 7
                });
        // Eight widths matching the eight bought-in-time column names by index; for example, index
        // 0, symbol, gets 85.
        DEFAULTS.put(ServiceKey.RP_BIT_COLUMN_WIDTHS, new Integer[] { 85, 65, 75, 65, 75, 75, 85, 85 });

        DEFAULTS.put(ServiceKey.RP_SUM_INTERVAL_TYPE, "RANGE");
        DEFAULTS.put(ServiceKey.RP_SUM_INTERVAL_RANGE, "ALL");

        DEFAULTS.put(ServiceKey.RP_PERF_TYPE, "OVERVIEW");
        DEFAULTS.put(ServiceKey.RP_PERF_PERIOD, "YEAR_TO_DATE");
    }

    /**
     * A public method for overriding a single default value.
     */
    public static <T> void setDefault(Enum<? extends WidgetKey> aTaIndex, T aValue) {
        // Replaces any existing value for the key. T is not checked against the key, so the caller
        // must pass the type that readers of that key expect.
        DEFAULTS.put(aTaIndex, aValue);
    }
}
