/*
 * Parses dates with one caller-given pattern first, and falls back to the inherited built-in
 * formats when that pattern fails to match or is null, empty, or AUTO in any letter case.
 */
package com.norlanix.base;

import java.text.ParseException;
import java.util.Date;

import app.ui.ThreadLocalSimpleDateFormat;

public class CustomDateParser extends DateParser {

	private final ThreadLocalSimpleDateFormat parser;
	private final String pattern;

	public CustomDateParser(String p) {
		super();

		pattern = p;
		// With a blank or AUTO pattern the parser stays null, so parse2 goes straight to the
		// fallback formats.
		if (pattern == null || pattern.isEmpty() || "AUTO".equals(pattern.trim().toUpperCase())) {
			parser = null;
		} else {
			parser = new ThreadLocalSimpleDateFormat(pattern);
		}

	}

	@Override
	public Date parse2(final String s) throws ParseException {
		if (parser != null) {
			try {
				Date d = parser.get().parse(s);
				return d;
			} catch (ParseException p) {
			}
		}
		// fall through.
		return super.parse2(s);
	}

}
