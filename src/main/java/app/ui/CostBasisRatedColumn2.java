package app.ui;

import com.norlanix.base.Currency;

/**
 * Renders COST_BASIS_RATED: the cost basis converted at the position's rate. A non-Security row throws ClassCastException.
 */
class CostBasisRatedColumn2 extends QuoteCellRenderer {
    final ColumnFactoryImpl factory;

    CostBasisRatedColumn2(ColumnFactoryImpl factory, StockField field) {
        super(field);
        this.factory = factory;
    }

    @Override
    public Object getValue(QuotedItemModel model) {
        return ((Security) model).getBaseValue();
    }

    /**
     * Shown in the portfolio's currency.
     */
    @Override
    protected Currency getCurrencyType(LedgerItem item) {
        return ((Security) item).getInstrument().getCurrency();
    }
}
