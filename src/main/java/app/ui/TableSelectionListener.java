/*
 * Rechecks the statistics page's target selection on each table row selection, which updates the
 * page's error message and completion flag.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class TableSelectionListener extends SelectionAdapter {
    final StatisticsPage page;

    TableSelectionListener(final StatisticsPage page) {
        this.page = page;
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        page.validateSelection(true);
    }
}
