/*
 * Column groups whose toString returns a fixed English label.
 */
package app.ui;

public enum ColumnGroup {
    PRICES("Prices"), 
    FUNDAMENTALS("Fundamentals"), 
    TRANSACTIONS("Transactions"),
    BACK_IN_TIME("Back in Time"),
    BACK_IN_TIME_STANDARDS("Back in Time"),
    GAIN_LOSS("Gain / Loss"),
    GAIN_LOSS_STANDARDS("Gain / Loss"),
    SUMMARY("Summary"),
    PERFORMANCE("Performance"),
    TOP_LEVEL_PORTFOLIOS("Totals"),
    TOP_LEVEL_PORTFOLIOS_STANDARDS("Totals"),
    PRICES_FUNDS("Prices and Fundamentals"),
    TRANSACTIONS_IMPORTS("Transaction columns for import"), 
    WATCHLIST_IMPORTS("Watchlist columns for import"),
    PORTFOLIO_COLUMNS("Standard portoflio columns");

    /**
     * Labels are not unique: BACK_IN_TIME and BACK_IN_TIME_STANDARDS both show "Back in Time", as
     * do the GAIN_LOSS and TOP_LEVEL_PORTFOLIOS pairs, so compare the constants, not the labels.
     */
    String label;

    ColumnGroup(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
