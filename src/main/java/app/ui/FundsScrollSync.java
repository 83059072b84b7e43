/*
 * Keeps the prices tree's top row in line with the fundamentals tree when the fundamentals tree's
 * vertical scroll bar moves.
 */
package app.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeItem;

class FundsScrollSync implements Listener
{
    final PortfolioDualTreePage owner;

    FundsScrollSync(PortfolioDualTreePage owner)
    {
        this.owner = owner;
    }

    @Override
    public void handleEvent(Event e)
    {
        // A tree with no rows has no top item, so nothing is synced.
        TreeItem item = owner.fundsTree.getTopItem();
        if (item != null)
        {
            // The matching row sits at the same position under the same parents. Where the prices
            // tree lacks that row, its scroll position stays as it is.
            TreeItem target = PortfolioDualTreePage.counterpart(item, owner.fundsTree, owner.pricesTree);
            if (target != null)
            {
                owner.pricesTree.setTopItem(target);
            }
        }
    }
}
