/*
 * Opens the help page on configuring columns through HelpLinks when its hyperlink is activated;
 * the owning window is only stored.
 */
package app.ui;

import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;

class ConfiguringColumnsHelpHandler extends HyperlinkAdapter {
    final WelcomeWindow owner;

    ConfiguringColumnsHelpHandler(final WelcomeWindow owner2) {
        owner = owner2;
    }

    @Override
    public void linkActivated(final HyperlinkEvent event) {
        HelpLinks.openConfiguringColumns();
    }
}
