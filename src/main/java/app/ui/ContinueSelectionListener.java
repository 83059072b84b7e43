/*
 * Listener for UpgradeDialog2's continue button: every selection closes the dialog, whatever the
 * event holds.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ContinueSelectionListener extends SelectionAdapter {
  final UpgradeDialog2 dialog;

  ContinueSelectionListener(UpgradeDialog2 dialog) {
    this.dialog = dialog;
  }

  public void widgetSelected(SelectionEvent e) {
    this.dialog.close();
  }
}
