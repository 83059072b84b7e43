package app.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class PopupPositionListener implements Listener {
	final PortfolioDateBar owner;

	PopupPositionListener(PortfolioDateBar owner) {
		this.owner = owner;
	}

	// Shows the popup directly below the triggering control.
	@Override
	public void handleEvent(Event event) {
		Rectangle bounds = owner.toolItem.getBounds();
		// Anchor point is the bottom-left corner of the tool item; for example, bounds (10,20,80,24) give
		// (10,44).
		Point p = new Point(bounds.x, bounds.y + bounds.height);
		// The point is converted to display coordinates relative to the toolbar before the menu is
		// placed.
		p = owner.toolBar.toDisplay(p);
		owner.menu.setLocation(p.x, p.y);
		owner.menu.setVisible(true);
	}
}
