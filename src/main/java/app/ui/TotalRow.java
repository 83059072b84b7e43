/*
 * Builds a total line by adding converted values of transaction rows through addRow into four
 * running sums, which start at zero. Each overridden getter returns one of these sums, zero, null,
 * -1 or the inherited currency, so several getters report the same sum. Getters read the sums as
 * they stand, so every row must be added before the line is shown.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;

import java.util.Date;

public class TotalRow extends TransactionModel {

	/**
	 * Changed only by addRow. totalShares collects getCashAmountConverted and totalTaxes collects
	 * getTotalConverted, so the field names do not say which values they hold.
	 */
	Money totalAmount = Money.zero;
	Money totalShares = Money.zero;
	Money totalFees = Money.zero;
	Money totalTaxes = Money.zero;

	public void addRow(TransactionModel model) {
		// Splits and corporate actions show no amounts (a split's costs hold the share price), so
		// they add nothing.
		if (model.getType() == TransactionType2.SPLIT || model.getType() == TransactionType2.CORP_ACTION) {
			return;
		}
		// Each sum adds one converted value per row. For example, rows with 100 and -40 from
		// getAmountConvertedInOut leave totalAmount at 60.
		totalAmount = totalAmount.add(model.getAmountConvertedInOut());
		totalShares = totalShares.add(model.getCashAmountConverted());
		totalFees = totalFees.add(model.getFeesConverted());
		totalTaxes = totalTaxes.add(model.getTotalConverted());
	}

	/**
	 * Returns -1 against every item, including an EmptyRow2 or another TotalRow.
	 */
	@Override
	public int compareWith(LedgerItem other) {
		return -1;
	}

	@Override
	public RowType getRowType() {
		return RowType.TOTAL;
	}

	/**
	 * getCostsConverted, getAmountInOut, getAmountConvertedInOut, getPositionValue and getTotal2
	 * all report totalAmount.
	 */
	@Override
	public Money getCostsConverted() {
		return totalAmount;
	}

	/**
	 * getAmountConverted, both cash amount getters, getCostBasis, getSignedTotal and getAmount2
	 * all report totalShares.
	 */
	@Override
	public Money getAmountConverted() {
		return totalShares;
	}

	@Override
	public Money getFeesConverted() {
		return totalFees;
	}

	@Override
	public Money getTotalConverted() {
		return totalTaxes;
	}

	@Override
	public Money getCashAmount() {
		return totalShares;
	}

	@Override
	public Money getCashAmountConverted() {
		return totalShares;
	}

	@Override
	public Money getCostBasis() {
		return totalShares;
	}

	@Override
	public Money getSignedTotal() {
		return totalShares;
	}

	@Override
	public Money getAmountInOut() {
		return totalAmount;
	}

	@Override
	public Money getAmountConvertedInOut() {
		return totalAmount;
	}

	@Override
	public Money getPositionValue() {
		return totalAmount;
	}

	/**
	 * Returns the inherited symbol field, while the name and comment stay null.
	 */
	@Override
	public String getSymbol3() {
		return symbol;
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

	/**
	 * The currency comes from the TransactionModel implementation and is not cleared, unlike the
	 * other descriptive getters.
	 */
	@Override
	public Currency getCurrency2() {
		return super.getCurrency2();
	}

	/**
	 * getCosts2 returns the fee sum, while getFees returns totalTaxes, which is the sum of
	 * getTotalConverted.
	 */
	@Override
	public Money getCosts2() {
		return totalFees;
	}

	@Override
	public Money getFees() {
		return totalTaxes;
	}

	@Override
	public Money getAmount2() {
		return totalShares;
	}

	@Override
	public Money getTotal2() {
		return totalAmount;
	}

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
