/*
 * Opens the filter bar's moreMenu directly below the toolbar's moreItem whenever the listened
 * event fires.
 */
package app.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class PopupPositionListener2 implements Listener
{
    final GainLossFilterBar filterBar;

    PopupPositionListener2(GainLossFilterBar filterbar)
    {
        super();
        filterBar = filterbar;
    }

    public void handleEvent(Event event)
    {
        Rectangle rectangle = filterBar.moreItem.getBounds();
        // Takes the item's bottom-left corner in toolbar coordinates and turns it into display
        // coordinates, which setLocation expects. For example, bounds x=40, y=2, height=22 on a
        // toolbar at display (300,100) give (340,124).
        Point point = new Point(rectangle.x, rectangle.y + rectangle.height);
        point = filterBar.toolBar.toDisplay(point);
        filterBar.moreMenu.setLocation(point.x, point.y);
        filterBar.moreMenu.setVisible(true);
    }
}
