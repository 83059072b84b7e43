/*
 * Cell editor for a quoted item's dividend per share: shows the current value and writes the
 * parsed edit back before saving and refreshing.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import com.norlanix.base.Money;

class DividendPerShareEditor extends EditableCellSupport<QuotedItemModel> {
    final StockColumnEditorFactory factory;

    DividendPerShareEditor(StockColumnEditorFactory factory, Target table2, ColumnViewer Model, StockField column) {
        super(table2, Model, column);
        this.factory = factory;
    }
    
    @Override
    protected Object getValue(QuotedItemModel row) {
        return row.getDividendPerShare();
    }

    @Override
    protected void applyEdit(QuotedItemModel firstSelected, QuotedItemModel row, String value) {
        // The parsed value is stored unconditionally, then the row is saved, re-added to the
        // controller and totals are recalculated. The table must be an AbstractQuoteController.
        row.setDividendPerShare(parseMoney(value, Money.minusOne));
        row.save();
        ((AbstractQuoteController)table).add(row);
        ((AbstractQuoteController)table).refreshTotals();    
    }
}
