package app.ui;

import com.norlanix.base.Money;

/**
 * Averages the values of the lots in a lot list.
 */
public class HoldingGroupSummary extends ValuedHolder<LotList2> {
	
	public HoldingGroupSummary(LotList2 item) {
		super(item);
	}

	/**
	 * Recalculate or recompute any values associated with this item. This runs
	 * through the lots and averages the values of those that have an id.
	 */
	@Override
	public void reset() {
		// Zeroed first so an empty lot list returns with zeros and leaves hasActive unchanged.
		setValue(Money.zero);
		setCost(Money.zero);
		if(getItem().getEntries().isEmpty())
			return;
		
		Money totalValue = Money.zero;
		Money totalGain = Money.zero;
		int count = 0;
		
		getItem().setLoaded(false);
		for(Lot lot : getItem().getEntries()) {
			// Only lots with an id count toward the averages, but every lot counts for activity.
			// For example, day changes of 1% and 2% give 1.5%.
			if(lot.hasId()) {
				totalValue = totalValue.add(lot.getNetChangePercent());
				totalGain = totalGain.add(lot.getChangePercent());
				count++;
			}
			if(lot.isActive())
				getItem().setLoaded(true);
		}
		
		if(count != 0) {
			setValue(totalValue.divide(count));
			setCost(totalGain.divide(count));
		} else {
			setValue(Money.zero);
			setCost(Money.zero);
		}
	}
	
}
