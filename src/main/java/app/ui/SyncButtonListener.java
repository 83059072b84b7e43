package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Starts the standard, merging sync with the account.
 */
class SyncButtonListener extends SelectionAdapter {
  final SyncLoginDialog dialog;

  SyncButtonListener(SyncLoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    dialog.synchronize();
  }
}
