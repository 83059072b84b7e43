/*
 * Starts a push to the account through the dialog's push when the other-actions page's Push button
 * is selected.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PushButtonListener extends SelectionAdapter {
  final SyncLoginDialog dialog;

  PushButtonListener(SyncLoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    dialog.push();
  }
}
