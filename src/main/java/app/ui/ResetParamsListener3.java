/*
 * Menu listener that builds a report reset action, aims it at the summary panel's page and runs it
 * on every selection.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ResetParamsListener3
    extends SelectionAdapter {

  final SummaryPanel2 panel;

  ResetParamsListener3(SummaryPanel2 panel) {
    this.panel = panel;
  }

  public void widgetSelected(SelectionEvent arg0) {
    ReportResetAction action = new ReportResetAction();
    action.setTarget(panel.getPage());
    action.run();
  }
}
