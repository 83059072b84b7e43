/*
 * Makes only cash rows of the portfolio table editable. A typed amount that differs from the
 * portfolio's current cash becomes a cash adjustment transaction, which is then shown in a
 * transaction dialog.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import com.norlanix.base.Money;

class CashPositionEditor extends AbstractEditColumn
{
    final ColumnEditorFactory owner;

    CashPositionEditor(final ColumnEditorFactory owner,
           PortfolioView view, ColumnViewer model, StockField field)
    {
        super(view, model, field);

        this.owner = owner;
    }


    @Override
    protected boolean isEditable(Object row)
    {
        // Every row passed in must be a PropertyAwareRecord, or the cast throws
        // ClassCastException.
        PropertyAwareRecord stkRow = (PropertyAwareRecord)row;

        // Every row type other than CASH returns false, so only cash rows can be edited.
        if (stkRow.getRowType() != RowType.CASH)
            return false;

        return true;
    }


    @Override
    protected Object computeValue(TransactionModel tx, Security pos)
    {
        // The editor starts from the position's current value.
        return pos.getCurrentValue();
    }

    @Override
    protected void setValue(Object item, Object value)
    {
        // When parsing gives null, which is the fallback passed in, the edit is dropped and no
        // dialog opens.
        Money money = parseMoney((String)value, (Money)null);
        if (money == null)
            return;

        PortfolioView view = (PortfolioView) this.table;
        // An amount equal to the current cash is ignored, so an unchanged edit opens no dialog.
        if (money.equalTo(view.getPortfolio().getCash()))
            return;

        // The adjustment is built from the new amount and the current cash, for example 1,500
        // entered against 1,200 held. The dialog opens with that transaction and its own type.
        TransactionModel tx = view.createCashAdjustment(money, view.getPortfolio().getCash());
        TransactionDialog dlg = new TransactionDialog(AppAccessor.getShell(), view, tx, tx.getType());
        dlg.open();
    }

    @Override
    protected void applyEdit(TransactionModel orig, TransactionModel update, String newId, Security pos)
    {
    }
}
