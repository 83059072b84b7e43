/*
 * Radio listener for the streaming button. When the button is selected it stores mode "push" and
 * enables the interval controls. When it is deselected it stores "pull" and disables them.
 */
package app.ui;

import com.norlanix.quotes.live.resources.YahooFinanceResourceInfo;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class PushSelectionListener extends SelectionAdapter {
  final QuoteUpdatePanel panel;

  PushSelectionListener(QuoteUpdatePanel panel) {
    this.panel = panel;
  }

  public void widgetSelected(SelectionEvent e) {
    boolean selection = ((Button) e.widget).getSelection();
    // This mirrors PullSelectionListener, so the select and deselect events that SWT sends to both
    // radios agree on the final mode.
    if (selection) {
      this.panel.config.put(YahooFinanceResourceInfo.MODE,
          "push");
      this.panel.setIntervalEnabled(true);
    } else {
      this.panel.config.put(YahooFinanceResourceInfo.MODE,
          "pull");
      this.panel.setIntervalEnabled(false);
    }
  }
}
