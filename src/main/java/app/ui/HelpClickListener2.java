/*
 * Opens the summary report help through HelpLinks whenever the hyperlink this listener is attached
 * to is activated.
 */
package app.ui;

import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;

class HelpClickListener2 extends HyperlinkAdapter {

    final SummaryPanel summary;

    HelpClickListener2(SummaryPanel summary) {
        this.summary = summary;
    }

    @Override
    public void linkActivated(HyperlinkEvent event) {
    	HelpLinks.openSummaryReport();
    }

}
