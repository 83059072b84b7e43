/*
 * Table column whose cell value for each trade position is that position's symbol name.
 */
package app.ui;

class SymbolNameColumn extends ValueColumn {

    final GainLossColumnFactory factory;

    SymbolNameColumn(GainLossColumnFactory aThis, StockField spec) {
        super(spec);
        this.factory = aThis;
    }

    @Override
    public Object getValue(TradePosition obj) {
        return obj.getSymbolName();
    }

}
