/*
 * Draws a cue icon into each table or tree cell whose row has a value for that cell's column.
 * Subclasses supply getItem, which maps a column index to its column item; that item carries the
 * column's StockField under the "colEnum" key.
 */
package app.ui;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.TreeItem;

public abstract class CueIconPainter
   extends MeasureListenerBase
{
  public void handleEvent(Event event)
  {
    // Cells of items that hold no row data are left unpainted.
    if (event.item.getData() == null)
      return;

    PropertyAwareRecord row = (PropertyAwareRecord)event.item.getData();
    StockField column = (StockField)this.getItem(event.index).getData("colEnum");
    if (!this.hasColumnValue(row,column))
    {
        // Nothing to display
        return ;
    }

    // Draw the cue icon directly into the cell
    Image cueIcon = ThemeResources.getImage("jfaCueNew");
    // The icon sits 2 pixels below the top of the cell.
    int y = event.y + 2;
    int x = event.x;
    // Columns of kind 1 get the icon at the right edge, other columns at the left edge. For a cell
    // 100 wide and an icon 16 wide, x moves by 100 - 16 - 4 = 80.
    if (column.getKind() == 1)
    {
      Rectangle rect = null;
      // Any item that is not a TableItem is cast to TreeItem.
      if (event.item instanceof TableItem)
        rect = ((TableItem)event.item).getBounds(event.index);
      else
        rect = ((TreeItem)event.item).getBounds(event.index);
      x += rect.width - cueIcon.getBounds().width - 4; // 4 for padding
    }

    event.gc.drawImage(cueIcon,x,y);
  }
}
