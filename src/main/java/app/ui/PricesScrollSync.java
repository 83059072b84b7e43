/*
 * Keeps the fundamentals tree's top row in line with the prices tree when the prices tree's
 * vertical scroll bar moves.
 */
package app.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeItem;

class PricesScrollSync implements Listener
{
    final PortfolioDualTreePage owner;

    PricesScrollSync(PortfolioDualTreePage owner)
    {
        this.owner = owner;
    }

    @Override
    public void handleEvent(Event e)
    {
        // A tree with no rows has no top item, so nothing is synced.
        TreeItem item = owner.pricesTree.getTopItem();
        if (item != null)
        {
            // The matching row sits at the same position under the same parents. Where the
            // fundamentals tree lacks that row, its scroll position stays as it is.
            TreeItem target = PortfolioDualTreePage.counterpart(item, owner.pricesTree, owner.fundsTree);
            if (target != null)
            {
                owner.fundsTree.setTopItem(target);
            }
        }
    }
}
