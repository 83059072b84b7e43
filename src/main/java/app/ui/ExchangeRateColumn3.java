/*
 * Quote-table column that casts each row to Security and shows its display rate, keeping the
 * renderer's inherited currency handling.
 */
package app.ui;

class ExchangeRateColumn3 extends QuoteCellRenderer {
  final ColumnFactory factory;
  
  ExchangeRateColumn3(ColumnFactory paramColumnFactory, StockField paramStockField) {
    super(paramStockField);
    this.factory = paramColumnFactory;
  }
  
  @Override
  public Object getValue(QuotedItemModel paramQuotedItemModel) {
    return ((Security)paramQuotedItemModel).getDisplayRate();
  }
}
