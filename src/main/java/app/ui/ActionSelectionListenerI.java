/*
 * Selection listener that sends every selection to the owning SyncLoginDialog's logout method and
 * ignores the event.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ActionSelectionListenerI extends SelectionAdapter {
  final SyncLoginDialog owner;

  ActionSelectionListenerI(SyncLoginDialog owner) {
    this.owner = owner;
  }

  public void widgetSelected(SelectionEvent e) {
    this.owner.logout();
  }
}
