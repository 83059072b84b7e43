/*
 * Lets JFace's table viewer drive a DropDownCombo's drop-down table. Each do-method looks the
 * table up again through owner.getTable() and forwards the call. Selection is the exception: it
 * goes through the combo's select, so only one row can be selected. Rows are handed to the viewer
 * as TableItemWrapper objects, and getControl reports the combo rather than the table.
 */
package app.ui;

import org.eclipse.jface.viewers.AbstractTableViewer;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ViewerRow;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Widget;

/**
 * Adapts the combo's table to AbstractTableViewer; every call goes to the owner's current table.
 */
public class TableItemContainer extends AbstractTableViewer
{
    private DropDownCombo owner;
    /**
     * One wrapper reused for every row request; each getViewerRowFromItem call retargets it, so a
     * row returned earlier then points at the new item.
     */
    private TableItemWrapper cachedItem;

    public TableItemContainer(final DropDownCombo owner)
    {
        this.owner = owner;
    }

    @Override
    protected void doClear(final int index)
    {
        owner.getTable().clear(index);

    }

    @Override
    protected void doClearAll()
    {
        owner.getTable().clearAll();

    }

    @Override
    protected void doDeselectAll()
    {
        owner.getTable().deselectAll();
    }

    @Override
    protected Widget doGetColumn(final int index)
    {
        return owner.getTable().getColumn(index);
    }

    @Override
    protected Item doGetItem(final int index)
    {
        return owner.getTable().getItem(index);
    }

    @Override
    protected int doGetItemCount()
    {
        return owner.getTable().getItemCount();
    }

    @Override
    protected Item[] doGetItems()
    {
        return owner.getTable().getItems();
    }

    @Override
    protected Item[] doGetSelection()
    {
        return owner.getTable().getSelection();
    }

    @Override
    protected int[] doGetSelectionIndices()
    {
        return owner.getTable().getSelectionIndices();
    }

    @Override
    protected int doIndexOf(final Item itemQueried)
    {
        return owner.getTable().indexOf((TableItem) itemQueried);
    }

    @Override
    protected void doRemove(final int indexStart, final int indexEnd)
    {
        owner.getTable().remove(indexStart, indexEnd);

    }

    @Override
    protected void doRemoveAll()
    {
        owner.getTable().removeAll();
    }

    @Override
    protected void doSelect(final int[] indices)
    {
        // Null or empty indices select -1; e.g. {3, 5} selects only row 3.
        owner.select((indices != null) && (indices.length > 0) ? indices[0] : -1);
    }

    @Override
    protected void doSetItemCount(final int count)
    {
        owner.getTable().setItemCount(count);
    }

    @Override
    protected void doSetSelection(final Item[] selectedItems)
    {
        // Maps the first item back to its table index, which is -1 if the table does not contain
        // it.
        if ((selectedItems == null) || (selectedItems.length <= 0))
            owner.select(-1);
        else
            owner.select(owner.getTable().indexOf((TableItem) selectedItems[0]));
    }

    @Override
    protected void doShowItem(final Item itemToShow)
    {
        owner.getTable().showItem((TableItem) itemToShow);
    }

    @Override
    protected ViewerRow internalCreateNewRowPart(final int style, final int index)
    {
        TableItem theItem;
        // A negative index appends the new row at the end instead of inserting it.
        if (index >= 0)
            theItem = new TableItem(owner.getTable(), style, index);
        else
            theItem = new TableItem(owner.getTable(), style);
        // Returns the shared cached wrapper, so callers must finish with it before requesting
        // another row.
        return getViewerRowFromItem(theItem);
    }

    @Override
    protected ColumnViewerEditor createViewerEditor()
    {
        return null;
    }

    @Override
    protected int doGetColumnCount()
    {
        return owner.getTable().getColumnCount();
    }

    @Override
    protected Item getItemAt(final Point point)
    {
        return owner.getTable().getItem(point);
    }

    @Override
    protected ViewerRow getViewerRowFromItem(final Widget aWidget)
    {
        if (cachedItem == null)
            cachedItem = new TableItemWrapper((TableItem) aWidget);
        else
            cachedItem.setItem((TableItem) aWidget);
        return cachedItem;
    }

    @Override
    protected void doResetItem(final Item item)
    {
        // Blanks every cell of the row so it can be reused for another element.
        final TableItem tableItem = (TableItem) item;
        // A table without columns still has one implicit column, so at least column 0 is cleared.
        final int columnCount = Math.max(1, owner.getTable().getColumnCount());
        for (int i = 0; i < columnCount; i++)
        {
            tableItem.setText(i, "");
            // Images are reset only when present, avoiding a set call on cells that are already
            // empty.
            if (tableItem.getImage(i) != null)
                tableItem.setImage(i, null);
        }
    }

    @Override
    protected void doRemove(final int[] indices)
    {
        owner.getTable().remove(indices);
    }

    @Override
    protected void doShowSelection()
    {
        owner.getTable().showSelection();
    }

    @Override
    protected void doSetSelection(final int[] indices)
    {
        // Only the first index is selected, as in doSelect.
        doSelect(indices);
    }

    @Override
    protected Widget getColumnViewerOwner(final int columnIndex)
    {
        // Without columns the table itself owns the single implicit column.
        if ((columnIndex < 0) || ((columnIndex == 0) && (owner.getTable().getColumnCount() == 0)))
            return owner.getTable();
        // With real columns the index must be in range, since Table.getColumn throws otherwise.
        return owner.getTable().getColumn(columnIndex);
    }

    @Override
    public Control getControl()
    {
        // The viewer's control is the combo, not its table.
        return owner;
    }

}
