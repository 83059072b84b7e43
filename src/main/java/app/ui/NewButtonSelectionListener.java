/*
 * Handles the "New ..." button on a statistics page by opening the page's dialog, then reloading
 * the target table and rechecking the selection.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;

class NewButtonSelectionListener extends SelectionAdapter {
    final Table table;
    final StatisticsPage page;

    NewButtonSelectionListener(final StatisticsPage page2, final Table table2) {
        page = page2;
        table = table2;
    }

    @Override
    public void widgetSelected(final SelectionEvent event) {
        // refill the table when the dialog returns 0
        if (page.getDialog().open() == 0) {
            // Only a dialog result of 0 refills the table with the page's records, so that a newly
            // created target appears in the list.
            UiHelper.fillTable(table, page.getRecords(), null, true);
        }

        // validate whatever the dialog's result was
        page.validateSelection(true);
    }
}
