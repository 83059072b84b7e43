/*
 * Opens the ticker symbols help page through HelpLinks when its hyperlink is activated; the owning
 * window is only stored.
 */
package app.ui;

import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;

class TickerSymbolsHelpHandler extends HyperlinkAdapter {
    final WelcomeWindow owner;

    TickerSymbolsHelpHandler(final WelcomeWindow owner2) {
        owner = owner2;
    }

    @Override
    public void linkActivated(final HyperlinkEvent event) {
        HelpLinks.openTickerSymbols();
    }
}
