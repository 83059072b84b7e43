package com.norlanix.base;

import java.util.Locale;

/**
 * Locales for parsing feed text.
 */
public class Locales {

	/**
	 * Feed numbers use US notation: '.' for decimals and ',' for grouping.
	 */
	public static final Locale DEFAULT = Locale.US;
}
