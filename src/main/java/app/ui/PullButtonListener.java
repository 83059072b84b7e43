package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Starts a pull, which replaces the local data with the account's data.
 */
class PullButtonListener extends SelectionAdapter {
  final SyncLoginDialog dialog;

  PullButtonListener(SyncLoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    dialog.pull();
  }
}
