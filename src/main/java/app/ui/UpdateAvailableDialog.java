/*
 * JFace dialog announcing a new major version, with a link to a read-more URL and buttons to
 * update now, to be reminded later or, optionally, to stop reminders. Update now uses OK_ID and
 * remind-later uses CANCEL_ID through the standard Dialog handling, while the custom id 17 closes
 * the dialog with return code 17. A caller can tell the three choices apart by the return code.
 */
package app.ui;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateAvailableDialog extends Dialog
	{

    /**
     * Embedded as the href of the read-more link; SWT reports a clicked href as the selection
     * event's text.
     */
    private String readMoreUrl;

    /**
     * When false, no don't-remind button is created, so return code 17 cannot occur.
     */
    private boolean showRemindCheckbox;

    public UpdateAvailableDialog(Shell parentShell, String readMoreUrl, boolean showRemindCheckbox)
	{
	super(parentShell);
	this.readMoreUrl = readMoreUrl;
	this.showRemindCheckbox = showRemindCheckbox;
	}

    @Override
    protected Control createDialogArea(Composite parent)
	{
	// The Dialog base returns a composite with a GridLayout, which the cast relies on. With two
	// columns, each empty Label fills the first cell of its row, so the text goes in the second.
	Composite topLevelContainer = (Composite) super.createDialogArea(parent);
	GridLayout layout = (GridLayout) topLevelContainer.getLayout();
	layout.verticalSpacing = 15;
	layout.numColumns = 2;

	new Label(topLevelContainer, SWT.NONE);
	Label infoLabel1 = new Label(topLevelContainer, SWT.NONE);
	infoLabel1.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
	infoLabel1.setFont(ImageLoader2.createFont("Lucida Grande", 14, SWT.NONE));
	infoLabel1.setText("A new, major version of Finora is now available."); //$NON-NLS-1$

	// A second placeholder keeps the link in the second column, under the info text.
	new Label(topLevelContainer, SWT.NONE);
	Link readmore = new Link(topLevelContainer, SWT.NONE);
	readmore.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
	readmore.setText("<a href=\"" + readMoreUrl + "\">Read about the benefits of updating to Finora 3.0.</a>"); //$NON-NLS-1$ //$NON-NLS-2$
	readmore.addSelectionListener(new LinkOpenListener());

	topLevelContainer.setFocus();
	return topLevelContainer;
	}

    @Override
    protected void createButtonsForButtonBar(Composite parent)
	{
	// create a container composite, which will be used to be able to
	// align buttons to left and right
	parent.setLayoutData(Layouts.createFullFillGridData());
	// Dialog's button-bar composite also has a GridLayout, and two columns hold the left and right
	// containers. Dialog.createButton then adds a column to its own parent's GridLayout for each
	// button.
	GridLayout gridLayout = (GridLayout) parent.getLayout();
	gridLayout.numColumns = 2;

	Composite left = new Composite(parent, SWT.NONE);
	left.setLayout(Layouts.createPlainLayout(SWT.NONE));
	left.setLayoutData(Layouts.createLeftGridData());

	Composite right = new Composite(parent, SWT.NONE);
	right.setLayout(Layouts.createPlainLayout(SWT.NONE));
	right.setLayoutData(Layouts.createRightGridData());

	// left side
	if (showRemindCheckbox)
	    {
		// Id 17 is not a standard id, so buttonPressed handles it itself.
		createButton(left, 17, "Don't remind me again", false); //$NON-NLS-1$
	    }

	// right side
	createButton(right, IDialogConstants.OK_ID, "Update now!", true); //$NON-NLS-1$
	createButton(right, IDialogConstants.CANCEL_ID, "Remind me later", false); //$NON-NLS-1$

	}

    @Override
    protected Point getInitialSize()
	{
	// Starts at 550 by 150 pixels, and isResizable lets the user enlarge it.
	return new Point(550, 150);
	}

    @Override
    protected boolean isResizable()
	{
	return true;
	}

    @Override
    protected void buttonPressed(int buttonId)
	{
	// Dialog's default handling reacts only to OK and CANCEL, so id 17 is handled here. The code
	// is set before close so it is already stored when the dialog closes.
	if (buttonId == 17)
	    {
		setReturnCode(17);
		close();
	    }
	else
	    super.buttonPressed(buttonId);
	}

    static private final Logger logger = LoggerFactory.getLogger(UpdateAvailableDialog.class);
	}
