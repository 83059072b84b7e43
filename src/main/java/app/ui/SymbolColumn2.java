/*
 * Column value provider that shows each position's symbol; the stored factory is not used here.
 */
package app.ui;

class SymbolColumn2 extends ValueColumn {

    final GainLossColumnFactory factory;

    SymbolColumn2(GainLossColumnFactory factory, StockField report) {
        super(report);
        this.factory = factory;
    }

    @Override
    public Object getValue(TradePosition item) {
        return item.getSymbol();
    }
}
