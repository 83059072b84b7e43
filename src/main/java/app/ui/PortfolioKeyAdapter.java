/*
 * Key listener that PortfolioView.refresh attaches to both portfolio trees. Pressing the left
 * arrow moves keyboard focus to the quote engine's tree, and every other key is ignored.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class PortfolioKeyAdapter extends KeyAdapter {

	final PortfolioView portfolio;

	PortfolioKeyAdapter(PortfolioView portfolio) {
		this.portfolio = portfolio;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.keyCode == SWT.ARROW_LEFT) {
			AppAccessor.getMainWindowController().getQuoteEngine().focusTree();
		}
	}
}
