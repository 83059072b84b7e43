/*
 * Copies each grid change into the DateChooser's year spinner and month combo, unless ignoreEvents
 * is set.
 */
package app.ui;

class ChooserCalendarListener implements CalendarListener {
	final DateChooser owner;
	ChooserCalendarListener( DateChooser owner ) {
		this.owner = owner;
	}
	public void onCalendarChanged( CalendarEvent event ) {
		if( !owner.ignoreEvents) {
			owner.syncControls( event.getCalendar() );
		}
	}
}
