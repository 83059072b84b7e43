/*
 * Portfolio-table column showing the summary's adjusted commissions, with one currency taken from
 * FontSettings for every row.
 */
package app.ui;

import com.norlanix.base.Currency;

class TotalChangeRatedColumn extends PortfolioColumn {
  final PortfolioColumnFactory4 factory;
  
  TotalChangeRatedColumn(PortfolioColumnFactory4 paramPortfolioColumnFactory4, StockField paramStockField) {
    super(paramStockField);
    this.factory = paramPortfolioColumnFactory4;
  }
  
  @Override
  public Object getValue(PositionSummary paramPositionSummary) {
    return paramPositionSummary.getAdjustedCommissions();
  }
  
  @Override
  protected Currency getCurrencyType(LedgerItem paramLedgerItem) {
    return FontSettings.getCurrency();
  }
}
