package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import com.norlanix.base.SymbolNormalizer;

public abstract class SortableColumnComparator<I extends QuotedItemModel> extends TableSorter {
    AlertManager alertManager = AppAccessor.getAlertManager(); 
    
    public SortableColumnComparator(SortConfig container, ColumnViewer Model, ViewerColumn table, StockField column) {
        super(container, Model, table, column);
    }

    protected abstract int compareItems(QuotedItemModel item1, QuotedItemModel item2);
    
    public int compareValues(I data1, I data2) {
        int result = compareItems(data1, data2);        
        // Example: two rows with equal values in a price column compare as 0, so the order falls
        // to their normalised symbols. On the SYMBOL column, a 0 is returned as is.
        if(result != 0 || getColumnId() == StockField.SYMBOL) { 
            return result;
        }

        // ties on other columns are broken by symbol
        return compareSymbols(data1, data2);
    }

    /**
     * Both symbols are normalized first, so the order follows SymbolNormalizer.normalize rather than
     * the raw strings.
     */
    protected int compareSymbols(QuotedItemModel item1, QuotedItemModel item2) {
        return SymbolNormalizer.normalize(item1.getSymbol3()).compareTo(SymbolNormalizer.normalize(item2.getSymbol3()));
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public int compareRows(LedgerItem row1, LedgerItem row2) {
        return compareValues((I)row1, (I)row2);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object data1, Object data2) {
        return compareValues((I)data1, (I)data2);
    }

}
