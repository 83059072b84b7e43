/*
 * Radio-button handler that writes TOP_LEVEL_PORTFOLIOS into the owning dialog's exportType field
 * each time the button is selected.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class TopLevelPortfoliosListener extends SelectionAdapter {
  final TopLevelPortfoliosDialog dialog;
  
  TopLevelPortfoliosListener(TopLevelPortfoliosDialog paramTopLevelPortfoliosDialog) {
    this.dialog = paramTopLevelPortfoliosDialog;
  }
  
  @Override
  public void widgetSelected(SelectionEvent paramSelectionEvent) {
    this.dialog.exportType = ColumnGroup.TOP_LEVEL_PORTFOLIOS;
  }
}
