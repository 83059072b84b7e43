package com.brirarex.ui.main;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

import app.ui.ColumnSet;

/**
 * Right arrow in the folder tree moves focus into the page of the selected folder. The tables send
 * it back with left arrow.
 */
class FolderKeyListener extends KeyAdapter {
	final MainWindowController controller;

	FolderKeyListener(MainWindowController controller2) {
		this.controller = controller2;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.keyCode == SWT.ARROW_RIGHT) {
			// A folder shown by a placeholder has no page to focus.
			ColumnSet page = controller.getMainController();
			if (page != null) {
				page.sort();
			}
		}
	}
}
