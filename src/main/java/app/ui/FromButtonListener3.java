/*
 * Puts the summary panel into explicit-date mode when the From radio button becomes selected, then
 * notifies the reports panel and stores the settings.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FromButtonListener3
    extends SelectionAdapter {

  final SummaryPanel2 panel;

  FromButtonListener3(SummaryPanel2 panel) {
    this.panel = panel;
  }

  public void widgetSelected(SelectionEvent event) {
    // SWT sends selection events to both the radio turned off and the one turned on; only the one
    // turned on acts, and passing false enables the date pickers.
    if (panel.fromButton.getSelection()) {
      panel.setDateFieldsEnabled(false);
      panel.clearSelection();
      panel.saveSettings();
    }
  }
}
