/*
 * Selection listener that sends every selection to the owning SyncLoginDialog's synchronize method
 * and ignores the event's details.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ActionSelectionListenerG extends SelectionAdapter {
  final SyncLoginDialog owner;

  ActionSelectionListenerG(SyncLoginDialog owner) {
    this.owner = owner;
  }

  public void widgetSelected(SelectionEvent e) {
    this.owner.synchronize();
  }
}
