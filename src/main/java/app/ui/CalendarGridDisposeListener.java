package app.ui;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

/**
 * Frees the one colour the calendar grid creates itself; the others are system colours.
 */
class CalendarGridDisposeListener implements DisposeListener {
	final CalendarGrid grid;

	CalendarGridDisposeListener( CalendarGrid grid ) {
		this.grid = grid;
	}

	public void widgetDisposed( DisposeEvent e ) {
		grid.disabledForeground.dispose();
	}
}
