/*
 * Gives ColumnWidthMeasurer an SWT Table. getItem returns the table's column at the index, and an
 * out-of-range index makes getColumn throw.
 */
package app.ui;

import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Table;

public class TableColumnAccessor
   extends ColumnWidthMeasurer
{
    private Table table ;

    public TableColumnAccessor(Table table)
    {
        this.table = table ;
    }

    @Override
    public Item getItem(int index)
    {
        return table.getColumn(index) ;
    }
}
