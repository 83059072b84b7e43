/*
 * Edits a security's share count. The cell shows the security's shares, and a parsed new value is
 * applied to the duplicate transaction as a difference. Amount and total are then reset from the
 * duplicate's cost basis and position value before the view applies it.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import com.norlanix.base.Money;

class SharesColumn extends AbstractEditColumn
{

  final ColumnEditorFactory factory;

  SharesColumn(ColumnEditorFactory factory, PortfolioView view, ColumnViewer column, StockField e)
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
    return s.getShares();
  }

  @Override
  protected void applyEdit(TransactionModel clone, TransactionModel t, String value, Security s)
  {
    Money out = parseMoney(value, (Money) null);
    if(out != null)
    {
      // Works by difference rather than replacement. For example, if the security shows 100, its
      // transaction holds 40 and the user enters 120, then delta is 20 and the transaction becomes
      // 60.
      Money delta = out.subtract(s.getShares());
      clone.setShares(clone.getShares2().add(delta));
      clone.setAmount(clone.getCostBasis());
      clone.setTotal(clone.getPositionValue());
      ((PortfolioView) table).updateTransaction(clone, t);
    }
  }

}
