/*
 * Handles a click on the standards check button. It unchecks the page's portfoliosButton and sets
 * the export type to the fixed standard column set.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class StandardsSelectionListener extends SelectionAdapter {
    final ToplevelPortfoliosPage page;

    StandardsSelectionListener(ToplevelPortfoliosPage page) {
        this.page = page;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        this.page.portfoliosButton.setSelection(false);
        this.page.exportType = ColumnGroup.TOP_LEVEL_PORTFOLIOS_STANDARDS;
    }
}
