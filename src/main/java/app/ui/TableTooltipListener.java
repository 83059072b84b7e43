package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class TableTooltipListener implements Listener {

	QuoteInfoPopup tooltip;
	// The watchlist's table or a portfolio's tree
	final ColumnViewer owner;
	
	TableTooltipListener(ColumnViewer owner) {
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
			ViewerCell item = owner.getCell(new Point(event.x, event.y));
			
			if(item != null) {
				
				// No popup while the table does not have the focus
				if(!owner.getControl().isFocusControl()) {
					if(tooltip != null) tooltip.hide();
					return;
				}
				
				if (tooltip != null && !tooltip.isHidden()) {
					tooltip.hide();
				}
				
				// Only items with an id get tooltips
				if(!((QuotedItemModel) item.getElement()).hasId()) return;
				
				// Check the global setting first
				if(!(Boolean) UiUtils.getSavedValue(FeedSetting.UI_ENABLE_TOOLTIPS_WL_PF).getValue()) return;
					
				Rectangle rect = item.getBounds();
				// Only hovering over the first column shows a tooltip.
				if (item.getColumnIndex() != 0) {
					return;
				}
					
				tooltip = new QuoteInfoPopup(owner.getControl().getShell(), (QuotedItemModel) item.getElement());
				// Taking focus lets later hovers pass the focus check above.
				owner.getControl().setFocus();
					
				Point pt1 = owner.getControl().toDisplay(event.x, event.y);
				Point pt2 = owner.getControl().toDisplay(rect.x, rect.y);
					
				// Places the popup just below the hovered row's first cell, at the mouse x
				// position.
				pt2.y = pt2.y + rect.height;
				pt2.x = pt1.x;
				tooltip.show(pt2);
			}
		}
	}
}
