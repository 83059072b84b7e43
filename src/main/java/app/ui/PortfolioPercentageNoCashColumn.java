/*
 * Quote-table column that casts each row to Security and returns its getYieldPercentBase value,
 * using the renderer's inherited currency handling.
 */
package app.ui;

class PortfolioPercentageNoCashColumn extends QuoteCellRenderer {
  final ColumnFactory factory;
  
  PortfolioPercentageNoCashColumn(ColumnFactory paramColumnFactory, StockField paramStockField) {
    super(paramStockField);
    this.factory = paramColumnFactory;
  }
  
  @Override
  public Object getValue(QuotedItemModel paramQuotedItemModel) {
    return ((Security)paramQuotedItemModel).getYieldPercentBase();
  }
}
