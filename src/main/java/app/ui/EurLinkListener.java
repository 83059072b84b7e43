/*
 * Reacts to activation of a welcome-window hyperlink by calling HelpLinks.openEuroStocks, without
 * reading anything from the event; it keeps the window it was built with.
 */
package app.ui;

import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;

class EurLinkListener extends HyperlinkAdapter {
    final WelcomeWindow owner;

    EurLinkListener(final WelcomeWindow owner) {
        super();
        this.owner = owner;
    }
    @Override
    public void linkActivated(HyperlinkEvent e) {
        HelpLinks.openEuroStocks();
    }
}
