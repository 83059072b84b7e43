package app.ui;

import com.norlanix.base.Currency;

/**
 * Renders TOTAL_VALUE_RATED: the total value converted at the position's rate. A non-Security row throws ClassCastException.
 */
class TotalValueRatedColumn2 extends QuoteCellRenderer {
    final ColumnFactoryImpl factory;

    TotalValueRatedColumn2(ColumnFactoryImpl factory, StockField field) {
        super(field);
        this.factory = factory;
    }

    @Override
    public Object getValue(QuotedItemModel model) {
        return ((Security) model).getConvertedValue();
    }

    /**
     * Shown in the portfolio's currency.
     */
    @Override
    protected Currency getCurrencyType(LedgerItem item) {
        return ((Security) item).getInstrument().getCurrency();
    }
}
