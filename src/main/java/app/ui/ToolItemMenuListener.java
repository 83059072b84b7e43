/*
 * Shows the drop-down menu on any selection of the toolbar button, at the button's bottom-left
 * corner. The item's bounds are relative to the bar, so the point is converted with toDisplay
 * first; for example, bounds (40, 2, 60, 24) give the bar point (40, 26) before conversion.
 */
package app.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

class ToolItemMenuListener implements Listener {
	final ToolItem item;
	final ToolBar bar;
	final Menu menu;
	final PortfolioView3 view;

	ToolItemMenuListener(PortfolioView3 view, ToolItem item, ToolBar bar, Menu menu) {
		this.view = view;
		this.item = item;
		this.bar = bar;
		this.menu = menu;
	}

	public void handleEvent(Event event) {
		Rectangle r = item.getBounds();
		Point pt = new Point(r.x, r.y + r.height);
		pt = bar.toDisplay(pt);
		menu.setLocation(pt.x, pt.y);
		menu.setVisible(true);
	}
}
