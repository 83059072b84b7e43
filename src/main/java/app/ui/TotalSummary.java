/*
 * Total row for a list of trade positions: accumulate adds each position's fee, close total and
 * adjusted profit, converted to base currency, into three running sums. Each sum is held in two
 * fields, so pairs of getters return the same value, and both percent getters divide the profit
 * sum by the fee sum. The currency shown is whatever setCurrency stored, null until then.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;

public class TotalSummary extends EmptyRow {

    private Money periodTotal = Money.zero;
    private Money periodDelta = Money.zero;
    private Money valueTotal = Money.zero;
    private Money yearTotal = Money.zero;
    private Money grandTotal = Money.zero;
    private Money lastTotal = Money.zero;

    private Currency currency;

    /**
     * Worked example: positions with fees 2 and 3, close totals 100 and 50 and adjusted profits 10
     * and -4 leave getTotalFee 5, getCloseTotal 150 and getProfit 6, so getProfitPercent is 6 / 5
     * * 100 = 120.
     */
    public void accumulate(TradePosition pos) {
        periodDelta = periodDelta.add(Formats.convertToBase(pos.getTotalFee()));
        // The paired field takes the same value, so periodTotal always equals periodDelta; the two
        // pairs after it are kept the same way.
        periodTotal = periodDelta;

        yearTotal = yearTotal.add(Formats.convertToBase(pos.getCloseTotal()));
        valueTotal = yearTotal;

        lastTotal = lastTotal.add(Formats.convertToBase(pos.getAdjustedProfit()));
        grandTotal = lastTotal;
    }

    @Override
    public RowType getRowType() {
        return RowType.TOTAL;
    }

    @Override
    public String getSymbol3() {
        return Messages.get("general.total");
    }

    @Override
    public Currency getTradeCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    @Override
    public Money getCloseValue() {
        return periodTotal;
    }

    @Override
    public Money getTotalFee() {
        return periodDelta;
    }

    @Override
    public Money getCloseDividend() {
        return valueTotal;
    }

    @Override
    public Money getCloseTotal() {
        return yearTotal;
    }

    @Override
    public Money getProfit() {
        return grandTotal;
    }

    @Override
    public Money getProfitPercent() {
        // A zero fee sum, as before any accumulate call, yields 100 instead of dividing.
        if (periodTotal.isZero()) {
            return Money.hundred;
        } else {
            return grandTotal.divide(periodTotal).multiply(Money.hundred);
        }
    }

    @Override
    public Money getAdjustedProfit() {
        return lastTotal;
    }

    @Override
    public Money getAdjustedProfitPercent() {
        if (periodDelta.isZero()) {
            return Money.hundred;
        } else {
            return lastTotal.divide(periodDelta).multiply(Money.hundred);
        }
    }

    @Override
    public String toString() {
        return "total:" + Formats.formatWithCurrencyCode(getProfit(),getTradeCurrency());
    }
}
