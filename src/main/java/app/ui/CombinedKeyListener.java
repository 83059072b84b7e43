/*
 * Key handler shared by both combined-view trees. A left-arrow press moves focus to the quote
 * engine's tree, and every other key is ignored.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class CombinedKeyListener extends KeyAdapter {
	final CombinedPortfolioView combined;

	CombinedKeyListener(CombinedPortfolioView view) {
		combined = view;
	}

	public void keyPressed(KeyEvent e) {
		if (e.keyCode == SWT.ARROW_LEFT) {
			AppAccessor.getMainWindowController().getQuoteEngine().focusTree();
		}
	}
}
