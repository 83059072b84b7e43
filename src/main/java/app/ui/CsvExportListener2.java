/*
 * Menu listener that builds a fresh CSV export action, aims it at the summary panel's page and
 * runs it on every selection.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CsvExportListener2
    extends SelectionAdapter {

  final SummaryPanel2 panel;

  CsvExportListener2(SummaryPanel2 panel) {
    this.panel = panel;
  }

  public void widgetSelected(SelectionEvent arg0) {
    ExportCsvAction6 action = new ExportCsvAction6();
    action.setTarget(panel.getPage());
    action.run();
  }
}
