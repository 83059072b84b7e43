/*
 * Reacts to activation of a welcome-window hyperlink by calling HelpLinks.openOtherExchanges,
 * ignoring the event's contents; it keeps the window it was built with.
 */
package app.ui;

import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;

class OtherLinkListener extends HyperlinkAdapter {
	final WelcomeWindow owner;

	OtherLinkListener(final WelcomeWindow owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void linkActivated(final HyperlinkEvent e) {
	    HelpLinks.openOtherExchanges();
	}
}
