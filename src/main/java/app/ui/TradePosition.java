package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;

import java.util.Date;

/**
 * One row of the realized gain/loss report: a number of shares bought by an opening trade and
 * sold by a closing trade (or the reverse for a short sale). The open side holds date, share
 * price, costs, fees, total and exchange rate of the opening trade; the close side the same of
 * the closing trade. Costs and fees of a trade are split between its lots in proportion to the
 * shares. The "rated" totals and the adjusted profit are converted with each trade's rate.
 * <p>
 * Getter names follow the report columns: getOpenCommission is the open share price,
 * getOpenInterest the open costs, getOpenDividend the open fees, getCloseValue the open total,
 * getCarry the open rate and getTotalFee the open total rated; getCloseAmount is the close share
 * price, getCloseCommission the close costs, getCloseInterest the close fees, getCloseDividend the
 * close total, getCloseCarry the close rate and getCloseTotal the close total rated.
 */
public class TradePosition implements SymbolItem {

    /**
     * Shares of this lot, counted as at the close (after splits).
     */
    protected Money strikePrice;
    protected TransactionModel openTrade;
    protected TransactionModel closeTrade;
    /**
     * Product of the split ratios between the open and the close.
     */
    protected Money splitRatio;
    /**
     * Product of the corporate-action price ratios between the open and the close; it scales the
     * open total.
     */
    protected Money actionRatio;
    /**
     * Shares of the lot on the open side, as counted when opened.
     */
    protected Money openCarry;
    /**
     * Shares of the lot on the close side.
     */
    protected Money closeCarry;
    protected boolean shortSale;

    /**
     * The constructor fills openCarry, closeCarry and shortSale through the overridable
     * compute methods.
     */
    public TradePosition(Money strikePrice, TransactionModel openTrade, TransactionModel closeTrade, Money openCarry,
            Money closeCarry) {
        this.strikePrice = strikePrice;
        this.openTrade = openTrade;
        this.closeTrade = closeTrade;
        this.splitRatio = openCarry;
        this.actionRatio = closeCarry;
        this.openCarry = computeOpenFee();
        this.closeCarry = computeCloseFee();
        this.shortSale = computeShortSale();
    }

    protected Money computeOpenFee() {
        return getOpenCarryAmount();
    }

    protected Money computeCloseFee() {
        return getCloseCarryAmount();
    }

    /**
     * A lot opened by a short sale is closed by a cover.
     */
    protected boolean computeShortSale() {
        return openTrade != null && openTrade.getType() == TransactionType2.SELL_SHORT;
    }

    /**
     * The lot's shares before the splits since the open.
     */
    protected Money getOpenCarryAmount() {
        if (splitRatio == null || splitRatio.isZero()) {
            return strikePrice;
        }
        return strikePrice.divide(splitRatio);
    }

    protected Money getCloseCarryAmount() {
        return strikePrice;
    }

    protected String openTradeString() {
        return String.valueOf(openTrade);
    }

    protected String closeTradeString() {
        return String.valueOf(closeTrade);
    }

    /**
     * Part of a trade's costs and fees falling on shares of it.
     */
    private static Money portion(TransactionModel trade, Money shares) {
        Money total = trade.getShares2().abs();
        if (total.isZero()) {
            return Money.one;
        }
        return shares.abs().divide(total);
    }

    private static Money rateOf(TransactionModel trade) {
        if (trade == null || trade.getRate2().isZero()) {
            return Money.one;
        }
        return trade.getRate2();
    }

