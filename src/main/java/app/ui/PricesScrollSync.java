package app.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Keeps the funds tree's first visible row equal to the prices tree's after a vertical scroll.
 */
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
        TreeItem item = owner.pricesTree.getTopItem();
        // getTopItem returns null when the tree has no items.
        if (item != null)
        {
            TreeItem target = counterpart(item);
            if (target != null)
            {
                owner.fundsTree.setTopItem(target);
            }
        }
    }

    private TreeItem counterpart(TreeItem item)
    {
        TreeItem parent = item.getParentItem();
        if (parent == null)
        {
            int index = owner.pricesTree.indexOf(item);
            return index >= 0 && index < owner.fundsTree.getItemCount() ? owner.fundsTree.getItem(index) : null;
        }
        TreeItem other = counterpart(parent);
        int index = parent.indexOf(item);
        return other != null && index >= 0 && index < other.getItemCount() ? other.getItem(index) : null;
    }
}
