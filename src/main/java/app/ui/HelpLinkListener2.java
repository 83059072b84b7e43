/*
 * When the more-info link on OfxLoadedPage is selected, opens help through
 * HelpLinks.openBrokeragePlaceholdersHelp with a null argument.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class HelpLinkListener2 extends SelectionAdapter {
    final OfxLoadedPage loadedPage;

    HelpLinkListener2(OfxLoadedPage loadedPage) {
        this.loadedPage = loadedPage;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        HelpLinks.openBrokeragePlaceholdersHelp(null);
    }
}
