package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Switches from the registration form back to the login form.
 */
class ShowLoginPageListener extends SelectionAdapter {
  final SyncLoginDialog dialog;

  ShowLoginPageListener(SyncLoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    dialog.showLoginPage();
  }
}
