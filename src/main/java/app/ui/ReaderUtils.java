package app.ui;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads a character stream into a string.
 */
public class ReaderUtils {

	/**
	 * Reads the reader to its end; the reader is not closed.
	 */
	public static String readFully(Reader reader) throws IOException {
		StringBuilder text = new StringBuilder();
		char[] buffer = new char[4096];
		int count;
		while ((count = reader.read(buffer)) != -1) {
			text.append(buffer, 0, count);
		}
		return text.toString();
	}
}
