package app.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Widget;

/**
 * Adapts the combo's table to AbstractItemContainer; every call goes to the owner's current table.
 */
public class TableItemContainer extends AbstractItemContainer
{
    private DropDownCombo owner;
    private TableItemWrapper cachedItem;

    @Override
    protected void clearItem(final int index)
    {
        owner.getTable().clear(index);

    }

    @Override
    protected void clearAllItems()
    {
        owner.getTable().clearAll();

    }

    @Override
    protected void deselectAllItems()
    {
        owner.getTable().deselectAll();
    }

    @Override
    protected Widget getColumnWidget(final int index)
    {
        return owner.getTable().getColumn(index);
    }

    @Override
    protected Item getItemByIndex(final int index)
    {
        return owner.getTable().getItem(index);
    }

    @Override
    protected int getItemCount()
    {
        return owner.getTable().getItemCount();
    }

    @Override
    protected Item[] getAllItems()
    {
        return owner.getTable().getItems();
    }

    @Override
    protected Item[] getSelectedItems()
    {
        return owner.getTable().getSelection();
    }

    @Override
    protected int[] getSelectedIndices()
    {
        return owner.getTable().getSelectionIndices();
    }

    @Override
    protected int indexOfItem(final Item itemQueried)
    {
        return owner.getTable().indexOf((TableItem) itemQueried);
    }

    @Override
    protected void removeItems(final int indexStart, final int indexEnd)
    {
        // Removes indexStart through indexEnd, both inclusive.
        owner.getTable().remove(indexStart, indexEnd);

    }

    @Override
    protected void removeAllItems()
    {
        owner.getTable().removeAll();
    }

    @Override
    protected void selectIndices(final int[] indices)
    {
        // Only the first index is selected; null or an empty array passes -1.
        owner.select((indices != null) && (indices.length > 0) ? indices[0] : -1);
    }

    @Override
    protected void setItemCount(final int count)
    {
        owner.getTable().setItemCount(count);
    }

    @Override
    protected void selectItems(final Item[] selectedItems)
    {
        // Only the first item is selected; null or an empty array passes -1.
        if ((selectedItems == null) || (selectedItems.length <= 0))
            owner.select(-1);
        else
            owner.select(owner.getTable().indexOf((TableItem) selectedItems[0]));
    }

    @Override
    protected void showItem(final Item itemToShow)
    {
        owner.getTable().showItem((TableItem) itemToShow);
    }

    @Override
    protected ItemWrapper createRow(final int style, final int index)
    {
        TableItem theItem;
        // A negative index appends the row; otherwise it is inserted at that position.
        if (index >= 0)
            theItem = new TableItem(owner.getTable(), style, index);
        else
            theItem = new TableItem(owner.getTable(), style);
        return getRowForItem(theItem);
    }

    @Override
    protected ItemEditor createEditor()
    {
        // This container provides no item editor.
        return null;
    }

    @Override
    protected int getColumnCount()
    {
        return owner.getTable().getColumnCount();
    }

    @Override
    protected Item getItemAtPoint(final Point point)
    {
        return owner.getTable().getItem(point);
    }

    @Override
    protected ItemWrapper getRowForItem(final Widget aWidget)
    {
        // One wrapper is reused for every item and each call rebinds it, so a returned wrapper is
        // valid only until the next call; clone() keeps one.
        if (cachedItem == null)
            cachedItem = new TableItemWrapper((TableItem) aWidget);
        else
            cachedItem.setItem((TableItem) aWidget);
        return cachedItem;
    }

    @Override
    public Control getControl()
    {
        // The owner combo, not its table, is reported as the control.
        return owner;
    }

}
