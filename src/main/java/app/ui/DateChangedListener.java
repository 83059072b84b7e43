/*
 * Runs when the user picks a date in the widget itself, reporting the picker's new date to the
 * handler and saving it.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DateChangedListener extends SelectionAdapter {

	final PortfolioDateBar owner;

	DateChangedListener(final PortfolioDateBar dateBar) {
		owner = dateBar;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		owner.clearSelection();
		owner.saveDate();
	}
}
