/*
 * Steps the date bar's picker forward seven days, then reports the new date to the handler and
 * saves it.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ForwardWeekListener extends SelectionAdapter {

	final PortfolioDateBar owner;

	ForwardWeekListener(final PortfolioDateBar dateBar) {
		owner = dateBar;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		owner.addDays(7);
		owner.clearSelection();
		owner.saveDate();
	}
}
