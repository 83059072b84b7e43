package app.ui;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog with a second button, whose label is held in message.
 */
public class InputDialog extends BaseDialog {

    /**
     * Label of the second button.
     */
    protected String message = IDialogConstants.CANCEL_LABEL;

    /**
     * Initializes dialog with extended messages.
     *
     * @param shell parent
     * @param style type
     * @param messages list
     * @param additionalStyle bits
     */
    public InputDialog( Shell shell, int style, List< String > messages, int additionalStyle ) {
        super( shell, style, messages, additionalStyle );
    }

    /**
     * Initializes dialog with extended messages.
     *
     * @param shell parent
     * @param image image
     * @param messages list
     */
    public InputDialog( Shell shell, Image image, List< String > messages ) {
        super( shell, image, messages );
    }

    /**
     * Initializes dialog with extended messages.
     *
     * @param shell parent
     * @param style type
     * @param messages list
     */
    public InputDialog( Shell shell, int style, List< String > messages ) {
        super( shell, style, messages );
    }

    /**
     * Initializes dialog with extended messages.
     *
     * @param shell parent
     * @param style type
     * @param messages list
     */
    public InputDialog( Shell shell, int style, String... messages ) {
        // The varargs array is wrapped by Arrays.asList in BaseDialog, so the message list has a
        // fixed size.
        super( shell, style, messages );
    }

    public void setMessage( String message ) {
        // null leaves the current label, as setButtonLabel does.
        if ( message != null ) {
            this.message = message;
        }
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // Replaces the single button of BaseDialog with two, ids 0 and 1. Only the first passes
        // true.
        createButton( parent, 0, buttonLabel, true );
        createButton( parent, 1, message, false );
    }
}
