package app.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Displays progress dialog with messages above the progress bar.
 */
public class MessageProgressDialog extends BaseProgressDialog {

    /**
     * List of message to display on the dialog above the progress bar.
     */
    private List< String > messages;

    /**
     * Maximum value of the progress bar.
     */
    private int maximum = -1;

    public MessageProgressDialog( Shell parent, String message, int style ) {
        super( parent, style );
        messages = new ArrayList< String >();
        messages.add( message );
    }

    public MessageProgressDialog( Shell parent, List< String > messages, int style ) {
        super( parent, style );
        // The caller's list is kept as is. null means no labels.
        this.messages = messages;
    }

    public void setMaximum( int max ) {
        // Values of zero or below keep the bar's own maximum.
        this.maximum = max;
    }

    @Override
    public void createAbove( Composite parent ) {
        if ( messages != null ) {
            for ( String message : messages ) {
                Layouts.createMarkupLabel( parent, message ).setLayoutData(
                    Layouts.createFillGridData() );
            }
        }
    }

    @Override
    public void createBelow( Composite parent ) {
        // createBelow runs after the bar is made, so progressBar exists here.
        if ( maximum > 0 ) {
            progressBar.setMaximum( maximum );
        }
    }
}
