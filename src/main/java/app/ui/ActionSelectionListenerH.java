/*
 * Selection listener that sends every selection to the owning SyncLoginDialog's
 * showOtherActionsPage and ignores the event's details.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ActionSelectionListenerH extends SelectionAdapter {
  final SyncLoginDialog owner;

  ActionSelectionListenerH(SyncLoginDialog owner) {
    this.owner = owner;
  }

  public void widgetSelected(SelectionEvent e) {
    this.owner.showOtherActionsPage();
  }
}
