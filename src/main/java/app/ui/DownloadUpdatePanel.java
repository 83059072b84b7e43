/*
 * Variant of UpdateAvailablePanel whose download button label names the website and whose download
 * bar is followed by two small-font lines of explanation. The base fillContent calls
 * createDownloadBar, so this override is how the text gets added. The composite it returns is the
 * explanation block, not the base bar.
 */
package app.ui;

import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class DownloadUpdatePanel extends UpdateAvailablePanel
	{

    public DownloadUpdatePanel(Shell parentShell, Properties properties)
	{
	super(parentShell, properties);
	}

    @Override
    protected String getDownloadButtonLabel()
	{
	return "   Download And Install from Finora Website  ";
	}

    @Override
    protected Composite createDownloadBar(Composite parent, SelectionListener listener)
	{
	// The icon and button are created first, so they come before the explanation among parent's
	// children.
	super.createDownloadBar(parent, listener);

	Composite explaination = new Composite(parent, SWT.NONE);
	explaination.setLayout(Layouts.createCompactLayout());
	explaination.setLayoutData(Layouts.createEndFillGridData());

	Label line1 = new Label(explaination, SWT.NONE);
	line1.setText("This will use your browser to download the updated version from the Finora website.");
	line1.setFont(ThemeResources.getSmallFont());
	line1.setLayoutData(Layouts.createEndFillGridData());

	Label line2 = new Label(explaination, SWT.NONE);
	line2.setText("After the download is complete, you must install Finora from the downloaded file to complete the upgrade.");
	line2.setFont(ThemeResources.getSmallFont());
	line2.setLayoutData(Layouts.createEndFillGridData());

	return explaination;
	}

    }
