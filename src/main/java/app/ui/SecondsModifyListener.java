package app.ui;

import com.norlanix.quotes.live.resources.YahooFinanceResourceInfo;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Spinner;

/**
 * Modify listener on the seconds spinner that writes the combined minutes and seconds back to the
 * panel's config as the push interval in milliseconds.
 */
class SecondsModifyListener implements ModifyListener {
  final Spinner spinnerMinute;
  final Spinner spinnerSecs;
  final QuoteUpdatePanel panel;

  SecondsModifyListener(QuoteUpdatePanel panel, Spinner spinnerMinute,
      Spinner spinnerSecs) {
    this.panel = panel;
    this.spinnerMinute = spinnerMinute;
    this.spinnerSecs = spinnerSecs;
  }

  public void modifyText(ModifyEvent e) {
    // With zero minutes the interval cannot fall below 15 seconds: 0 minutes and 5 seconds becomes
    // 0 minutes and 15 seconds.
    if (spinnerMinute.getSelection() == 0 && spinnerSecs.getSelection() < 15) {
      spinnerSecs.setSelection(15);
    }

    // For example, 0 minutes and 15 seconds gives 15*1000 + 0 = 15000 ms; 1 minute and 45 seconds
    // gives 105000 ms.
    int value = (spinnerSecs.getSelection() * 1000)
        + (spinnerMinute.getSelection() * 1000 * 60);
    panel.config.put(YahooFinanceResourceInfo.PUSH_INTERVAL,
        Integer.valueOf(value));
  }
}
