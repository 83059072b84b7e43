package app.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Keeps the prices tree's first visible row equal to the funds tree's after a vertical scroll.
 */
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
        TreeItem item = owner.fundsTree.getTopItem();
        // getTopItem returns null when the tree has no items.
        if (item != null)
        {
            TreeItem target = counterpart(item);
            if (target != null)
            {
                owner.pricesTree.setTopItem(target);
            }
        }
    }

    private TreeItem counterpart(TreeItem item)
    {
        TreeItem parent = item.getParentItem();
        if (parent == null)
        {
            int index = owner.fundsTree.indexOf(item);
            return index >= 0 && index < owner.pricesTree.getItemCount() ? owner.pricesTree.getItem(index) : null;
        }
        TreeItem other = counterpart(parent);
        int index = parent.indexOf(item);
        return other != null && index >= 0 && index < other.getItemCount() ? other.getItem(index) : null;
    }
}
