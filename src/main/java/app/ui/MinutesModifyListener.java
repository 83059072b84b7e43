package app.ui;

import com.norlanix.quotes.live.resources.YahooFinanceResourceInfo;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Spinner;

/**
 * Modify listener on the minute spinner that writes the combined minutes and seconds back to the
 * panel's config as the push interval in milliseconds.
 */
class MinutesModifyListener implements ModifyListener {
  final Spinner spinnerMinute;
  final Spinner spinnerSecs;
  final QuoteUpdatePanel panel;

  MinutesModifyListener(QuoteUpdatePanel panel, Spinner spinnerMinute,
      Spinner spinnerSecs) {
    this.panel = panel;
    this.spinnerMinute = spinnerMinute;
    this.spinnerSecs = spinnerSecs;
  }

  public void modifyText(ModifyEvent e) {
    // Zero minutes and zero seconds would give an interval of zero, so the seconds are set to 59
    // instead.
    if (spinnerMinute.getSelection() == 0 && spinnerSecs.getSelection() == 0) {
      spinnerSecs.setSelection(59);
    }

    // For example, 2 minutes and 30 seconds gives 30*1000 + 2*60000 = 150000 ms.
    int value = (spinnerSecs.getSelection() * 1000)
        + (spinnerMinute.getSelection() * 1000 * 60);
    panel.config.put(YahooFinanceResourceInfo.PUSH_INTERVAL,
        Integer.valueOf(value));
  }
}
