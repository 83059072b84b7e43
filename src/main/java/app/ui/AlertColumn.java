/*
 * Maps each column an alert can watch to a getter on the live quote and to a display label. Alerts
 * store the constant's name, which AlertManager reads back with valueOf before calling getValue.
 * toString gives the label that AlertUtils prints in an alert's description, and fromLabel turns a
 * label back into its constant.
 */
package app.ui;

import com.norlanix.base.Money;
import com.norlanix.quotes.live.Quote;

/**
 * The live quote field an alert watches. The label is what the alert dialog's combo shows.
 */
public enum AlertColumn implements LabeledEnum<AlertColumn> {
    LAST_PRICE("Last Price"),
    CHANGE("Change"),
    CHANGE_PERCENT("% Change"),
    VOLUME("Volume"),
    DAY_HIGH("Day High"),
    DAY_LOW("Day Low"),
    BID("Bid"),
    ASK("Ask");

    private final String label;

    AlertColumn(String label) {
        this.label = label;
    }

    /**
     * The quote's value for this column, or null when the quote has none.
     */
    public Money getValue(Quote quote) {
        switch (this) {
            case LAST_PRICE     : return quote.getLastTrade();
            case CHANGE         : return quote.getChangePoints();
            case CHANGE_PERCENT : return quote.getChangePercent();
            // Volume becomes Money through its long value. A missing volume stays null, and
            // AlertManager then counts the alert as not triggered.
            case VOLUME         : return quote.getVolume() == null ? null : new Money(quote.getVolume().longValue());
            case DAY_HIGH       : return quote.getDayHigh();
            case DAY_LOW        : return quote.getDayLow();
            case BID            : return quote.getBid();
            case ASK            : return quote.getAsk();
            default             : return null;
        }
    }

    @Override
    public AlertColumn fromLabel(String label) {
        // The labels are all distinct, so the first match is the only one; unknown text gives
        // null.
        for (AlertColumn column : values()) {
            if (column.label.equals(label)) {
                return column;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return label;
    }
}
