package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;

class TableTooltipListener implements Listener {

	QuoteInfoPopup tooltip;
	final WatchlistTableController owner;
	
	TableTooltipListener(WatchlistTableController owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleEvent(Event event) {
		
		// These events hide the tooltip; hovering shows it
		switch(event.type) {
		case SWT.Dispose:
		case SWT.KeyDown:
		case SWT.MouseMove:
		case SWT.MouseDown:
		case SWT.MouseVerticalWheel:
			// tooltip is nulled after hiding, so the next hover builds a new popup.
			if (tooltip == null) return;
			tooltip.hide();
			tooltip = null;
			break;

		case SWT.MouseHover:
			TableItem item = owner.table.getTable().getItem(new Point(event.x, event.y));
			
			if(item != null) {
				
				// No popup while the table does not have the focus
				if(item.getParent() != null &&  !item.getParent().isFocusControl()) {
					if(tooltip != null) tooltip.hide();
					return;
				}
				
				if (tooltip != null && !tooltip.isHidden()) {
					tooltip.hide();
				}
				
				// Only items with an id get tooltips
				if(!((Lot) item.getData()).hasId()) return;
				
				// Check the global setting first
				if(!(Boolean) UiUtils.getSavedValue(FeedSetting.UI_ENABLE_TOOLTIPS_WL_PF).getValue()) return;
					
				Rectangle rect = item.getBounds(0);
				// Only hovering over the first column shows a tooltip.
				if (!rect.contains(new Point(event.x, event.y))) {
					return;
				}
					
				tooltip = new QuoteInfoPopup(owner.table.getTable().getShell(), (Lot) item.getData());
				// Taking focus lets later hovers pass the focus check above.
				owner.table.getTable().setFocus();
					
				Point pt1 = owner.table.getTable().toDisplay(event.x, event.y);
				Point pt2 = owner.table.getTable().toDisplay(rect.x, rect.y);
					
				// Places the popup just below the hovered row's first cell, at the mouse x
				// position.
				pt2.y = pt2.y + rect.height;
				pt2.x = pt1.x;
				tooltip.show(pt2);
			}
		}
	}
}
