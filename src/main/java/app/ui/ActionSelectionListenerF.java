/*
 * Selection listener that sends every selection to the owning SyncLoginDialog's register method
 * and ignores the event.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ActionSelectionListenerF extends SelectionAdapter {
  final SyncLoginDialog owner;

  ActionSelectionListenerF(SyncLoginDialog owner) {
    this.owner = owner;
  }

  public void widgetSelected(SelectionEvent e) {
    this.owner.register();
  }
}
