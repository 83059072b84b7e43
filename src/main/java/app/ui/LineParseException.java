package app.ui;

/**
 * Thrown when one line of an import file cannot be read; the line is skipped.
 */
public class LineParseException extends Exception {

	/** The columns of the rejected line. */
	final String[] columns;

	public LineParseException(String message, String[] columns) {
		super(message);
		this.columns = columns;
	}
}
