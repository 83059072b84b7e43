package app.ui;

import java.net.URL;

/**
 * Finds resources on the classpath for AWT code.
 */
public class ResourceLoader {

	/**
	 * The path is absolute on the classpath, e.g. "/images/x.png". Null when there is no such
	 * resource.
	 */
	public static URL load(String path) {
		return ResourceLoader.class.getResource(path);
	}
}
