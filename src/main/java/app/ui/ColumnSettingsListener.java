/*
 * On selection, opens the column dialog for the back-in-time tree. It passes the RP_BIT keys for
 * names and widths and the updater that applies the changes.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ColumnSettingsListener extends SelectionAdapter {
	final BackInTimeView view;
	final ColumnsUpdater updater;

	ColumnSettingsListener(BackInTimeView view, ColumnsUpdater updater) {
		this.view = view;
		this.updater = updater;
	}

	@Override
	public void widgetSelected(SelectionEvent widgetselectedeven) {
		ColumnSettings.openColumnDialog(ServiceKey.RP_BIT_COLUMN_NAMES, ServiceKey.RP_BIT_COLUMN_WIDTHS, InvestmentType.BACK_IN_TIME, ColumnGroup.BACK_IN_TIME, view.treeViewer, updater);
	}
}
