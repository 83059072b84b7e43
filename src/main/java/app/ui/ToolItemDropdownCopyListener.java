/*
 * Pops up the given menu just below a tool item when the event fires: it takes the item's
 * bottom-left corner in toolbar coordinates, converts it to display coordinates, moves the menu
 * there and shows it.
 */
package app.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

class ToolItemDropdownCopyListener implements Listener
{
	final ToolItem item;
	final ToolBar bar;
	final Menu menu;
	final ChartPanel chartPanel;

	ToolItemDropdownCopyListener(ChartPanel chartPanel, ToolItem item, ToolBar bar, Menu menu)
	{
		this.chartPanel = chartPanel;
		this.item = item;
		this.bar = bar;
		this.menu = menu;
	}
	@Override
	public void handleEvent(Event event)
	{
		Rectangle rect = item.getBounds();
		// getBounds is relative to the toolbar, so the point goes through toDisplay before
		// setLocation, which takes display coordinates.
		Point pt = new Point(rect.x, rect.y + rect.height);
		pt = bar.toDisplay(pt);
		menu.setLocation(pt.x, pt.y);
		menu.setVisible(true);
	}
}
