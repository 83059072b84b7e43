package app.ui;

import com.norlanix.base.Currency;

/**
 * Renders BUY_VALUE_RATED: the buy value converted at the position's rate. A non-Security row throws ClassCastException.
 */
class BuyValueRatedColumn extends QuoteCellRenderer {
    final ColumnFactoryImpl factory;

    BuyValueRatedColumn(ColumnFactoryImpl factory, StockField field) {
        super(field);
        this.factory = factory;
    }

    @Override
    public Object getValue(QuotedItemModel model) {
        return ((Security) model).getOverrideValue();
    }

    /**
     * Shown in the portfolio's currency.
     */
    @Override
    protected Currency getCurrencyType(LedgerItem item) {
        return ((Security) item).getInstrument().getCurrency();
    }
}
