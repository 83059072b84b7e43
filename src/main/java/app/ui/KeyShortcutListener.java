/*
 * Moves focus to the quote engine's tree when the left arrow is pressed in the view's tree. Other
 * keys are ignored.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class KeyShortcutListener extends KeyAdapter {
	final BackInTimeView view;

	KeyShortcutListener(BackInTimeView view) {
		this.view = view;
	}

	public void keyPressed(final KeyEvent e) {
		switch (e.keyCode) {
			case SWT.ARROW_LEFT:
				AppAccessor.getMainWindowController().getQuoteEngine().focusTree();
				break;
		}
	}
}
