/*
 * Forwards clicks on the portfolio preview button of OfxLoadedPage to openPortfolioPreview, which
 * opens a dialog on the imported portfolio.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PortfolioPreviewListener extends SelectionAdapter {
    final OfxLoadedPage loadedPage;

    PortfolioPreviewListener(OfxLoadedPage loadedPage) {
        this.loadedPage = loadedPage;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        this.loadedPage.openPortfolioPreview();
    }
}
