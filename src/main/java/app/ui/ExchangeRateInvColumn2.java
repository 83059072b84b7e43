/*
 * Quote-table column that casts each row to Security and returns its getDisplayRateDisplay value,
 * with the inherited currency handling.
 */
package app.ui;

class ExchangeRateInvColumn2 extends QuoteCellRenderer {
  final ColumnFactory factory;
  
  ExchangeRateInvColumn2(ColumnFactory paramColumnFactory, StockField paramStockField) {
    super(paramStockField);
    this.factory = paramColumnFactory;
  }
  
  @Override
  public Object getValue(QuotedItemModel paramQuotedItemModel) {
    return ((Security)paramQuotedItemModel).getDisplayRateDisplay();
  }
}
