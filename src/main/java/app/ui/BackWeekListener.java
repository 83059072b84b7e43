/*
 * Steps the date bar's picker back seven days, then reports the new date to the handler and saves
 * it.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class BackWeekListener extends SelectionAdapter {

	final PortfolioDateBar owner;

	BackWeekListener(final PortfolioDateBar dateBar) {
		owner = dateBar;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		owner.subtractDays(7);
		owner.clearSelection();
		owner.saveDate();
	}
}
