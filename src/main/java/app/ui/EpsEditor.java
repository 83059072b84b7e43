/*
 * Cell editor for a quoted item's earnings per share: shows the stored value and writes the parsed
 * edit back through save and refresh.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import com.norlanix.base.Money;

class EpsEditor extends EditableCellSupport<QuotedItemModel> {
    final StockColumnEditorFactory factory;

    EpsEditor(StockColumnEditorFactory factory, Target table2, ColumnViewer Model, StockField column) {
        super(table2, Model, column);
        this.factory = factory;
    }
    
    @Override
    protected Object getValue(QuotedItemModel row) {
        return row.getEarningsPerShare();
    }

    @Override
    protected void applyEdit(QuotedItemModel firstSelected, QuotedItemModel row, String value) {
        // The parse result is always written, even when it is the Money.minusOne passed to
        // parseMoney. Saving precedes the controller update and the totals refresh.
        row.setEarningsPerShare(parseMoney(value, Money.minusOne));
        row.save();
        ((AbstractQuoteController)table).add(row);
        ((AbstractQuoteController)table).refreshTotals();    
    }
}
