/*
 * Mouse and selection handler for the totals table. A plain selection refreshes the host's
 * summary. A default selection, from a double-click or Enter, takes the row's PositionSummary,
 * gets its portfolio model and activates it in the main window as a PortfolioInfo.
 */
package app.ui;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;

public class PortfolioTableListener extends MouseAdapter implements SelectionListener {

	private SortableTable table;
	private PortfolioView2 view;

	public PortfolioTableListener(PortfolioView2 view, SortableTable table) {
		this.view = view;
		this.table = table;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		PortfolioModel account = ((PositionSummary) e.item.getData()).getItem();
		AppAccessor.getMainWindowController().activateRow((PortfolioInfo) account);
	}
	
	@Override
	public void widgetSelected(SelectionEvent he) {
		view.updateSummary();
	}

	public void mouseDown(MouseEvent me) {
		if (table.getTable().getItem(new Point(me.x, me.y)) == null) {
			// click outside any row: nothing to do
		}	
	}
}
