/*
 * Selection listener that sends every selection to the owning SyncLoginDialog's pull method and
 * ignores the event.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ActionSelectionListenerJ extends SelectionAdapter {
  final SyncLoginDialog owner;

  ActionSelectionListenerJ(SyncLoginDialog owner) {
    this.owner = owner;
  }

  public void widgetSelected(SelectionEvent e) {
    this.owner.pull();
  }
}
