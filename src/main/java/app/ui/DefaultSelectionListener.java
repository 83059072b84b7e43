/*
 * Listener that calls login on the owning SyncLoginDialog when the widget is selected; a default
 * selection only writes a debug log line.
 */
package app.ui;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class DefaultSelectionListener implements SelectionListener {
  final SyncLoginDialog owner;

  DefaultSelectionListener(SyncLoginDialog owner) {
    this.owner = owner;
  }

  public void widgetSelected(SelectionEvent e) {
    this.owner.login();
  }

  public void widgetDefaultSelected(SelectionEvent e) {
    SyncLoginDialog.logger.debug("default pressed.");
  }
}
