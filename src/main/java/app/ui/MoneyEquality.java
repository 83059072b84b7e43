package app.ui;

import java.math.RoundingMode;

import com.norlanix.base.Money;

import org.eclipse.swt.widgets.Text;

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

    /**
     * Selects the whole text of a field that gets the focus, so typing replaces it.
     */
    protected void selectAllText(Text text) {
        text.selectAll();
    }
}
