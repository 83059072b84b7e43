/*
 * Sorts transaction rows by getRateFee, using that value's compareValue. Equal values fall back to
 * the base class's symbol ordering.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class InverseRateComparator extends AbstractTransactionComparator {
	final TransactionComparatorFactory factory;   
      
	 InverseRateComparator(TransactionComparatorFactory factory, SortConfig sortConfig, ColumnViewer columnSpec,
				ViewerColumn clock, StockField id) {
			super(sortConfig, columnSpec, clock, id);
			this.factory = factory;
		}
   	
     @Override
	public int compareValues(TransactionModel o1, TransactionModel o2) {
        return o1.getRateFee().compareValue(
                ((TransactionModel) o2).getRateFee());
	}

}
