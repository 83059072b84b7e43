/*
 * Sets the owning dialog's choice field to 3 and then closes that dialog when the bound widget is
 * selected.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SyncModeListener extends SelectionAdapter {
  final BadValidationDialog owner;

  SyncModeListener(BadValidationDialog owner) {
    this.owner = owner;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    owner.choice = 3;
    owner.close();
  }
}
