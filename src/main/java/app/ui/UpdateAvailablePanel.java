/*
 * Update-available window built on BaseDialog. The constructor seeds two centered HTML message
 * lines, one showing the current version from the given Properties. fillContent adds a download
 * bar whose button fires the listener given through setSelectionListener. The button bar below has
 * a What's New link on the left and a Cancel button on the right. Subclasses change the button
 * label and the download bar through the two protected hooks.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Properties;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;

public class UpdateAvailablePanel extends BaseDialog
	{

    Properties properties;

    public UpdateAvailablePanel(Shell parentShell, Properties properties)
	{
	super(parentShell, 2, new ArrayList<String>(), 268435456);

	this.properties = properties;
	getMessages().add("<center><b>An updated version of Finora is now available!</b></center>"); //$NON-NLS-1$
	// If the key is missing, get returns null and the concatenation shows "null" as the version.
	getMessages().add("<center>New Version: " + properties.get("com.norlanix.version.current") + "</center>");
	}

    /**
     * fillContent reads this when the content is built, so setSelectionListener must be called
     * before then to take effect.
     */
    private SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener selectionListener)
	{
	this.selectionListener = selectionListener;
	}

    @Override
    public String getTitle()
	{
	// Appends to the base title instead of replacing it.
	return super.getTitle() + " - Update Available";
	}

    @Override
    protected void fillContent(Composite parent)
	{
	createDownloadBar(parent, selectionListener);
	}

    protected String getDownloadButtonLabel()
	{
	return "   Download And Install   ";
	}

    /**
     * Returns the bar so overrides can extend it; fillContent ignores the return value.
     */
    protected Composite createDownloadBar(Composite parent, SelectionListener listener)
	{

	Composite downloadBar = new Composite(parent, SWT.NONE);
	downloadBar.setLayout(Layouts.createPlainLayout(2));
	downloadBar.setLayoutData(Layouts.createEndFillGridData());

	Label download = new Label(downloadBar, SWT.NONE);
	download.setImage(ThemeResources.getImage("downloadIcon24"));
	download.setLayoutData(Layouts.createFillGridData());

	Button downloadNow = new Button(downloadBar, SWT.NONE);
	downloadNow.setText(getDownloadButtonLabel());
	downloadNow.setLayoutData(Layouts.createEndFillGridData());

	// With a null listener the button still shows but does nothing.
	if (listener != null)
	    downloadNow.addSelectionListener(listener);

	return downloadBar;
	}

    @Override
    protected Control createButtonBar(Composite parent)
	{
	// The button bar is built straight into this composite, below the messages and the download
	// bar of the dialog area.
	Composite zeroColumnComposite = Layouts.createZeroColumnComposite(parent);

	// Only this composite reaches createButtonsForButtonBar, which casts its layout to GridLayout
	// and widens it to two columns.
	createButtonsForButtonBar(zeroColumnComposite);
	return zeroColumnComposite;
	}

    @Override
    protected void createButtonsForButtonBar(Composite parent)
	{
	// create a container composite, which will be used to be able to
	// align buttons to left and right
	GridLayout gridLayout = (GridLayout) parent.getLayout();
	gridLayout.numColumns = 2;
	parent.setLayoutData(Layouts.createFillGridData());

	Composite left = new Composite(parent, SWT.NONE);
	left.setLayout(Layouts.createPlainLayout(1));
	left.setLayoutData(Layouts.createLeftGridData());

	Link downloadInfo = new Link(left, SWT.NONE);
	// The href is only markup; WhatsNewLinkListener opens its own target without reading it.
	downloadInfo.setText("<a href=\"http://www.finora.example/blog\">What's New?</a>");
	downloadInfo.setLayoutData(Layouts.createLeftGridData());
	downloadInfo.addSelectionListener(new WhatsNewLinkListener(this));

	Composite right = new Composite(parent, SWT.NONE);
	right.setLayout(Layouts.createPlainLayout(SWT.NONE));
	right.setLayoutData(Layouts.createRightGridData());

	// Cancel is the only bar button; createButton adds one column to right's GridLayout for it.
	createButton(right, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);

	parent.setFocus();
	}

	}
