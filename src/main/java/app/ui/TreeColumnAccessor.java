/*
 * Gives ColumnWidthMeasurer an SWT Tree. getItem returns the tree column at the index, and an
 * out-of-range index throws.
 */
package app.ui;

import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Tree;

public class TreeColumnAccessor
   extends ColumnWidthMeasurer
{
    private Tree tree ;

    public TreeColumnAccessor(Tree tree)
    {
        this.tree = tree ;
    }

    @Override
    public Item getItem(int index)
    {
        return tree.getColumn(index) ;
    }
}
