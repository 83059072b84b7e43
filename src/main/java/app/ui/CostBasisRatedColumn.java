/*
 * Quote-table column that casts each row to Security and shows its display base, with the currency
 * taken from that same security.
 */
package app.ui;

import com.norlanix.base.Currency;

class CostBasisRatedColumn extends QuoteCellRenderer {
  final ColumnFactory factory;
  
  CostBasisRatedColumn(ColumnFactory paramColumnFactory, StockField paramStockField) {
    super(paramStockField);
    this.factory = paramColumnFactory;
  }
  
  @Override
  public Object getValue(QuotedItemModel paramQuotedItemModel) {
    return ((Security)paramQuotedItemModel).getDisplayBase();
  }
  
  @Override
  protected Currency getCurrencyType(LedgerItem paramLedgerItem) {
    return ((Security)paramLedgerItem).getCurrency();
  }
}
