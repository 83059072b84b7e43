/*
 * Forwards clicks on the transaction preview button of OfxLoadedPage to openTransactionPreview,
 * which opens a PreviewDialog on the imported portfolio.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class TransactionPreviewListener extends SelectionAdapter {
    final OfxLoadedPage loadedPage;

    TransactionPreviewListener(OfxLoadedPage loadedPage) {
        this.loadedPage = loadedPage;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        this.loadedPage.openTransactionPreview();
    }
}
