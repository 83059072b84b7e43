/*
 * Reacts to a benchmark choice in the summary panel's combo by passing the normalised symbol to
 * the historical quote manager, then notifying the reports panel and storing the panel's settings.
 */
package app.ui;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class BenchmarkComboListener
    implements SelectionListener {

  final SummaryPanel2 panel;

  BenchmarkComboListener(SummaryPanel2 panel) {
    this.panel = panel;
  }

  public void widgetSelected(SelectionEvent event) {
    AppAccessor.getHistoricalQuoteManager().setBenchmark(panel.getBenchmarkSymbol());
    panel.clearSelection();
    panel.saveSettings();
  }

  /**
   * SWT fires this when Enter is pressed in the editable combo, so a typed symbol is also added to
   * the list or selected there.
   */
  public void widgetDefaultSelected(SelectionEvent event) {
    String symbol = panel.getBenchmarkSymbol();
    AppAccessor.getHistoricalQuoteManager().setBenchmark(symbol);
    panel.clearSelection();
    panel.saveSettings();
    ComboHelper.addOrSelect(panel.benchmarkCombo, symbol);
  }
}
