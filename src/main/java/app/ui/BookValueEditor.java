/*
 * Cell editor for a quoted item's book value: getValue supplies the value shown when editing
 * starts, and applyEdit parses the typed text, stores it, saves the row and passes it back to the
 * owning quote controller.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import com.norlanix.base.Money;

class BookValueEditor extends EditableCellSupport<QuotedItemModel> {
    final StockColumnEditorFactory factory;

    BookValueEditor(StockColumnEditorFactory factory, Target table2, ColumnViewer Model, StockField column) {
        super(table2, Model, column);
        this.factory = factory;
    }
    
    @Override
    protected Object getValue(QuotedItemModel row) {
        return row.getBookValue();
    }

    @Override
    protected void applyEdit(QuotedItemModel firstSelected, QuotedItemModel row, String value) {
        // The parse result is stored whatever it is. The table must be an AbstractQuoteController
        // or the casts below fail.
        row.setBookValue(parseMoney(value, Money.minusOne));
        row.save();
        ((AbstractQuoteController)table).add(row);
        ((AbstractQuoteController)table).refreshTotals();    
    }
}
