/*
 * Table column that shows the localized open label for open positions and, for closed ones, the
 * position's close commission.
 */
package app.ui;

class OpenStatusColumn extends ValueColumn {

    final GainLossColumnFactory factory;

    OpenStatusColumn(GainLossColumnFactory aThis, StockField spec) {
        super(spec);
        this.factory = aThis;
    }

    @Override
    public Object getValue(TradePosition obj) {
        if (obj.isOpen()) {
            return Messages.get("report.open");
        }
        return obj.getCloseCommission();
    }

}
