/*
 * Chooses the cell editor for each editable stock field. Nine fields map to dedicated editors, and
 * each receives this factory, the target table, the viewer and the field. Any other field falls
 * back to the base createEditor, which returns null, so ColumnEditorFactory2 logs a missing editor
 * for such columns that have totals.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;

public class StockColumnEditorFactory<I extends QuotedItemModel> extends ColumnEditorFactory2<I> {
    @Override
    protected EditableCellSupport<I> createEditor(Target<I> table, ColumnViewer Model, StockField column) {
        switch(column) {
        case LAST_TRADE:
            return typed(new LastTradeEditor(this, table, Model, column));
        case EPS:
            return typed(new EpsEditor(this, table, Model, column));
        case DIVIDEND_PER_SHARE:
            return typed(new DividendPerShareEditor(this, table, Model, column));
        case PRICE_TO_SALES:
            return typed(new PriceToSalesEditor(this, table, Model, column));
        case SALES_PER_SHARE:
            return typed(new SalesPerShareEditor(this, table, Model, column));
        case PRICE_TARGET_1_YEAR:
            return typed(new PriceTarget1YearEditor(this, table, Model, column));
        case BOOK_VALUE:
            return typed(new BookValueEditor(this, table, Model, column));
        case CURRENCY:
            return typed(new CurrencyEditor(this, table, Model, column));
        case NAME:
            return typed(new NameEditor2(this, table, Model, column));
        default:
            // Reached for every unmapped field. The null it yields leaves the column without
            // editing support.
            return super.createEditor(table, Model, column);
        }
    }

    /**
     * The editors above work on any quoted item, so they serve whatever row type I is.
     */
    @SuppressWarnings("unchecked")
    private EditableCellSupport<I> typed(EditableCellSupport<? extends QuotedItemModel> editor) {
        return (EditableCellSupport<I>) editor;
    }
}
