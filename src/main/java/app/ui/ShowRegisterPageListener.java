/*
 * Switches the sync login dialog to its account-creation page when the login page's create-account
 * link is selected.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ShowRegisterPageListener extends SelectionAdapter {
  final SyncLoginDialog dialog;

  ShowRegisterPageListener(SyncLoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    dialog.showRegisterPage();
  }
}
