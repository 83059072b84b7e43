/*
 * Handles a changed To date: the reports panel is notified and the settings stored only while date
 * mode is active.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ToDateListener2
    extends SelectionAdapter {

  final SummaryPanel2 panel;

  ToDateListener2(SummaryPanel2 panel) {
    this.panel = panel;
  }

  public void widgetSelected(SelectionEvent event) {
    if (panel.fromButton.getSelection()) {
      panel.clearSelection();
      panel.saveSettings();
    }
  }
}
