/*
 * A ledger row that carries no data. Every getter it overrides returns null, with these
 * exceptions: getRate2 gives Money.zero, getType gives NONE and the three id getters give -1. Code
 * that reads its amounts, date or currency must therefore handle null. compareWith sets it apart
 * from TotalRow and from every other item.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;

import java.util.Date;

public class EmptyRow2 extends TransactionModel {

	/**
	 * Returns 1 only when the other item is a TotalRow and -1 for anything else, including another
	 * empty row. Read as a usual comparison result, this places the empty row after a total row
	 * and ahead of every other item.
	 */
	@Override
	public int compareWith(LedgerItem other) {
		if (other instanceof TotalRow) {
			return 1;
		}
		return -1;
	}

	@Override
	public RowType getRowType() {
		return RowType.EMPTY;
	}

	@Override
	public Money getCostsConverted() {
		return null;
	}

	@Override
	public Money getAmountConverted() {
		return null;
	}

	@Override
	public Money getFeesConverted() {
		return null;
	}

	@Override
	public Money getTotalConverted() {
		return null;
	}

	@Override
	public Money getCashAmount() {
		return null;
	}

	@Override
	public Money getCashAmountConverted() {
		return null;
	}

	@Override
	public Money getCostBasis() {
		return null;
	}

	@Override
	public Money getSignedTotal() {
		return null;
	}

	@Override
	public Money getAmountInOut() {
		return null;
	}

	@Override
	public Money getAmountConvertedInOut() {
		return null;
	}

	@Override
	public Money getPositionValue() {
		return null;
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
	public String getComment2() {
		return null;
	}

	@Override
	public TransactionType2 getType() {
		return TransactionType2.NONE;
	}

	@Override
	public Date getDate() {
		return null;
	}

	@Override
	public Money getShares2() {
		return null;
	}

	@Override
	public Money getSharePrice2() {
		return null;
	}

	@Override
	public Currency getCurrency2() {
		return null;
	}

	@Override
	public Money getCosts2() {
		return null;
	}

	@Override
	public Money getFees() {
		return null;
	}

	@Override
	public Money getAmount2() {
		return null;
	}

	@Override
	public Money getTotal2() {
		return null;
	}

	/**
	 * The only Money getter here that returns a value rather than null.
	 */
	@Override
	public Money getRate2() {
		return Money.zero;
	}

	@Override
	public Money getDivPerShare() {
		return null;
	}

	@Override
	public Money getDivSharesAffected() {
		return null;
	}

	@Override
	public String getDescription2() {
		return null;
	}

	@Override
	public String getBrokerageId() {
		return null;
	}

	/**
	 * Returns -1 for the folder, item and transaction ids, the same values TotalRow returns.
	 */
	@Override
	public long getFolderId() {
		return -1L;
	}

	@Override
	public long getPortfolioItemId2() {
		return -1L;
	}

	@Override
	public long getPortfolioTransactionId2() {
		return -1L;
	}

	@Override
	public Boolean getCashAffected() {
		return null;
	}

}
