/*
 * Closes the sync login dialog through its cancelPressed when a page's Cancel or Close button is
 * selected.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CancelButtonListener extends SelectionAdapter {
  final SyncLoginDialog dialog;

  CancelButtonListener(SyncLoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    dialog.cancelPressed();
  }
}
