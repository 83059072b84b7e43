/*
 * Handles a click on the portfolios check button. It unchecks the standards button passed in at
 * construction and switches the page's export type to the on-screen portfolio columns, so the two
 * buttons act as a single choice.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class PortfoliosSelectionListener extends SelectionAdapter {
    final Button standardsButton;
    final ToplevelPortfoliosPage page;

    PortfoliosSelectionListener(ToplevelPortfoliosPage page, Button button) {
        this.page = page;
        this.standardsButton = button;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        this.standardsButton.setSelection(false);
        this.page.exportType = ColumnGroup.TOP_LEVEL_PORTFOLIOS;
    }
}
