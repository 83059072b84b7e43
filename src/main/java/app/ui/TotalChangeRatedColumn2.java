package app.ui;

import com.norlanix.base.Currency;

/**
 * Renders TOTAL_CHANGE_RATED: the total change converted at the position's rate. A non-Security row throws ClassCastException.
 */
class TotalChangeRatedColumn2 extends QuoteCellRenderer {
    final ColumnFactoryImpl factory;

    TotalChangeRatedColumn2(ColumnFactoryImpl factory, StockField field) {
        super(field);
        this.factory = factory;
    }

    @Override
    public Object getValue(QuotedItemModel model) {
        return ((Security) model).getConvertedGain();
    }

    /**
     * Shown in the portfolio's currency.
     */
    @Override
    protected Currency getCurrencyType(LedgerItem item) {
        return ((Security) item).getInstrument().getCurrency();
    }
}
