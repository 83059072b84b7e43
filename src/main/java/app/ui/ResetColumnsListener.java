/*
 * Menu listener that opens the shared column dialog for the gain/loss table, passing the gain/loss
 * name and width preference keys, the view's viewer and the column-update action from build.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ResetColumnsListener extends SelectionAdapter {

    final ColumnsUpdater menu;
    final GainLossView view;

    ResetColumnsListener(GainLossView view, ColumnsUpdater menu) {
        this.view = view;
        this.menu = menu;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        ColumnSettings.openColumnDialog(
            ServiceKey.RP_PL_COLUMN_NAMES, 
            ServiceKey.RP_PL_COLUMN_WIDTHS, 
            InvestmentType.GAIN_LOSS, 
            ColumnGroup.GAIN_LOSS, 
            view.viewer, 
            menu);
    }
}
