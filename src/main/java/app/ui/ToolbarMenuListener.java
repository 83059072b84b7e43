/*
 * Opens the panel's toolbar menu directly below the report drop-down item whenever that item is
 * selected.
 */
package app.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ToolbarMenuListener
    implements Listener {

  final SummaryPanel2 panel;

  ToolbarMenuListener(SummaryPanel2 panel) {
    this.panel = panel;
  }

  public void handleEvent(Event event) {
    Rectangle bounds = panel.reportMoreItem.getBounds();
    // Item bounds are relative to the toolbar, so y plus height is its lower edge: bounds (40, 2,
    // 24, 22) give (40, 24), which toDisplay converts to the screen coordinates that
    // Menu.setLocation needs.
    Point loc = new Point(bounds.x, bounds.y + bounds.height);
    loc = panel.toolBar.toDisplay(loc);
    panel.menu.setLocation(loc.x, loc.y);
    panel.menu.setVisible(true);
  }
}
