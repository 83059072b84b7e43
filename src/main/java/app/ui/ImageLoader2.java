package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Images and fonts for dialogs laid out in code. Each is created once and cached for the life of
 * the display.
 */
public class ImageLoader2 {

	private static final Logger LOG = LoggerFactory.getLogger(ImageLoader2.class);

	private static final Map<String, Image> images = new HashMap<String, Image>();
	private static final Map<String, Font> fonts = new HashMap<String, Font>();

	/**
	 * The path is resolved as Class.getResourceAsStream resolves it. Returns null when there is no
	 * such resource.
	 */
	public static Image load(Class<?> clazz, String path) {
		String key = clazz.getName() + '|' + path;
		Image image = images.get(key);
		if (image == null) {
			InputStream is = clazz.getResourceAsStream(path);
			if (is == null) {
				LOG.warn("Image {} not found.", path);
				return null;
			}
			try {
				image = new Image(Display.getDefault(), is);
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					// ignore
				}
			}
			images.put(key, image);
		}
		return image;
	}

	/**
	 * size is in points, style is SWT.NORMAL, SWT.BOLD and/or SWT.ITALIC.
	 */
	public static Font createFont(String name, int size, int style) {
		String key = name + '|' + size + '|' + style;
		Font font = fonts.get(key);
		if (font == null) {
			font = new Font(Display.getDefault(), name, size, style);
			fonts.put(key, font);
		}
		return font;
	}
}
