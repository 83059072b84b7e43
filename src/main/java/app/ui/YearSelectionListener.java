/*
 * Applies the year spinner's value to the day grid when the user changes it.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class YearSelectionListener extends SelectionAdapter {
    final DateChooser owner;
	YearSelectionListener( DateChooser owner ) {
		this.owner = owner;
	}

	public void widgetSelected( SelectionEvent event ) {
		if( !owner.ignoreEvents ) {
			// ignoreEvents is raised during setYear so that the grid's change event, reaching
			// ChooserCalendarListener, does not resync the spinner and combo mid-update.
			owner.ignoreEvents = true;
			owner.dayGrid.setYear( owner.yearSpinner.getSelection() );
			owner.ignoreEvents = false;
		}
	}
}
