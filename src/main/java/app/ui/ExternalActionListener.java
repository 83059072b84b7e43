/*
 * Calls HelpLinks.openSupportEmail when the bound widget is selected; unlike SyncModeListener, it
 * sets no choice and leaves the owning dialog open.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExternalActionListener extends SelectionAdapter {
  final BadValidationDialog owner;

  ExternalActionListener(BadValidationDialog owner) {
    this.owner = owner;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    HelpLinks.openSupportEmail();
  }
}
