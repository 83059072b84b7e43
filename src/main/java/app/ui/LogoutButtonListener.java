/*
 * Logs out of the sync account when the other-actions page's Logout button is selected, which
 * returns the dialog to the login page.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class LogoutButtonListener extends SelectionAdapter {
  final SyncLoginDialog dialog;

  LogoutButtonListener(SyncLoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    dialog.logout();
  }
}
