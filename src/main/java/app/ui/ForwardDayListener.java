/*
 * Steps the date bar's picker forward one day, then reports the new date to the handler and saves
 * it.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ForwardDayListener extends SelectionAdapter {

	final PortfolioDateBar owner;

	ForwardDayListener(final PortfolioDateBar dateBar) {
		owner = dateBar;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		owner.addDays(1);
		owner.clearSelection();
		owner.saveDate();
	}
}
