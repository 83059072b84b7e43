/*
 * Orders transaction table rows for one sortable column. Subclasses supply compareValues, and both
 * entry points, JFace's compare and compareRows, cast their arguments to TransactionModel and pass
 * them to compareWithNameTieBreak. That method falls back to the symbol ordering when the column
 * values are equal.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import com.norlanix.base.SortKeys;

public abstract class AbstractTransactionComparator extends TableSorter {
    
	protected abstract int compareValues(TransactionModel o1, TransactionModel o2);
	
    public AbstractTransactionComparator(SortConfig sortConfig,
            ColumnViewer columnSpec, ViewerColumn clock, StockField id) {
        super(sortConfig, columnSpec, clock, id);
    }

    /**
     * Returns the column comparison unless it is zero. Ties on any column other than TRANS_SYMBOL
     * are then ordered by the SortKeys of each row's getSymbol3 text, so rows with equal values
     * are grouped by symbol.
     */
    public int compareWithNameTieBreak(TransactionModel o1, TransactionModel o2) {
    	int dif = compareValues(o1, o2);
        if (dif == 0 && getColumnId() != StockField.TRANS_SYMBOL) {
            return compareSymbols(o1, o2);
        }
        return dif;
    }
    

    protected int compareSymbols(TransactionModel o1, TransactionModel o2) {
    	return SortKeys.forText(o1.getSymbol3()).compareTo(SortKeys.forText(o2.getSymbol3()));
    }
    
    @Override
    public int compareRows(LedgerItem viewerRow1, LedgerItem viewerRow2) {
        return compareWithNameTieBreak(
                (TransactionModel) viewerRow1, (TransactionModel) viewerRow2);
    }
    
    @Override
    public int compare(Object o1, Object o2) {
        return compareWithNameTieBreak((TransactionModel)o1,(TransactionModel)o2);
    }
}
