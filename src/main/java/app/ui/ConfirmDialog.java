package app.ui;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Yes/no question built on the base dialog. open() returns 0 for yes and 1 for no or when the
 * dialog is closed.
 */
public class ConfirmDialog extends BaseDialog {

    /**
     * Label on the yes button.
     */
    protected String yesButtonLabel = IDialogConstants.YES_LABEL;

    /**
     * Label on the no button.
     */
    protected String noButtonLabel = IDialogConstants.NO_LABEL;

    public ConfirmDialog( Shell shell, int icon, String... messages ) {
        super( shell, icon, messages );
    }

    public ConfirmDialog( Shell shell, int icon, List< String > messages ) {
        super( shell, icon, messages );
    }

    public ConfirmDialog( Shell shell, int icon, List< String > messages, int additionalStyle ) {
        super( shell, icon, messages, additionalStyle );
    }

    public void setYesButtonLabel( String label ) {
        this.yesButtonLabel = label;
    }

    public void setNoButtonLabel( String label ) {
        this.noButtonLabel = label;
    }

    @Override
    protected void createButtonsForButtonBar( Composite parent ) {
        createButton( parent, IDialogConstants.OK_ID, yesButtonLabel, true );
        createButton( parent, IDialogConstants.CANCEL_ID, noButtonLabel, false );
    }
}
