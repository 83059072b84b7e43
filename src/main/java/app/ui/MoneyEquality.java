package app.ui;

import java.math.RoundingMode;

import com.norlanix.base.Money;

/**
 * Base of the transaction sections: compares amounts the way they are shown.
 */
public abstract class MoneyEquality {

    /**
     * True when both amounts are equal after rounding to two decimals; two nulls are equal.
     */
    protected boolean amountsEqual(Money a, Money b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.getValue().setScale(2, RoundingMode.HALF_UP)
            .compareTo(b.getValue().setScale(2, RoundingMode.HALF_UP)) == 0;
    }
}
