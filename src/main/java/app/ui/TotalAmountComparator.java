/*
 * Sorts transaction rows by getTotal2, using that value's compareValue. Equal values fall back to
 * the base class's symbol ordering.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class TotalAmountComparator extends AbstractTransactionComparator {
	final TransactionComparatorFactory factory;   
      
	 TotalAmountComparator(TransactionComparatorFactory factory, SortConfig sortConfig, ColumnViewer columnSpec,
				ViewerColumn clock, StockField id) {
			super(sortConfig, columnSpec, clock, id);
			this.factory = factory;
		}
   	
     @Override
	public int compareValues(TransactionModel o1, TransactionModel o2) {
        return o1.getTotal2().compareValue(
                ((TransactionModel) o2).getTotal2());
	}
    
}
