package app.ui;

import java.util.List;

/**
 * Formats lists for log messages.
 */
public class ListFormatter {

	/**
	 * Joins the items with ", "; a null list gives "null".
	 */
	public static String format(List<?> items) {
		if (items == null) {
			return "null";
		}
		StringBuilder text = new StringBuilder();
		for (Object item : items) {
			if (text.length() > 0) {
				text.append(", ");
			}
			text.append(item);
		}
		return text.toString();
	}
}
