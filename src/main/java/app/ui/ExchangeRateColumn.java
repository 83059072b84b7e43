/*
 * Edits a security's override exchange rate. The parsed rate is stored on the security and saved,
 * then the security is passed to the view's add and the view is redrawn.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import com.norlanix.base.Money;

class ExchangeRateColumn extends AbstractEditColumn
{

  final ColumnEditorFactory factory;

  ExchangeRateColumn(ColumnEditorFactory factory, PortfolioView view, ColumnViewer column,
    StockField e)
  {
    super(view, column, e);
    this.factory = factory;
  }

  @Override
  protected boolean isEditable(Object element)
  {
    return isEditableRow(element);
  }

  @Override
  protected Object computeValue(TransactionModel t, Security s)
  {
    return s.getExchangeRate();
  }

  @Override
  protected void applyEdit(TransactionModel clone, TransactionModel t, String value, Security s)
  {
    // No null check follows, so whatever parseMoney returns, including its Money.minusOne default,
    // is stored and saved.
    Money rate = parseMoney(value, Money.minusOne);
    s.setOverrideRate(rate);
    s.save();
    ((PortfolioView) table).add((LedgerItem) s);
    ((PortfolioView) table).refreshView();
  }

}
