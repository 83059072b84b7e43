/*
 * Sorts transaction rows by the String order of each type's message key from
 * Messages.getTransactionTypeKey. Equal keys fall back to the base class's symbol ordering.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class TypeComparator extends AbstractTransactionComparator {
	final TransactionComparatorFactory factory;   
      
	 TypeComparator(TransactionComparatorFactory factory, SortConfig sortConfig, ColumnViewer columnSpec,
				ViewerColumn clock, StockField id) {
			super(sortConfig, columnSpec, clock, id);
			this.factory = factory;
		}
   	
     @Override
	public int compareValues(TransactionModel o1, TransactionModel o2) {
    	 return Messages.getTransactionTypeKey(o1.getType()).compareTo(Messages.getTransactionTypeKey(o2.getType()));
	}

}
