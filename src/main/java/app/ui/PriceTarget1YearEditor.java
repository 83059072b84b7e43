package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import com.norlanix.base.Money;

class PriceTarget1YearEditor extends EditableCellSupport<QuotedItemModel> {
    final StockColumnEditorFactory factory;

    PriceTarget1YearEditor(StockColumnEditorFactory factory, Target table2, ColumnViewer Model, StockField column) {
        super(table2, Model, column);
        this.factory = factory;
    }
    
    @Override
    protected Object getValue(QuotedItemModel row) {
        return row.getPriceTargetOneYear();
    }

    @Override
    protected void applyEdit(QuotedItemModel firstSelected, QuotedItemModel row, String value) {
        // Totals are refreshed after the quote update, so they use the target just saved.
        // Money.minusOne is the default passed to parseMoney.
        row.setPriceTargetOneYear(parseMoney(value, Money.minusOne));
        row.save();
        ((AbstractQuoteController)table).add(row);
        ((AbstractQuoteController)table).refreshTotals();    
    }
}
