/*
 * On each menu-detect event, chooses whether the control shows the header menu or the body menu,
 * based on whether the click falls in the column header.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;

class ColumnMenuListener implements Listener {

	final ColumnViewer owner;
	final ViewModel source;
	final SelectionListener menuListener;
	final Menu primaryMenu;
	final Menu secondaryMenu;
	final SortableTableBase host;

	ColumnMenuListener(SortableTableBase host, ColumnViewer model, ViewModel source,
			SelectionListener configureListener, Menu headerMenu,
			Menu tableMenu) {
		this.host = host;
		this.owner = model;
		this.source = source;
		this.menuListener = configureListener;
		this.primaryMenu = headerMenu;
		this.secondaryMenu = tableMenu;
	}

	@Override
	public void handleEvent(Event event) {
		boolean isInHeader = host.isInHeader(event.x, event.y, owner);
		// With both a source and a configure listener, the menu flips by region. With no source,
		// only header clicks set the header menu. With a source but no configure listener, only
		// body clicks set the body menu. In the last two cases, the other region keeps whatever
		// menu was set last.
		if (source != null && menuListener != null) {
			owner.getControl().setMenu(
					isInHeader ? primaryMenu : secondaryMenu);
		} else if (source == null) {
			if (isInHeader) {
				owner.getControl().setMenu(
						primaryMenu);
			}
		} else {
			if (!isInHeader) {
				owner.getControl().setMenu(
						secondaryMenu);
			}
		}
	}

}
