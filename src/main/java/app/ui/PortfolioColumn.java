/*
 * Abstract base for portfolio-table columns that narrows each LedgerItem to PositionSummary for
 * both the value and the currency. Subclasses therefore implement only getValue(PositionSummary).
 * It also chooses the icon for the PFT_NAME column from the row type.
 */
package app.ui;

import com.norlanix.base.Currency;
import org.eclipse.swt.graphics.Image;

public abstract class PortfolioColumn extends ColumnLabelProvider {
  public PortfolioColumn(StockField paramStockField) {
    super(paramStockField);
  }
  
  public abstract Object getValue(PositionSummary paramPositionSummary);
  
  @Override
  protected Currency getCurrencyType(LedgerItem paramLedgerItem) {
    return ((PositionSummary)paramLedgerItem).getCurrency();
  }
  
  @Override
  public Object getValue(LedgerItem paramLedgerItem) {
    return getValue((PositionSummary)paramLedgerItem);
  }
  
  @Override
  protected Image getImage(LedgerItem paramLedgerItem, Object paramObject, int paramInt) {
    if (this.columnType == StockField.PFT_NAME) {
      if (paramLedgerItem.getRowType() == RowType.EMPTY)
        return null; 
      if (paramLedgerItem.getRowType() == RowType.TOTAL)
        return ThemeResources.getImage("portfolioSumIcon"); 
      if (paramLedgerItem.isActive())
        return ThemeResources.getImage("bellorangeTable16"); 
      return ThemeResources.getImage("portfolioIcon");
    } 
    return null;
  }
}
