/*
 * Base for JFace title-area dialogs whose OK button validates and saves before closing. okPressed
 * runs a DialogTask under a busy cursor. The task calls the subclass's validateInput and then
 * saveSettings, and only when neither throws DisplayableException does it call acceptDialog, which
 * runs the inherited OK handling. Subclasses supply the window title and build their content by
 * overriding createContentArea, which createDialogArea delegates to.
 */
package app.ui;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public abstract class BaseTitleDialog extends TitleAreaDialog
{
    /**
     * Null until the button bar is built; setOkEnabled relies on that to choose between storing
     * the state and applying it directly.
     */
    protected Button okButton;
    protected boolean okEnabled = true;

    public BaseTitleDialog(final Shell aShell)
    {
        super(aShell);
    }

    public abstract String getTitle();

    protected abstract void validateInput() throws DisplayableException;

    protected abstract void saveSettings() throws DisplayableException;

    @Override
    protected void configureShell(final Shell newShell)
    {
        super.configureShell(newShell);
        newShell.setText(getTitle());
        newShell.setImages(ThemeResources.getLogoImages());
    }

    @Override
    protected void initializeBounds()
    {
        super.initializeBounds();
        // Runs after the inherited size and location are computed, so centering uses the final
        // size.
        UiUtils.centerOnParent(getShell());
    }

    protected Composite createContentArea(final Composite aParent)
    {
        // Calls the inherited createDialogArea directly; calling this class's createDialogArea
        // would loop back into createContentArea.
        return (Composite) super.createDialogArea(aParent);
    }

    @Override
    protected void createButtonsForButtonBar(final Composite aParent)
    {
        super.createButtonsForButtonBar(aParent);
        // Button id 0 is IDialogConstants.OK_ID; the stored okEnabled is applied here so that a
        // setOkEnabled call made before the bar existed still takes effect.
        okButton = getButton(0);
        okButton.setEnabled(okEnabled);
    }

    protected void setOkEnabled(final boolean value)
    {
        if (okButton == null)
            okEnabled = value;
        else
            okButton.setEnabled(value);
    }

    protected Button createExtraButton(final Composite aParent)
    {
        aParent.setLayoutData( new GridData(SWT.FILL, SWT.CENTER, true, false) );
        final Button theButton = createButton(aParent, 17, IDialogConstants.HELP_LABEL, true);

        // filler label that takes the extra column of the button bar
        new Label(aParent, SWT.NONE).setLayoutData( new GridData(SWT.FILL, SWT.CENTER, true, false) );
        final GridLayout theLayout = (GridLayout) aParent.getLayout();
        // JFace's createButton already added a column for the button, so one more is added for the
        // filler label; without it the label would wrap onto a new row.
        theLayout.numColumns = theLayout.numColumns + 1;
        theLayout.makeColumnsEqualWidth = false;

        return theButton;
    }

    @Override
    protected void okPressed()
    {
        final DialogTask theTask = new DialogTask(this);
        // Validation and saving run synchronously on the UI thread with a busy cursor shown; the
        // dialog stays open if either fails.
        BusyIndicator.showWhile(Display.getDefault(), theTask);
    }

    // Runs the default OK handling once validation and saving succeeded.
    void acceptDialog()
    {
        super.okPressed();
    }

    protected void makeResizable()
    {
        int theStyle = getShellStyle();
        theStyle = theStyle | SWT.RESIZE;
        // setShellStyle affects only shells created afterwards, so this must be called before the
        // dialog is opened.
        setShellStyle(theStyle);
    }

    @Override
    protected Control createDialogArea(final Composite aParent)
    {
        return createContentArea(aParent);
    }

}
