package app.ui;

import java.util.Comparator;

/**
 * Compare transactions using their own ordering.
 */
public class TransactionDateComparator implements Comparator {
	
	public TransactionDateComparator() {
	}
	
	/**
	 * Compare two transactions.
	 * 
	 * @param ti the first transaction to compare
	 * @param tj the second transaction to compare
	 * @return negative if ti < tj, positive if ti > tj, zero if ti = tj.
	 */
	public int compareTransactions(TransactionModel ti, TransactionModel tj) {
		// Ordering lives entirely in TransactionModel.compareWith; this class only adapts it.
		return ti.compareWith(tj);
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		// Raw Comparator: elements that are not TransactionModel throw ClassCastException.
		return compareTransactions((TransactionModel) o1, (TransactionModel) o2);
	}
	
}
