/*
 * Binds CueIconPainter to an SWT Tree, mapping each painted cell's index to the tree column that
 * carries its "colEnum" field.
 */
package app.ui;

import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Tree;

public class TreeCueIconPainter
   extends CueIconPainter
{
    private Tree tree;

    public TreeCueIconPainter(Tree table)
    {
        this.tree = table ;
    }

    @Override
    public Item getItem(int index)
    {
        return tree.getColumn(index) ;
    }
}
