/*
 * Quote-table column showing a row's symbol from getSymbol3. A SUBITEM row instead shows the value
 * for the item that getAltCostMethod returns.
 */
package app.ui;

class SymbolColumn extends QuoteCellRenderer {
  final ColumnFactory factory;
  
  SymbolColumn(ColumnFactory paramColumnFactory, StockField paramStockField) {
    super(paramStockField);
    this.factory = paramColumnFactory;
  }
  
  @Override
  public Object getValue(QuotedItemModel paramQuotedItemModel) {
    // Recurses through this same method, so the value comes from the first row in that chain that
    // is not a SUBITEM.
    if (((Security)paramQuotedItemModel).getMode() == RowType.SUBITEM)
      return getValue(((Security)paramQuotedItemModel).getAltCostMethod());
    return paramQuotedItemModel.getSymbol3();
  }
}
