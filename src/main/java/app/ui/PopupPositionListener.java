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
		Rectangle bounds = owner.onShow.getBounds();
		// Anchor point is the bottom-left corner of onShow; for example, bounds (10,20,80,24) give
		// (10,44).
		Point p = new Point(bounds.x, bounds.y + bounds.height);
		// The point is converted to display coordinates relative to refresh before close is
		// placed.
		p = owner.refresh.toDisplay(p);
		owner.close.setLocation(p.x, p.y);
		owner.close.setVisible(true);
	}
}
