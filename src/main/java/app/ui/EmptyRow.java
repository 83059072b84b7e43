/*
 * Blank spacer row placed just before the total row in the filtered transaction list. It reports
 * RowType.EMPTY, and each of its public value getters returns null, so it has no symbol, name,
 * prices, dates or amounts. Its protected carry amounts are Money.one instead. The selection
 * handler clears the selection when this row alone is selected.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;

import java.util.Date;

public class EmptyRow extends TradePosition {

	public EmptyRow() {
		super(Money.zero, null, null, Money.one, Money.one);
	}

	@Override
	public RowType getRowType() {
		return RowType.EMPTY;
	}

	@Override
	public int compareWith(LedgerItem item) {
		if (item instanceof TotalSummary) {
			return -1;
		}
		return 1;
	}

	@Override
	public String getSymbol3() {
		return null;
	}

	@Override
	public String getName5() {
		return null;
	}

	@Override
	public Money getOpenPrice() {
		return null;
	}

	@Override
	public Currency getTradeCurrency() {
		return null;
	}

	@Override
	public Money getProfit() {
		return null;
	}

	@Override
	public Money getProfitPercent() {
		return null;
	}

	@Override
	public Money getAdjustedProfit() {
		return null;
	}

	@Override
	public Money getAdjustedProfitPercent() {
		return null;
	}

	@Override
	public Integer getDays() {
		return null;
	}

	@Override
	public Long getHours() {
		return null;
	}

	@Override
	public Date getOpenDate() {
		return null;
	}

	@Override
	public Money getOpenCommission() {
		return null;
	}

	@Override
	public Money getOpenInterest() {
		return null;
	}

	@Override
	public Money getOpenDividend() {
		return null;
	}

	@Override
	public Money getCloseValue() {
		return null;
	}

	@Override
	public Money getCarry() {
		return null;
	}

	@Override
	public Money getTotalFee() {
		return null;
	}

	@Override
	public Date getCloseDate() {
		return null;
	}

	@Override
	public Money getCloseAmount() {
		return null;
	}

	@Override
	public Money getCloseCommission() {
		return null;
	}

	@Override
	public Money getCloseInterest() {
		return null;
	}

	@Override
	public Money getCloseDividend() {
		return null;
	}

	@Override
	public Money getCloseCarry() {
		return null;
	}

	@Override
	public Money getCloseTotal() {
		return null;
	}

	@Override
	public String toString() {
		return "empty";
	}

	@Override
	protected Money getOpenCarryAmount() {
		return Money.one;
	}

	@Override
	protected Money getCloseCarryAmount() {
		return Money.one;
	}

	@Override
	protected boolean computeShortSale() {
		return false;
	}

}
