/*
 * Radio listener for the on-demand button. When the button is selected it stores mode "pull" and
 * disables the interval controls. When it is deselected it stores "push" and enables them.
 */
package app.ui;

import com.norlanix.quotes.live.resources.YahooFinanceResourceInfo;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class PullSelectionListener extends SelectionAdapter {
  final QuoteUpdatePanel panel;

  PullSelectionListener(QuoteUpdatePanel panel) {
    this.panel = panel;
  }

  public void widgetSelected(SelectionEvent e) {
    boolean selection = ((Button) e.widget).getSelection();
    // SWT radio buttons also notify the button that loses selection. Because this listener mirrors
    // PushSelectionListener, either order of the two events leaves the same mode and enabled
    // state.
    if (selection) {
      this.panel.config.put(YahooFinanceResourceInfo.MODE,
          "pull");
      this.panel.setIntervalEnabled(false);
    } else {
      this.panel.config.put(YahooFinanceResourceInfo.MODE,
          "push");
      this.panel.setIntervalEnabled(true);
    }
  }
}
