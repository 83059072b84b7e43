package app.ui;

import com.norlanix.base.Currency;

/**
 * Renders CHANGE_VALUE_RATED: today's change in value converted at the position's rate. A non-Security row throws ClassCastException.
 */
class ChangeValueRatedColumn extends QuoteCellRenderer {
    final ColumnFactoryImpl factory;

    ChangeValueRatedColumn(ColumnFactoryImpl factory, StockField field) {
        super(field);
        this.factory = factory;
    }

    @Override
    public Object getValue(QuotedItemModel model) {
        return ((Security) model).getConvertedDayValue();
    }

    /**
     * Shown in the portfolio's currency.
     */
    @Override
    protected Currency getCurrencyType(LedgerItem item) {
        return ((Security) item).getInstrument().getCurrency();
    }
}
