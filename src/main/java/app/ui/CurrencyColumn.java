/*
 * Edits the currency of a security row. The cell shows the security's currency, and text that
 * parses to a currency makes the view set the transaction's account to it.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import com.norlanix.base.Currency;

class CurrencyColumn extends AbstractEditColumn
{

  final ColumnEditorFactory factory;

  CurrencyColumn(ColumnEditorFactory factory, PortfolioView view, ColumnViewer column, StockField e)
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
    return s.getCurrency();
  }

  @Override
  protected void applyEdit(TransactionModel clone, TransactionModel t, String value, Security s)
  {
    // When parseAmount returns null, the default passed here, the edit is dropped and nothing
    // changes.
    Currency out = parseAmount(value, (Currency) null);
    if(out != null)
      ((PortfolioView) table).setTransactionAccount(t, out, s);
  }

}
