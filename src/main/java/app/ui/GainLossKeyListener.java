/*
 * Key listener on the gain/loss table: the left arrow key moves focus to the main window quote
 * engine's tree, and every other key is ignored.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class GainLossKeyListener extends KeyAdapter {

    final GainLossView view;

    GainLossKeyListener(GainLossView view) {
        this.view = view;
    }

    public void keyPressed(KeyEvent evt) {
        if (evt.keyCode == SWT.ARROW_LEFT) {
            AppAccessor.getMainWindowController().getQuoteEngine().focusTree();
        }
    }
}
