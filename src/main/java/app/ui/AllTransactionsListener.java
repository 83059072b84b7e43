/*
 * Sets the import scope on OfxImportLoadedPage to TRANS_ALL when its all-transactions button
 * becomes selected, then re-enables the page controls and applies the selection again.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AllTransactionsListener extends SelectionAdapter {
    final OfxImportLoadedPage page;

    AllTransactionsListener(OfxImportLoadedPage page) {
        this.page = page;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Events that leave the button unselected change nothing.
        if (this.page.transAllModeButton.getSelection()) {
            this.page.importData.setScope(ImportMode.TRANS_ALL);
            this.page.setControlsEnabled(true);
            this.page.applySelection();
        }
    }
}
