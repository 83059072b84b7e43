package app.ui;

import java.io.File;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;

/**
 * Reports the exported data to the user and allows the file to be opened.
 */
public class ExportFinishedDialog extends BaseDialog {

    /**
     * Success feedback.
     */
    private static final String[] messages4 = {
        "The export has finished.",
        "You can open the file by clicking on the link below." };

    /**
     * File written to.
     */
    File file;

    /**
     * Displays dialog.
     *
     * @param parent dialog.
     * @param file exported.
     */
    public ExportFinishedDialog( Shell parent, File file ) {
        // A fixed two-line message is used. The file path appears only in the link below.
        super( parent, SWT.ICON_INFORMATION, Arrays.asList( messages4 ),
            SWT.SHEET );
        // Replaces the inherited default button label.
        setButtonLabel( "Close" );
        this.file = file;
    }

    /**
     * Creates link opening file with system default viewer.
     *
     * @param parent dialog.
     */
    @Override
    protected void fillContent( Composite parent ) {
        Link link = new Link( parent, SWT.NONE );
        // The leading spaces indent the link under the messages. The whole absolute path is the
        // clickable part.
        link.setText( "     <a>" + file.getAbsolutePath() + "</a>" );
        link.addSelectionListener( new ExportLinkListener( this ) );
        link.setLayoutData( Layouts.createFillGridData() );

        parent.setFocus();
    }
}
