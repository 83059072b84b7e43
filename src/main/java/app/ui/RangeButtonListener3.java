/*
 * Puts the summary panel into named-range mode when the Range radio button becomes selected, then
 * notifies the reports panel and stores the settings.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RangeButtonListener3
    extends SelectionAdapter {

  final SummaryPanel2 panel;

  RangeButtonListener3(SummaryPanel2 panel) {
    this.panel = panel;
  }

  public void widgetSelected(SelectionEvent event) {
    // Acts only for the radio turned on; passing true enables the range combo and disables both
    // date pickers.
    if (panel.rangeButton.getSelection()) {
      panel.setDateFieldsEnabled(true);
      panel.clearSelection();
      panel.saveSettings();
    }
  }
}
