/*
 * Binds CueIconPainter to an SWT Table, mapping each painted cell's index to the table column that
 * carries its "colEnum" field.
 */
package app.ui;

import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Table;

public class TableCueIconPainter
   extends CueIconPainter
{
    private Table table ;

    public TableCueIconPainter(Table table)
    {
        this.table = table ;
    }

    @Override
    public Item getItem(int index)
    {
        return table.getColumn(index) ;
    }
}
