package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Switches from the sync page to the advanced pull and push actions.
 */
class ShowOtherActionsListener extends SelectionAdapter {
  final SyncLoginDialog dialog;

  ShowOtherActionsListener(SyncLoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    dialog.showOtherActionsPage();
  }
}
