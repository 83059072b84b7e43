package com.norlanix.base;

/**
 * Small text helpers.
 */
public class TextUtil {

	/**
	 * Trims and collapses runs of whitespace to one space; null stays null.
	 */
	public static String normalize(String text) {
		if (text == null) {
			return null;
		}
		return text.trim().replaceAll("\\s+", " ");
	}

	/**
	 * Comma-separated text of the values for log lines, e.g. "[A, B]"; null gives "null".
	 */
	public static String join(Object[] values) {
		if (values == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append(values[i]);
		}
		return sb.append("]").toString();
	}
}
