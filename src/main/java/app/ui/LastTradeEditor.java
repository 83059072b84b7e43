/*
 * Cell editor for a quoted item's last trade price: shows the stored value and writes the parsed
 * edit back, then saves and refreshes.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import com.norlanix.base.Money;

class LastTradeEditor extends EditableCellSupport<QuotedItemModel> {
    final StockColumnEditorFactory factory;

    LastTradeEditor(StockColumnEditorFactory factory, Target table2, ColumnViewer Model, StockField column) {
        super(table2, Model, column);
        this.factory = factory;
    }
    
    @Override
    protected Object getValue(QuotedItemModel row) {
        return row.getLastTrade();
    }

    @Override
    protected void applyEdit(QuotedItemModel firstSelected, QuotedItemModel row, String value) {
        // The parsed value is stored as is. The row is then saved and re-added to the controller,
        // which must be an AbstractQuoteController, and totals are refreshed.
        row.setLastTrade(parseMoney(value, Money.minusOne));
        row.save();
        ((AbstractQuoteController)table).add(row);
        ((AbstractQuoteController)table).refreshTotals();    
    }
}
