/*
 * A print stream whose print(String) sends text to ConsoleRedirector's shared logger at info level
 * instead of writing it to the wrapped stream.
 */
package app.ui;

import java.io.OutputStream;
import java.io.PrintStream;

class OutStreamRedirector extends PrintStream {

	final ConsoleRedirector owner;

	OutStreamRedirector(ConsoleRedirector consoleInitializer, OutputStream out) {
		super(out);

		// store a reference
		owner = consoleInitializer;
	}

	@Override
	public void print(String x) {
		// log this item
		ConsoleRedirector.log.info(x);
	}
}
