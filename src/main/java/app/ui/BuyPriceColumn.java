package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import com.norlanix.base.Money;

class BuyPriceColumn extends AbstractEditColumn
{

  final ColumnEditorFactory factory;

  BuyPriceColumn(ColumnEditorFactory factory, PortfolioView view, ColumnViewer column, StockField e)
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
    return t.getSharePrice2();
  }

  @Override
  protected void applyEdit(TransactionModel clone, TransactionModel t, String value, Security s)
  {
    // Input that does not parse gives null and leaves the transaction unchanged.
    Money in = parseMoney(value, (Money) null);
    if(in != null)
    {
      clone.setSharePrice(in);
      // Amount and total are set again from the duplicate's cost basis and position value after
      // the new price, before the view applies it.
      clone.setAmount(clone.getCostBasis());
      clone.setTotal(clone.getPositionValue());
      ((PortfolioView) table).updateTransaction(clone, t);
    }
  }

}
