/*
 * A typed SWT event whose data field carries the Calendar that getCalendar casts and returns.
 */
package app.ui;

import java.util.Calendar;

import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Event;

public class CalendarEvent extends TypedEvent {

	public CalendarEvent( Event event ) {
		super( event );
	}

	public Calendar getCalendar() {
		// CalendarGrid fills data with a clone of its calendar, so the receiver gets its own copy.
		return ( Calendar )data;
	}
}
