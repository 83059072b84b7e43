/*
 * Selection listener that calls HelpLinks.openWhatsNew on each click and ignores the event's link
 * text.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class WhatsNewListener extends SelectionAdapter
	{
    final UpgradeWelcomeDialog dialog;

    WhatsNewListener(UpgradeWelcomeDialog dialog)
	{
	this.dialog = dialog;
	}

    @Override
    public void widgetSelected(SelectionEvent e)
	{
	HelpLinks.openWhatsNew();
	}
	}
