/*
 * Advances the owning DateChooser by one month for each selection, including every auto-repeat.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class NextMonthListener extends SelectionAdapter {
	final DateChooser owner;

	NextMonthListener(DateChooser owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent event) {
		owner.nextMonth();
	}
}
