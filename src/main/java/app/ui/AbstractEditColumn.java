/*
 * Base class for cell editors on Security rows that edit the row's transaction. getCellValue asks
 * the subclass's computeValue for the raw value and formats it by the column's data type. setValue
 * duplicates the row's transaction, checks canApply and then passes the duplicate, the original,
 * the typed text and the security to the subclass's applyEdit, which decides how the view receives
 * the change. Empty rows are never editable, and setValue ignores them.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;

public abstract class AbstractEditColumn extends EditableCellSupport<Security>
{

  protected AbstractEditColumn(PortfolioView view, ColumnViewer column, StockField e)
  {
    super(view, column, e);
  }

  // abstract methods derived classes must implement

  protected abstract Object computeValue(TransactionModel t, Security s);

  protected abstract void applyEdit(TransactionModel clone, TransactionModel t, String value,
    Security s);

  // implemented methods derived classes can leverage

  @Override
  protected boolean isEditable(Object element)
  {
    if(((Security) element).getRowType() == RowType.EMPTY)
      return false;
    return super.isEditable(element);
  }

  @Override
  protected Object getCellValue(Object element)
  {
    Security security = (Security) element;
    Object retValue = computeValue(security.getTransaction(), security);
    // The value is formatted by the column's data type for the editor.
    return ColorUtils.formatByType(retValue, column.getDataType());
  }

  /**
   * Stricter test for subclasses to use from their isEditable: the superclass must allow editing,
   * and the row must not be an empty, total or cash row or a TransactionGroup.
   */
  protected boolean isEditableRow(Object element)
  {
    boolean val = super.isEditable(element);
    if(!val)
      return val;
    PropertyAwareRecord row = (PropertyAwareRecord) element;
    if(row.getRowType() == RowType.EMPTY || row.getRowType() == RowType.TOTAL
      || row.getRowType() == RowType.CASH)
      return false;
    if(row instanceof TransactionGroup)
      return false;
    return true;
  }

  @Override
  protected void setValue(Object element, Object value)
  {
    Security it = (Security) element;
    if(it.getRowType() == RowType.EMPTY)
      return;
    TransactionModel original = it.getTransaction();
    // Rows without a transaction have nothing to duplicate, so the edit is dropped.
    if(original == null)
      return;
    // The subclass receives both the duplicate and the original, so it can hand the view the
    // edited copy along with the transaction it replaces.
    TransactionModel clone = original.duplicate();
    // Hook that allows every edit by default; subclasses may override it to veto one. The value is
    // cast to String, so the editor must supply text.
    if(!canApply(clone, original, (String) value))
      return;
    applyEdit(clone, original, (String) value, it);
  }

  protected boolean canApply(TransactionModel clone, TransactionModel original, String value)
  {
    return true;
  }

  /**
   * Returns no value; this class supplies cell values through getCellValue instead.
   */
  @Override
  protected Object getValue(Security security)
  {
    return null;
  }

  @Override
  protected void applyEdit(Security security, Security parent, String value)
  {

  }

}
