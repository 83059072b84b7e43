/*
 * Selection handler for a SyncLoginDialog button: a normal selection calls the dialog's register,
 * and a default selection only writes a debug message through the dialog's static logger.
 */
package app.ui;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Selecting triggers registration. Default selection only writes a debug log.
 */
class RegisterButtonListener implements SelectionListener {
  final SyncLoginDialog owner;

  RegisterButtonListener(SyncLoginDialog owner) {
    this.owner = owner;
  }

  public void widgetSelected(SelectionEvent e) {
    this.owner.register();
  }

  public void widgetDefaultSelected(SelectionEvent e) {
    SyncLoginDialog.logger.debug("default pressed.");
  }
}
