/*
 * On a button click, prints a console line, opens a fixed URL in the browser and closes the panel.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class DownloadStartListener extends SelectionAdapter
	{
    /**
     * Must be assigned before any click arrives, because widgetSelected calls close on it.
     */
    UpdateAvailablePanel panel;

    @Override
    public void widgetSelected(SelectionEvent e)
	{
	System.out.println("Start Download and Install");
	HelpLinks.openInBrowser("http://www.google.ch/robots.txt");
	panel.close();
	}
	}
