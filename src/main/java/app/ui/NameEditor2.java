/*
 * Cell editor for a quoted item's name. The shown value comes from getName5, while edits are
 * written through setSymbolName.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;

class NameEditor2 extends EditableCellSupport<QuotedItemModel> {
    final StockColumnEditorFactory factory;

    NameEditor2(StockColumnEditorFactory factory, Target table2, ColumnViewer Model, StockField column) {
        super(table2, Model, column);
        this.factory = factory;
    }
    
    @Override
    protected Object getValue(QuotedItemModel row) {
        return row.getName5();
    }

    @Override
    protected void applyEdit(QuotedItemModel firstSelected, QuotedItemModel row, String value) {
        // firstNonBlank gets null as its fallback, and its result is stored as is before the save
        // and the controller refresh.
        row.setSymbolName(firstNonBlank(value, (String)null));
        row.save();
        ((AbstractQuoteController)table).add(row);
        ((AbstractQuoteController)table).refreshTotals();    
    }
}
