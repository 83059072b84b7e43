/*
 * Keeps the page's push interval setting in step with the minutes and seconds spinners whenever
 * the seconds value changes, storing the combined time in milliseconds and never letting both
 * spinners rest at zero.
 */
package app.ui;

import com.norlanix.quotes.live.resources.RandomizedQuoteResourceInfo;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Spinner;

class AutoPullSecondsListener implements ModifyListener {
    final Spinner minutesSpinner;
    final Spinner secondsSpinner;
    final RandomizedQuoteConfig page;

    AutoPullSecondsListener(final RandomizedQuoteConfig page2, final Spinner minSpin,
            final Spinner secSpin) {
        page = page2;
        minutesSpinner = minSpin;
        secondsSpinner = secSpin;
    }

    @Override
    public void modifyText(final ModifyEvent e) {
        // A zero interval is not allowed. When both spinners read 0, seconds is raised to the
        // smallest nonzero value, 1.
        if ((minutesSpinner.getSelection() == 0) && (secondsSpinner.getSelection() == 0)) {
            secondsSpinner.setSelection(1);
        }

        // For example, 0 minutes and 1 second gives 1000 ms, and 1 minute and 5 seconds gives
        // 65000 ms.
        final int value = (secondsSpinner.getSelection() * 1000) + minutesSpinner.getSelection()
                * 1000 * 60;
        page.config.put(RandomizedQuoteResourceInfo.PUSH_INTERVAL, Integer.valueOf(value));
    }
}
