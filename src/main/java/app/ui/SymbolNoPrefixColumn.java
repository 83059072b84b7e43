/*
 * Quote-table column showing a row's symbol with its prefix removed by SymbolFormat.withoutPrefix.
 * A SUBITEM row uses the item that getAltCostMethod returns.
 */
package app.ui;

import com.norlanix.base.SymbolFormat;

class SymbolNoPrefixColumn extends QuoteCellRenderer {
  final ColumnFactory factory;
  
  SymbolNoPrefixColumn(ColumnFactory paramColumnFactory, StockField paramStockField) {
    super(paramStockField);
    this.factory = paramColumnFactory;
  }
  
  @Override
  public Object getValue(QuotedItemModel paramQuotedItemModel) {
    // The recursion goes through this class's getValue, so the prefix is also stripped for SUBITEM
    // rows.
    if (((Security)paramQuotedItemModel).getMode() == RowType.SUBITEM)
      return getValue(((Security)paramQuotedItemModel).getAltCostMethod());
    return SymbolFormat.withoutPrefix(paramQuotedItemModel.getSymbol3());
  }
}