    @Override
    public boolean isIncluded() {
        return true;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public RowType getRowType() {
        return RowType.STANDARD;
    }

    /**
     * By close date, then symbol; the empty and total rows sort after every lot.
     */
    @Override
    public int compareWith(LedgerItem item) {
        if (item instanceof EmptyRow) {
            return -1;
        }
        TradePosition other = (TradePosition) item;
        int result = getCloseDate().compareTo(other.getCloseDate());
        if (result == 0) {
            result = ExceptionUtils.compareNames(getSymbol3(), other.getSymbol3());
        }
        return result;
    }

    public String getSymbol3() {
        return openTrade != null ? openTrade.getSymbol3() : closeTrade.getSymbol3();
    }

    public String getSymbol() {
        return getSymbol3();
    }

    public String getName5() {
        return openTrade != null ? openTrade.getName5() : closeTrade.getName5();
    }

    public String getName() {
        return getName5();
    }

    public String getSymbolName() {
        return getName5();
    }

    public Currency getTradeCurrency() {
        return openTrade != null ? openTrade.getCurrency2() : closeTrade.getCurrency2();
    }

    public boolean isOpen() {
        return false;
    }

    public boolean isShortSale() {
        return shortSale;
    }

    /**
     * Shares of the lot.
     */
    public Money getOpenPrice() {
        return closeCarry;
    }

    public Date getOpenDate() {
        return openTrade.getDate();
    }

    /**
     * Open share price.
     */
    public Money getOpenCommission() {
        return openTrade.getSharePrice2();
    }

    /**
     * Open costs.
     */
    public Money getOpenInterest() {
        return openTrade.getCosts2().multiply(portion(openTrade, openCarry));
    }

    /**
     * Open fees.
     */
    public Money getOpenDividend() {
        return openTrade.getFees().multiply(portion(openTrade, openCarry));
    }

    /**
     * Open total: shares times price with costs and fees added for a purchase and taken off the
     * proceeds of a short sale, scaled by the corporate actions since.
     */
    public Money getCloseValue() {
        Money value = openCarry.abs().multiply(getOpenCommission()).multiply(getTradeCurrency().getMultiplier());
        Money charges = getOpenInterest().add(getOpenDividend());
        value = shortSale ? value.subtract(charges) : value.add(charges);
        if (actionRatio != null && actionRatio.isNonZero()) {
            value = value.multiply(actionRatio);
        }
        return value;
    }

    /**
     * Open exchange rate; one when the trade has none.
     */
    public Money getCarry() {
        return rateOf(openTrade);
    }

    public Money getOpenRate() {
        return getCarry();
    }

    /**
     * Open total converted with the open rate.
     */
    public Money getTotalFee() {
        return getCloseValue().multiply(getCarry());
    }

    public Date getCloseDate() {
        return closeTrade.getDate();
    }

    /**
     * Close share price.
     */
    public Money getCloseAmount() {
        return closeTrade.getSharePrice2();
    }

    /**
     * Close costs.
     */
    public Money getCloseCommission() {
        return closeTrade.getCosts2().multiply(portion(closeTrade, closeCarry));
    }

    /**
     * Close fees.
     */
    public Money getCloseInterest() {
        return closeTrade.getFees().multiply(portion(closeTrade, closeCarry));
    }

    /**
     * Close total: the proceeds less costs and fees, or for a cover the price plus them.
     */
    public Money getCloseDividend() {
        Money value = closeCarry.abs().multiply(getCloseAmount()).multiply(getTradeCurrency().getMultiplier());
        Money charges = getCloseCommission().add(getCloseInterest());
        return shortSale ? value.add(charges) : value.subtract(charges);
    }

    /**
     * Close exchange rate; one when the trade has none.
     */
    public Money getCloseCarry() {
        return rateOf(closeTrade);
    }

    /**
     * Close total converted with the close rate.
     */
    public Money getCloseTotal() {
        return getCloseDividend().multiply(getCloseCarry());
    }

    public Money getProfit() {
        Money profit = getCloseDividend().subtract(getCloseValue());
        return shortSale ? profit.negate() : profit;
    }

    public Money getProfitPercent() {
        return percentOf(getProfit(), getCloseValue());
    }

    /**
     * Profit of the converted totals, so it includes the currency gain.
     */
    public Money getAdjustedProfit() {
        Money profit = getCloseTotal().subtract(getTotalFee());
        return shortSale ? profit.negate() : profit;
    }

    public Money getAdjustedProfitPercent() {
        return percentOf(getAdjustedProfit(), getTotalFee());
    }

    private static Money percentOf(Money part, Money whole) {
        if (whole == null || whole.isZero()) {
            return Money.zero;
        }
        return part.divide(whole.abs()).multiply(Money.hundred);
    }

    /**
     * Calendar days held.
     */
    public Integer getDays() {
        return MoneyMath.countDays(getOpenDate(), getCloseDate());
    }

    /**
     * Weekdays held.
     */
    public Long getHours() {
        return MoneyMath.countWeekdays(getOpenDate(), getCloseDate());
    }

    @Override
    public String toString() {
        return getSymbol3() + " " + getOpenPrice() + ": " + openTradeString() + " -> " + closeTradeString();
    }
}
