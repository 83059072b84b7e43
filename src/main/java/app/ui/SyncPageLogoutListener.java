package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Logs out from the sync page and drops back to the login form.
 */
class SyncPageLogoutListener extends SelectionAdapter {
  final SyncLoginDialog dialog;

  SyncPageLogoutListener(SyncLoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    dialog.logout();
  }
}
