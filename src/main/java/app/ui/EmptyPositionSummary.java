/*
 * Stands in for a blank ledger row. The constructor removes it from totals and marks its row type
 * as empty. Each getter it overrides returns null or a fixed flag in place of the inherited
 * portfolio calculations, and its ordering puts it just ahead of group rows.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;

/**
 * A placeholder summary row that is excluded from totals and shows no values.
 */
public class EmptyPositionSummary extends PositionSummary {

	public EmptyPositionSummary(PortfolioModel portfolio) {
		super(portfolio);
		// Clearing the included flag makes isIncluded report false, so totaling skips this row.
		setIncluded(false);
		setType(RowType.EMPTY);
	}

	@Override
	public Currency getCurrency() {
		return null;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public Money getCurrentValue() {
		return null;
	}

	@Override
	public Money getSummaryTotal() {
		return null;
	}

	@Override
	public boolean hasSummaryValue() {
		// These ready checks report true while the matching getters return null, so a caller that
		// tests before reading still gets null.
		return true;
	}

	@Override
	public Money getSummaryGain() {
		return null;
	}
	
	@Override
	public boolean hasSummaryDividends() {
		return true;
	}

	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	public Money getAdjustedRealized() {
		return null;
	}

	@Override
	public int compareWith(LedgerItem o) {
		// Sorts before any GroupPositionSummary, including TotalRow2, which extends it. It sorts
		// after every other item, even another empty row, since it never returns zero.
		if(o instanceof GroupPositionSummary)
			return -1;
		else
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
		return null;
	}

	@Override
	public Money getAdjustedDividendIncome() {
		return null;
	}

	@Override
	public Money getAdjustedInterest() {
		return null;
	}

	@Override
	public Money getAdjustedExposure() {
		return null;
	}

	@Override
	public Money getAdjustedCommissions() {
		return null;
	}

	@Override
	public String getCurrencyCode() {
		return null;
	}

	@Override
	public Money getDetailTotal() {
		return null;
	}
	
	@Override
	public boolean isDetailPositive() {
		return true;
	}

	@Override
	public Money getDetailGain() {
		return null;
	}
	
	@Override
	public boolean hasDetailValue() {
		return true;
	}

	@Override
	public Money getMarketValue2() {
		return null;
	}

	@Override
	public Money getDayValue() {
		return null;
	}

	@Override
	public Money getCostBasis2() {
		return null;
	}

	@Override
	public boolean hasMarketValue() {
		return true;
	}

	@Override
	public boolean hasDayValue() {
		return true;
	}

	@Override
	public boolean hasCostBasis() {
		return true;
	}

}
