/*
 * Cell editor for a quoted item's currency. Unlike the money editors, applyEdit only writes when
 * parsing yields a currency. A null result leaves the row unchanged and unsaved, and the
 * controller is neither updated nor asked to refresh totals.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import com.norlanix.base.Currency;

class CurrencyEditor extends EditableCellSupport<QuotedItemModel> {
    final StockColumnEditorFactory factory;

    CurrencyEditor(StockColumnEditorFactory factory, Target table2, ColumnViewer Model, StockField column) {
        super(table2, Model, column);
        this.factory = factory;
    }
    
    @Override
    protected Object getValue(QuotedItemModel row) {
        return row.getCurrency();
    }

    @Override
    protected void applyEdit(QuotedItemModel firstSelected, QuotedItemModel row, String value) {
        Currency data = parseAmount(value, (Currency)null);
        if(data != null) {
            row.setCurrency(data);
            row.save();
            ((AbstractQuoteController)table).add(row);
            ((AbstractQuoteController)table).refreshTotals();
        }    
    }
}
