/*
 * Menu listener that builds a fresh PDF print action, aims it at the summary panel's page and runs
 * it on every selection.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PrintListener2
    extends SelectionAdapter {

  final SummaryPanel2 panel;

  PrintListener2(SummaryPanel2 panel) {
    this.panel = panel;
  }

  public void widgetSelected(SelectionEvent arg0) {
    PrintPdfAction6 action = new PrintPdfAction6();
    action.setTarget(panel.getPage());
    action.run();
  }
}
