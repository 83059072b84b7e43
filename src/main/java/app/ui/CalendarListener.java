/*
 * CalendarGrid calls this with a CalendarEvent each time its selected date or month changes.
 */
package app.ui;

import org.eclipse.swt.internal.SWTEventListener;

public interface CalendarListener extends SWTEventListener {
	public void onCalendarChanged( CalendarEvent event );
}
