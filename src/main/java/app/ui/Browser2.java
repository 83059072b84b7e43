package app.ui;

import org.eclipse.swt.program.Program;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Opens web addresses, files and folders with the programs the desktop associates with them.
 */
public class Browser2 {

	private static final Logger LOG = LoggerFactory.getLogger(Browser2.class);

	/**
	 * A web address, a file or a folder; the desktop picks the program.
	 */
	public static void open(String target) {
		if (!Program.launch(target)) {
			LOG.warn("No program could open {}", target);
		}
	}

	public static void openExternal(String url) {
		open(url);
	}

	public static void openFolder(String path) {
		open(path);
	}

	/**
	 * Opens the file with the web browser rather than with the program its type is associated
	 * with; without a known browser, as open does.
	 */
	public static void openInBrowser(String path) {
		Program browser = Program.findProgram("html");
		if (browser == null || !browser.execute(path)) {
			open(path);
		}
	}
}
