/*
 * Shows the base dialog's icon and messages, with the button bar split into a left part holding a
 * details button and a right part holding OK. Pressing details opens a separate text dialog with
 * the detail string and leaves this dialog open. Any other button goes to the inherited handling.
 */
package app.ui;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class DetailsDialog extends BaseDialog {

    private String detail;

    public DetailsDialog( Shell shell, int style, List< String > messages,
        String detail ) {
        super( shell, style, messages );
        this.detail = detail;
    }

    public DetailsDialog( Shell shell, int style, List< String > messages,
        String detail, int additionalStyle ) {
        super( shell, style, messages, additionalStyle );
        this.detail = detail;
    }

    /**
     * The empty override adds nothing below the messages.
     */
    protected void fillContent(Composite parent) {
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        ( (GridLayout) parent.getLayout() ).numColumns = 2;
        // The two columns set just above let the details composite sit at the left and the OK
        // composite at the right of the same row.
        parent.setLayoutData( Layouts.createFillGridData() );

        Composite detailComp = new Composite( parent, SWT.NONE );
        detailComp.setLayout( Layouts.createPlainLayout( SWT.NONE ) );
        detailComp.setLayoutData( Layouts.createLeftGridData() );
        createDetailButton( detailComp );

        Composite btnComp = new Composite( parent, SWT.NONE );
        btnComp.setLayout( Layouts.createPlainLayout( SWT.NONE ) );
        btnComp.setLayoutData( Layouts.createRightGridData() );

        // OK uses id 0 and is the default button, so pressing it falls through to the inherited
        // buttonPressed.
        createButton( btnComp, 0, IDialogConstants.OK_LABEL, true );
    }

    protected void createDetailButton(Composite parent) {
        createButton( parent, 13, IDialogConstants.SHOW_DETAILS_LABEL, false );
    }

    @Override
    protected void buttonPressed(int buttonId) {
        // 13 is the details button created above
        if ( buttonId == 13 ) {
            new TextDialog( getShell(), detail ).open();
        }
        else {
            super.buttonPressed( buttonId );
        }
    }
}
