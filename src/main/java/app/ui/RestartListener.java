/*
 * Listener for the restart button: it writes a debug line, then calls okPressed on the panel's
 * restarter settings dialog.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RestartListener extends SelectionAdapter {
  final QuoteUpdatePanel panel;

  RestartListener(QuoteUpdatePanel panel) {
    this.panel = panel;
  }

  public void widgetSelected(SelectionEvent e) {
    QuoteUpdatePanel.LOG.debug("Restarting now...");
    this.panel.restarter.okPressed();
  }
}
