package app.ui;

import com.norlanix.base.Money;

/**
 * Null handling for Money values.
 */
public class MoneyUtil {

    /**
     * Null and the Money.min marker count as zero.
     */
    public static Money nonNull(Money value) {
        return value == null || value == Money.min ? Money.zero : value;
    }
}
