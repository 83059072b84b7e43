/*
 * Moves the owning DateChooser back one month on each selection, and repeats while the button is
 * held.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PreviousMonthListener extends SelectionAdapter {
    final DateChooser owner;
	PreviousMonthListener( DateChooser owner ) {
		this.owner = owner;
	}

	public void widgetSelected( SelectionEvent event ) {
		owner.previousMonth();
	}
}
