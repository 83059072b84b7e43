/*
 * Declares formatting of a value as decimal text and as integer text.
 */
package app.ui;

public interface ValueFormatterApi {

	public String formatDecimal(Object value);

	public String formatInteger(Object value);

}
