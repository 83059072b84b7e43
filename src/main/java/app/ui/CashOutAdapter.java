/*
 * Table column adapter that shows getCashOut for each row cast to Security, and takes the cell's
 * currency from that security's instrument instead of the inherited getCurrencyType.
 */
package app.ui;

import com.norlanix.base.Currency;

class CashOutAdapter extends QuoteCellRenderer {

    final ColumnFactoryImpl table;

    CashOutAdapter(ColumnFactoryImpl table, StockField symbolStockField) {
        super(symbolStockField);
        this.table = table;
    }

    @Override
    public Object getValue(final QuotedItemModel item) {
        return ((Security) item).getCashOut();
    }

    @Override
    protected Currency getCurrencyType(LedgerItem item) {
        return ((Security) item).getInstrument().getCurrency();
    }
}
