/*
 * Turns an input stream into a list of items of type E, with an ImportResult passed along as
 * shared context for the import.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.List;

public interface ImportParser<E> {
	void setEncoding(String encoding);
	List<E> parse(InputStream istream, ImportResult<E> context) throws IOException, ParseException;
}
