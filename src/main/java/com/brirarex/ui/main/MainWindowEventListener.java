/*
 * A display-wide key-down filter installed by installKeyFilter; it forwards each event unchanged
 * to the chart widget controller's onKeyPressed.
 */
package com.brirarex.ui.main;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class MainWindowEventListener implements Listener {
	final MainWindowController controller;

	MainWindowEventListener(MainWindowController controller2) {
		this.controller = controller2;
	}

	public void handleEvent(Event e) {
		// Just delegate
		this.controller.keyboardHandler.onKeyPressed(e);
	}
}
