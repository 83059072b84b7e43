/*
 * Opens the report's popup menu just below the drop-down tool item whenever the item is selected,
 * first converting the item's toolbar-relative corner to display coordinates.
 */
package app.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class MoreMenuListener implements Listener {
    final TransactionReport report;

    MoreMenuListener(TransactionReport report) { this.report = report; }

    @Override
    public void handleEvent(Event event) {
        Rectangle rect = report.reportMoreItem.getBounds();
        // Bottom-left corner of the item; for example, bounds x=10, y=2, height=22 give (10, 24)
        // in toolbar coordinates.
        Point pt = new Point(rect.x, rect.y + rect.height);
        pt = report.toolBar.toDisplay(pt);
        report.popupMenu.setLocation(pt.x, pt.y);
        report.popupMenu.setVisible(true);
    }
}
