/*
 * Reads getMarketValue from each row cast to Security, and reports that security's instrument
 * currency as the cell's currency; a row that is not a Security fails the cast.
 */
package app.ui;

import com.norlanix.base.Currency;

/**
 * Column value adapter for a security's market value.
 */
class MarketValueAdapter extends QuoteCellRenderer {

    final ColumnFactoryImpl table;

    MarketValueAdapter(ColumnFactoryImpl table, StockField symbolStockField) {
        super(symbolStockField);
        this.table = table;
    }

    @Override
    public Object getValue(final QuotedItemModel item) {
        return ((Security) item).getMarketValue();
    }

    @Override
    protected Currency getCurrencyType(LedgerItem item) {
        return ((Security) item).getInstrument().getCurrency();
    }
}
