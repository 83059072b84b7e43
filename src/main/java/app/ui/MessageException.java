package app.ui;

import java.util.Arrays;

/**
 * Error message to display to the end user. Can be displayed multiline.
 */
public class MessageException extends DisplayableException {

    /**
     * Displayed message without title. Could be multiline too.
     *
     * @param text message.
     */
    public MessageException( String text ) {
        // A single string resolves here, not to the varargs form, and is split on newlines.
        super( text );
    }

    /**
     * Displays a set of lines representing a multiline message.
     *
     * @param lines list of text to be shown on each line.
     */
    public MessageException( String... lines ) {
        // Each argument becomes one line. At least one is needed, because the first becomes the
        // message.
        super( Arrays.asList( lines ) );
    }
}
