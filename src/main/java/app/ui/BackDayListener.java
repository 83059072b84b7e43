/*
 * Steps the date bar's picker back one day, then reports the new date to the handler and saves it.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class BackDayListener extends SelectionAdapter {

	final PortfolioDateBar owner;

	BackDayListener(final PortfolioDateBar dateBar) {
		owner = dateBar;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		owner.subtractDays(1);
		owner.clearSelection();
		owner.saveDate();
	}
}
