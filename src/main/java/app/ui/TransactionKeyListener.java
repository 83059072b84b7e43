/*
 * A left-arrow key in the transactions table moves focus to the quote engine's tree; other keys
 * are ignored.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class TransactionKeyListener extends KeyAdapter {

	final TransactionsPanel panel;
	TransactionKeyListener(TransactionsPanel panel) {
		this.panel = panel;
	}
    public void keyPressed(KeyEvent e) {
      if(e.keyCode == SWT.ARROW_LEFT)
    	  AppAccessor.getMainWindowController().getQuoteEngine().focusTree();
    }
}
