package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;

import java.util.List;

/**
 * Represent the total amount of the totals. The only thing it holds besides
 * the group totals is the assigned name.
 * <p>
 * Nothing here is converted, since this takes the aggregates of all of
 * the converted amounts.
 */
public class TotalRow2 extends GroupPositionSummary {
	
	String label;

	/**
	 * Marked as a TOTAL row on construction.
	 */
	public TotalRow2(Database owner, List<PortfolioModel> children, Currency account, String label) {
		super(owner, children, account);
		setType(RowType.TOTAL);
		this.label = label;
	}

	/**
	 * Return the name of this group for display in the ledger.
	 * @return the display name
	 */
	@Override
	public String getName() {
		return label;
	}

	/**
	 * Children were already scaled when the group summed them, so the adjusted getters return the
	 * plain totals.
	 */
	@Override
	public Money getAdjustedRealized() {
		return getRealizedGain();
	}

	/**
	 * Totals always sort after other items.
	 * @param o the incoming model
	 * @return the matching integer amount
	 */
	@Override
	public int compareWith(LedgerItem o) {
		// Always 1, even against another total row.
		return 1;
	}

	@Override
	public Money getAccountValue() {
		return null;
	}

	@Override
	public Money getCashBalance() {
		return null;
	}

	@Override
	public Money getAdjustedCost() {
		return getTotalCost();
	}

	@Override
	public Money getAdjustedDividendIncome() {
		return getDividendIncome();
	}

	@Override
	public Money getAdjustedExposure() {
		return getExposure();
	}

	@Override
	public Money getAdjustedInterest() {
		return getInterest();
	}

	@Override
	public Money getAdjustedCommissions() {
		return getCommissions();
	}

	/**
	 * Reports the value change, which is the commissions over the margin balance without the
	 * adjusted commissions.
	 */
	@Override
	public Money getWeightedReturn() {
		return getValueChange();
	}

}
