/*
 * Returns the sync login dialog from its other-actions page to its standard sync page when the
 * link is selected.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class BackToStandardSyncListener extends SelectionAdapter {
  final SyncLoginDialog dialog;

  BackToStandardSyncListener(SyncLoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    dialog.showSyncPage();
  }
}
