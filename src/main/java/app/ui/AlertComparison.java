/*
 * Pairs each comparison an alert can use with its symbol. AlertManager reads the stored name back
 * with valueOf and passes the quote's value first. toString gives the symbol shown in an alert's
 * description, and fromLabel maps a symbol back to its constant.
 */
package app.ui;

import com.norlanix.base.Money;

/**
 * How an alert compares the quote's value with its own value.
 */
public enum AlertComparison implements LabeledEnum<AlertComparison> {
    GREATER_THAN(">"),
    GREATER_OR_EQUAL(">="),
    LESS_THAN("<"),
    LESS_OR_EQUAL("<="),
    EQUAL("=");

    private final String label;

    AlertComparison(String label) {
        this.label = label;
    }

    /**
     * Whether the quote's value stands in this relation to the alert's value.
     */
    public boolean matches(Money quoteValue, Money alertValue) {
        // Both values must be non-null, which AlertManager checks before calling. For example, a
        // quote of 12.60 against an alert value of 12.50 matches GREATER_THAN and GREATER_OR_EQUAL
        // but not EQUAL.
        switch (this) {
            case GREATER_THAN     : return quoteValue.greaterThan(alertValue);
            case GREATER_OR_EQUAL : return quoteValue.greaterOrEqual(alertValue);
            case LESS_THAN        : return quoteValue.lessThan(alertValue);
            case LESS_OR_EQUAL    : return quoteValue.lessOrEqual(alertValue);
            case EQUAL            : return quoteValue.equalTo(alertValue);
            default               : return false;
        }
    }

    @Override
    public AlertComparison fromLabel(String label) {
        for (AlertComparison comparison : values()) {
            if (comparison.label.equals(label)) {
                return comparison;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return label;
    }
}
