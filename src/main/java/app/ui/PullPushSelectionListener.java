/*
 * Switches the randomized quote source between pull and push mode as the pull radio button is
 * checked or cleared, and enables the interval controls only in push mode.
 */
package app.ui;

import com.norlanix.quotes.live.resources.RandomizedQuoteResourceInfo;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;

class PullPushSelectionListener implements SelectionListener {
    final RandomizedQuoteConfig page;

    PullPushSelectionListener(final RandomizedQuoteConfig config) {
        page = config;
    }

    @Override
    public void widgetDefaultSelected(final SelectionEvent e) {
        // Do nothing here
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        // Only the pull button has this listener. SWT also sends a selection event to a radio
        // button when it is cleared, so choosing the streaming button arrives here with
        // getSelection() false and selects push.
        if (((Button)e.widget).getSelection()) {
            page.config.put(RandomizedQuoteResourceInfo.MODE, "pull");
            page.setAutoPullEnabled(false);
        } else {
            page.config.put(RandomizedQuoteResourceInfo.MODE, "push");
            page.setAutoPullEnabled(true);
        }
    }
}
