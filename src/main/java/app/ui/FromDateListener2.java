/*
 * Handles a changed From date: the reports panel is notified and the settings stored only while
 * date mode is active; in range mode the change is ignored.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FromDateListener2
    extends SelectionAdapter {

  final SummaryPanel2 panel;

  FromDateListener2(SummaryPanel2 panel) {
    this.panel = panel;
  }

  public void widgetSelected(SelectionEvent event) {
    if (panel.fromButton.getSelection()) {
      panel.clearSelection();
      panel.saveSettings();
    }
  }
}
