/*
 * Handles a new named range: the reports panel is notified and the settings stored only while
 * range mode is active, otherwise the selection is ignored.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RangeComboListener2
    extends SelectionAdapter {

  final SummaryPanel2 panel;

  RangeComboListener2(SummaryPanel2 panel) {
    this.panel = panel;
  }

  public void widgetSelected(SelectionEvent event) {
    if (panel.rangeButton.getSelection()) {
      panel.clearSelection();
      panel.saveSettings();
    }
  }
}
