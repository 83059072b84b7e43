package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import com.norlanix.base.Money;

class SalesPerShareEditor extends EditableCellSupport<QuotedItemModel> {
    final StockColumnEditorFactory factory;

    SalesPerShareEditor(StockColumnEditorFactory factory, Target table2, ColumnViewer Model, StockField column) {
        super(table2, Model, column);
        this.factory = factory;
    }
    
    @Override
    protected Object getValue(QuotedItemModel row) {
        return row.getSalesPerShare();
    }

    @Override
    protected void applyEdit(QuotedItemModel firstSelected, QuotedItemModel row, String value) {
        // The firstSelected row is ignored. Only the edited row is parsed, saved and passed to the
        // quote and totals refresh.
        row.setSalesPerShare(parseMoney(value, Money.minusOne));
        row.save();
        ((AbstractQuoteController)table).add(row);
        ((AbstractQuoteController)table).refreshTotals();    
    }
}
