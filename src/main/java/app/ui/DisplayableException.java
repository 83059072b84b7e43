package app.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Control;

/**
 * Error message to display to the end user. Can be displayed multiline.
 */
public class DisplayableException extends Exception {

    /**
     * Flag indicating whether the dialog should be shown to the user.
     */
    private boolean showDialog = true;

    /**
     * Flag indicating whether the error has been reported.
     */
    private boolean reported = false;

    /**
     * Messages to be displayed on multiple lines/paragraphs.
     */
    private List< String > lines;

    /**
     * Control related to the error.
     */
    private Control control = null;

    /**
     * Help title related to the error.
     */
    private String helpTitle;

    /**
     * Help text related to the error.
     */
    private String helpText;

    /**
     * Displayed message without title. Could be multiline too.
     *
     * @param text message
     */
    public DisplayableException( String text ) {
        // The message keeps the full text. Only the line list is split.
        super( text );

        lines = new ArrayList< String >();
        // Blank middle lines are kept and trailing empty ones dropped, so "a\n\nb\n" gives [a, "",
        // b]. A null text throws here.
        for ( String line : text.split( "\n" ) ) {
            lines.add( line );
        }
    }

    /**
     * Displays a set of lines representing a multiline message.
     *
     * @param lines list of text to be shown on each line.
     */
    public DisplayableException(List< String > lines) {
        // The list needs at least one entry, since get(0) on an empty list throws. The first entry
        // is the exception message.
        super( lines.get( 0 ) );
        // The caller's list is stored as given, so later changes to it show in getLines.
        this.lines = lines;
    }

    /**
     * List of lines to display.
     *
     * @return values to display.
     */
    public List< String > getLines() {
        // Returns the stored list itself, not a copy.
        return lines;
    }

    /**
     * Indicates whether this exception should show itself as a dialog at all.
     *
     * @return true if dialog should be displayed, or false otherwise.
     */
    public boolean isShowDialog() {
        // True unless setShowDialog(false) was called.
        return showDialog;
    }

    /**
     * Sets whether dialog should be shown or not.
     *
     * @param showDialog - tells whether dialog should be shown or not.
     */
    public void setShowDialog( boolean showDialog ) {
        this.showDialog = showDialog;
    }

    /**
     * Getter for report flag.
     *
     * @return true if exception has been reported, or false if otherwise.
     */
    public boolean isReported() {
        // Starts false and changes only through setReported.
        return reported;
    }

    /**
     * Setter for reported flag.
     *
     * @param reported whether the exception has been reported.
     */
    public void setReported(boolean reported) {
        this.reported = reported;
    }

    /**
     * Setter for the related control.
     *
     * @param control value.
     */
    public void setControl( Control control ) {
        this.control = control;
    }

    /**
     * Related control.
     *
     * @return control.
     */
    public Control getControl() {
        // null unless a control was set.
        return control;
    }

    /**
     * Sets the help title.
     *
     * @param helpTitle value.
     */
    public void setHelpTitle( String helpTitle ) {
        this.helpTitle = helpTitle;
    }

    /**
     * Help title.
     *
     * @return value.
     */
    public String getHelpTitle() {
        // null until set. The same holds for the help text.
        return helpTitle;
    }

    /**
     * Sets the help text.
     *
     * @param helpText value.
     */
    public void setHelpText( String helpText ) {
        this.helpText = helpText;
    }

    /**
     * Help text.
     *
     * @return value.
     */
    public String getHelpText() {
        return helpText;
    }
}
