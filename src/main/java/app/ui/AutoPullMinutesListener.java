/*
 * Keeps the page's push interval setting in step with the minutes and seconds spinners whenever
 * the minutes value changes, storing the combined time in milliseconds and never letting both
 * spinners rest at zero.
 */
package app.ui;

import com.norlanix.quotes.live.resources.RandomizedQuoteResourceInfo;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Spinner;

class AutoPullMinutesListener implements ModifyListener {
    final Spinner minutesSpinner;
    final Spinner secondsSpinner;
    final RandomizedQuoteConfig page;

    AutoPullMinutesListener(final RandomizedQuoteConfig page2, final Spinner minSpin,
            final Spinner secSpin) {
        page = page2;
        minutesSpinner = minSpin;
        secondsSpinner = secSpin;
    }

    @Override
    public void modifyText(final ModifyEvent e) {
        // A zero interval is not allowed. When both spinners read 0, seconds is raised to 59, so
        // dropping minutes to 0 leaves just under one minute.
        if ((minutesSpinner.getSelection() == 0) && (secondsSpinner.getSelection() == 0)) {
            secondsSpinner.setSelection(59);
        }

        // For example, 2 minutes and 30 seconds gives 30*1000 + 2*1000*60 = 150000 ms.
        final int value = (secondsSpinner.getSelection() * 1000) + minutesSpinner.getSelection()
                * 1000 * 60;
        page.config.put(RandomizedQuoteResourceInfo.PUSH_INTERVAL, Integer.valueOf(value));
    }
}
