/*
 * Radio-button handler that writes PRICES straight into the owning dialog's exportType field each
 * time the button is selected.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CombinedOnlyListener extends SelectionAdapter {
  final CombinedPricesExportDialog dialog;
  
  CombinedOnlyListener(CombinedPricesExportDialog paramCombinedPricesExportDialog) {
    this.dialog = paramCombinedPricesExportDialog;
  }
  
  @Override
  public void widgetSelected(SelectionEvent paramSelectionEvent) {
    this.dialog.exportType = ColumnGroup.PRICES;
  }
}
