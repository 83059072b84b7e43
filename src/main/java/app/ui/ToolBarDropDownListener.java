/*
 * Opens the panel's toolbar menu below its More drop-down item each time that item is selected.
 */
package app.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Shows the tool bar menu just below the More item.
 */
class ToolBarDropDownListener implements Listener {

	final PerformanceReportPanel panel;
	
	ToolBarDropDownListener(PerformanceReportPanel parent) {
		this.panel = parent;
	}
	
	@Override
	public void handleEvent(Event event) {
		// The item's bounds are in toolbar coordinates: with x=40, y=2 and height=22 the point is
		// (40, 24), which toDisplay converts to the screen coordinates Menu.setLocation expects.
		// The event's detail is not checked, so both the arrow and the button open the menu.
		Rectangle rect = panel.moreItem.getBounds();
		Point pt = new Point(rect.x, rect.y + rect.height);
		pt = panel.toolBar.toDisplay(pt);
		panel.toolMenu.setLocation(pt.x, pt.y);
		panel.toolMenu.setVisible(true);
	}
}
