/*
 * Selection listener that opens the blog through HelpLinks.openBlog with LicenseManager.getUuid(),
 * ignoring the clicked link's href.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class WhatsNewLinkListener extends SelectionAdapter
	{
    final UpdateAvailablePanel panel;

    WhatsNewLinkListener(UpdateAvailablePanel panel)
	{
	this.panel = panel;
	}

    @Override
    public void widgetSelected(SelectionEvent e)
	{
	HelpLinks.openBlog(LicenseManager.getUuid());
	}
	}
