/*
 * Key handler added to the totals table in setSummary. Only the left arrow acts, and it reaches
 * the quote engine through the main window controller.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Left arrow moves focus to the folder tree.
 */
class PortfolioKeyListener extends KeyAdapter {
	final PortfolioTableView view;

	PortfolioKeyListener(PortfolioTableView view) {
		this.view = view;
	}

	public void keyPressed(KeyEvent e) {
		if (e.keyCode == SWT.ARROW_LEFT) {
			AppAccessor.getMainWindowController().getQuoteEngine().focusTree();
		}
	}
}
