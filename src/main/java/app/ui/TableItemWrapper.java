/*
 * Presents one SWT TableItem as a JFace ViewerRow, passing cell reads and writes straight to the
 * item and its parent table. setItem swaps the wrapped item, which TableItemContainer uses to
 * reuse one wrapper for every row, while neighbor lookups and clone build fresh wrappers. Visual
 * and creation column indexes are converted through the table's column order array.
 */
package app.ui;

import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.ViewerRow;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Widget;

public class TableItemWrapper extends ViewerRow
{
    /**
     * Not final: setItem retargets the wrapper, so it describes whichever item was set last.
     */
    private TableItem item;

    TableItemWrapper(final TableItem aTableItem)
    {
        item = aTableItem;
    }

    @Override
    public Rectangle getBounds(final int column)
    {
        return item.getBounds(column);
    }

    @Override
    public Rectangle getBounds()
    {
        return item.getBounds();
    }

    @Override
    public Widget getItem()
    {
        return item;
    }

    @Override
    public Control getControl()
    {
        return item.getParent();
    }

    void setItem(final TableItem tableItem)
    {
        item = tableItem;
    }

    @Override
    public int getColumnCount()
    {
        return item.getParent().getColumnCount();
    }

    @Override
    public Image getImage(final int index)
    {
        return item.getImage(index);
    }

    @Override
    public String getText(final int index)
    {
        return item.getText(index);
    }

    @Override
    public Color getBackground(final int index)
    {
        return item.getBackground(index);
    }

    @Override
    public void setBackground(final int index, final Color color)
    {
        item.setBackground(index, color);
    }

    @Override
    public Font getFont(final int index)
    {
        return item.getFont(index);
    }

    @Override
    public void setFont(final int index, final Font font)
    {
        item.setFont(index, font);
    }

    @Override
    public Color getForeground(final int index)
    {
        return item.getForeground(index);
    }

    @Override
    public void setForeground(final int index, final Color color)
    {
        item.setForeground(index, color);
    }

    @Override
    public void setImage(final int index, final Image image)
    {
        // Skips the call when the same Image instance is already set, avoiding a needless update
        // of the cell.
        if (item.getImage(index) != image)
            item.setImage(index, image);
    }

    @Override
    public void setText(final int index, final String text)
    {
        // Null becomes an empty string, since TableItem.setText rejects null.
        item.setText(index, (text == null) ? "" : text);
    }

    @Override
    public ViewerRow getNeighbor(final int aDirection, final boolean isSearchForward)
    {
        // 1 = previous row, 2 = next row
        if (aDirection == 1)
            return previousItem();
        // Any direction other than 1 or 2 throws.
        if (aDirection == 2)
            return nextItem();
        throw new IllegalArgumentException("Illegal value of direction argument.");
    }

    private ViewerRow previousItem()
    {
        // On the first row the index becomes -1 and null is returned.
        final int index = item.getParent().indexOf(item) - 1;

        if (index >= 0)
            return new TableItemWrapper(item.getParent().getItem(index));
        else
            return null;
    }

    private ViewerRow nextItem()
    {
        final int index = item.getParent().indexOf(item) + 1;

        // On the last row the index equals the item count, so null is returned.
        if (index < item.getParent().getItemCount())
        {
            final TableItem nextItem = item.getParent().getItem(index);
            if (nextItem != null)
                return new TableItemWrapper(nextItem);
        }

        return null;
    }

    @Override
    public TreePath getTreePath()
    {
        // A one-segment path holding the row's data element.
        return new TreePath(new Object[]{item.getData()});
    }

    @Override
    public Object clone()
    {
        // The copy wraps the same TableItem, but setItem on either wrapper does not change the
        // other.
        return new TableItemWrapper(item);
    }

    @Override
    public Object getElement()
    {
        return item.getData();
    }

    // Position of the given column index within the table's column order.
    @Override
    public int getVisualIndex(final int index)
    {
        final int[] theOrder = item.getParent().getColumnOrder();

        // Example: with order {2, 0, 1}, index 0 gives 1; an index not in the array, as with no
        // columns, falls back to the inherited result.
        for (int i = 0; i < theOrder.length; i++)
            if (theOrder[i] == index)
                return i;

        return super.getVisualIndex(index);
    }

    @Override
    public int getCreationIndex(final int index)
    {
        // The inverse of getVisualIndex: with order {2, 0, 1}, visual index 0 maps to creation
        // index 2. A disposed item, a table without columns or an index past the order array falls
        // back to the inherited result.
        if ((item != null) && !item.isDisposed() && hasColumns() && isValidColumn(index))
            return item.getParent().getColumnOrder()[index];
        return super.getCreationIndex(index);
    }

    private boolean hasColumns()
    {
        return item.getParent().getColumnCount() != 0;
    }

    private boolean isValidColumn(final int index)
    {
        return index < item.getParent().getColumnOrder().length;
    }

    @Override
    protected boolean scrollCellIntoView(final int index)
    {
        // The row is always scrolled to, but the column only when real columns exist; the method
        // reports true in both cases.
        item.getParent().showItem(item);
        if (hasColumns())
            item.getParent().showColumn(item.getParent().getColumn(index));
        return true;
    }
}
