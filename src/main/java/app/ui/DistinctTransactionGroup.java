/*
 * Groups children that may carry different labels. It links them to the group through
 * setAltCostMethod. It shows a child's own symbol or calc name only when every child shares it,
 * and otherwise shows how many distinct values there are. getCache reports true once more than one
 * distinct label exists.
 */
package app.ui;

import com.norlanix.base.Money;

import java.util.HashMap;
import java.util.List;

public class DistinctTransactionGroup extends TransactionGroup {

	public DistinctTransactionGroup(List<Security> children, boolean sumReturnOfCapital) {
		super(children, sumReturnOfCapital);
	}

	@Override
	public void setSymbolName(String name) {
		// only children without a name get the new one
		for (Security child : children) {
			// The group's own name is left unchanged. A child with a null name counts as unnamed.
			if (child.getName5() == null || child.getName5().trim().isEmpty()) {
				child.setSymbolName(name);
			}
		}
	}

	@Override
	public boolean getCache() {
		if (countDistinctLabels() > 1) {
			return true;
		}
		return false;
	}

	@Override
	protected void attachTo(Security child, TransactionGroup group) {
		child.setAltCostMethod(this);
		child.setMode(RowType.SUBITEM);
	}

	@Override
	protected void sumReturnOfCapital() {
		for (Security child : children) {
			child.setAltCostMethod(this);
			child.setMode(RowType.SUBITEM);
		}
	}

	@Override
	public String getSymbol2() {
		int count = countDistinctLabels();
		// With one distinct label, the first child's own label is shown; otherwise the count is
		// shown, e.g. labels A, A, B give "(2)" and no children give "(0)".
		if (count == 1 && getChildCount() > 0) {
			return getChildren().get(0).getSymbol2();
		}
		return "(" + count + ")";
	}

	private int countDistinctLabels() {
		// Only the number of keys is used, so the result is the number of distinct getSymbol2
		// values, and a null label counts as one key; countDistinctNames does the same for
		// getCalcName.
		HashMap<String, Integer> counts = new HashMap<String, Integer>();
		for (Security item : getChildren()) {
			Integer value = counts.get(item.getSymbol2());
			if (value == null) {
				counts.put(item.getSymbol2(), 1);
			} else {
				value++;
			}
		}
		return counts.size();
	}

	@Override
	public String getCalcName() {
		int count = countDistinctNames();
		if (count == 1 && getChildCount() > 0) {
			return getChildren().get(0).getCalcName();
		}
		return "(" + count + ")";
	}

	private int countDistinctNames() {
		HashMap<String, Integer> counts = new HashMap<String, Integer>();
		for (Security item : getChildren()) {
			Integer value = counts.get(item.getCalcName());
			if (value == null) {
				counts.put(item.getCalcName(), 1);
			} else {
				value++;
			}
		}
		return counts.size();
	}

	@Override
	public Money getAdjustedTotalCopy() {
		// Sums each child's getAdjustedTotal, where the plain group returns its inherited
		// getAdjustedTotal.
		Money baseCost = Money.zero;
		for (Security child : children) {
			baseCost = baseCost.add(child.getAdjustedTotal());
		}
		return baseCost;
	}

}
