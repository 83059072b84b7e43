/*
 * Sets the import scope on OfxImportLoadedPage to TRANS_SIMPLE when its simple-transactions button
 * becomes selected, then re-enables the page's controls and applies the selection again; other
 * selection events change nothing.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SimpleTransactionsListener extends SelectionAdapter {
    final OfxImportLoadedPage page;

    SimpleTransactionsListener(OfxImportLoadedPage page) {
        this.page = page;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        if (this.page.transSimpleModeButton.getSelection()) {
            this.page.importData.setScope(ImportMode.TRANS_SIMPLE);
            this.page.setControlsEnabled(true);
            this.page.applySelection();
        }
    }
}
