/*
 * A push button that keeps firing selection while held. A left press fires once, then schedules a
 * RepeatTimer after initialDelay, which fires again every repeatInterval. A mouse up, a pointer
 * exit or a new press stops it. Selection listeners are kept in this class's own list and are not
 * registered with SWT, so only fireSelection reaches them.
 */
package app.ui;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

public class RepeatButton extends Button {
	RepeatTimer timer;
	int initialDelay =200;
	int repeatInterval = 50;
	private ArrayList<SelectionListener> selectionListeners =
			new ArrayList<SelectionListener>(3);


	public RepeatButton(Composite parent, int style) {
		super(parent, style);
		addMouseListener( new RepeatButtonMouseListener(this) );
		addMouseTrackListener( new RepeatButtonTrackListener(this) );
	}

	/**
	 * SWT's Button rejects subclasses through checkSubclass. Leaving it empty allows this
	 * subclass.
	 */
	@Override
	protected void checkSubclass() {
	}

	@Override
	public void addSelectionListener(SelectionListener listener) {
		selectionListeners.add(listener);
	}

	@Override
	public void removeSelectionListener(SelectionListener listener) {
		selectionListeners.remove(listener);
	}

	public void setRepeatInterval(int interval) {
		this.repeatInterval = interval;
	}

	final void fireSelection(int stateMask, int time) {
		// Listeners are copied to an array first, so one of them may add or remove listeners while
		// dispatch is running.
		SelectionListener[] listener =
				new SelectionListener[selectionListeners.size()];
		selectionListeners.toArray(listener);
		for (int i = 0; i < listener.length; i++) {
			SelectionListener l = listener[i];
			Event event = new Event();
			event.type = SWT.Selection;
			event.display = getDisplay();
			event.widget = this;
			event.stateMask = stateMask;
			event.time = time;
			l.widgetSelected(new SelectionEvent(event));
		}
	}

	final void stopTimer() {
		// stop only marks the timer, so its next scheduled run exits without firing. Clearing the
		// field lets the next press create a fresh timer.
		if (timer != null) {
			timer.stop();
			timer = null;
		}
	}
}
