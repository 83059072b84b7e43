/*
 * Radio-button handler that writes PRICES_FUNDS straight into the owning dialog's exportType field
 * each time the button is selected.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CombinedFundsListener extends SelectionAdapter {
  final CombinedPricesExportDialog dialog;
  
  CombinedFundsListener(CombinedPricesExportDialog paramCombinedPricesExportDialog) {
    this.dialog = paramCombinedPricesExportDialog;
  }
  
  @Override
  public void widgetSelected(SelectionEvent paramSelectionEvent) {
    this.dialog.exportType = ColumnGroup.PRICES_FUNDS;
  }
}
