/*
 * Picks the cell editor for a portfolio table column. Buy price, shares, exchange rate, currency
 * and total value each get this package's editor, and every other field falls back to the
 * superclass factory.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;

public class ColumnEditorFactory extends StockColumnEditorFactory<Security>
{

  @Override
  protected EditableCellSupport<Security> createEditor(Target<Security> table, ColumnViewer column,
    StockField e)
  {
    switch(e)
    {
    case BUY_PRICE:
      // Each case casts the table to PortfolioView, so any other Target type fails here with a
      // ClassCastException.
      return new BuyPriceColumn(this, (PortfolioView) table, column, e);
    case SHARES:
      return new SharesColumn(this, (PortfolioView) table, column, e);
    case EXCHANGE_RATE:
      return new ExchangeRateColumn(this, (PortfolioView) table, column, e);
    case CURRENCY:
      return new CurrencyColumn(this, (PortfolioView) table, column, e);
    case TOTAL_VALUE:
      return new CashPositionEditor(this, (PortfolioView) table, column, e);
    default:
      return super.createEditor(table, column, e);
    }
  }

}
