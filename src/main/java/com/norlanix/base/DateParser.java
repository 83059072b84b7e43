package com.norlanix.base;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.ui.ThreadLocalSimpleDateFormat;

/**
 * Configurable date parsing.
 * 
 */
public class DateParser {

	/**
	 * Tried before the date formats so that a string carrying a time is matched by a pattern that
	 * keeps it.
	 */
	public static final String[] DATETIME_FORMATS = {
									"yyyy-MM-dd HH:mm:ss Z"
									, "yyyy-MM-dd HH:mm:ss"
									, "yyyy-MM-dd HH:mm" };
	/**
	 * Order is priority: the first format that parses wins, so reordering can change results.
	 */
	public static final String[] DATE_FORMATS = {
									"MM/dd/yy",
									"MM/dd/yyyy",
									"dd.MM''yy",
									"dd.MM''yyyy",
									"MM/dd''yy", "MM/dd''yyyy", "dd-MM''yy",
									"yy-MM-dd",
									"yyyy-MM-dd",
									"yyyy-MMdd",
									"yyyyMMdd",
									"MMM d, yyyy",
									"dd.MM.yyyy",
									"dd-MMM-yy",
									"dd-MMM-yyyy",
									};

	List<ThreadLocalSimpleDateFormat> dateParsers = new ArrayList<ThreadLocalSimpleDateFormat>();
	List<ThreadLocalSimpleDateFormat> dateTimeParsers;

	public DateParser() {
		for (String format : DATE_FORMATS) {
			addParser(format, dateParsers);
		}

		dateTimeParsers = new ArrayList<ThreadLocalSimpleDateFormat>();

		for (String format : DATETIME_FORMATS) {
			addParser(format, dateTimeParsers);
		}
	}

	/**
	 * Tries the date-time formats, then the date formats on the normalized
	 * string, then the date formats on the original string.
	 * 
	 * @param s the text to parse
	 * @return the parsed date
	 * @throws ParseException if none of the formats matches
	 */
	public Date parse2(String s) throws ParseException {

		for (ThreadLocalSimpleDateFormat f : dateTimeParsers) {
			try {
				Date d = f.get().parse(s);
				return d;
			} catch (ParseException p) {
			}
		}

		// Blanks become zeros, e.g. " 1/ 5/2020" becomes "1/05/2020".
		String normalized = normalize(s);
		for (ThreadLocalSimpleDateFormat f : dateParsers) {
			try {
				Date d = f.get().parse(normalized);
				return d;
			} catch (ParseException p) {
			}
		}

		// Retries with the raw text for patterns containing spaces, e.g. "Jan 5, 2020", which
		// normalizing turns into "Jan05,02020".
		for (ThreadLocalSimpleDateFormat f : dateParsers) {
			try {
				Date d = f.get().parse(s);
				return d;
			} catch (ParseException p) {
			}
		}

		throw new ParseException("None of the configured date formats could parse the string, '" + s + "' (normalized to '" + normalized + "').",
				1);
	}

	private void addParser(String format, List<ThreadLocalSimpleDateFormat> parsers) {
		ThreadLocalSimpleDateFormat df = new ThreadLocalSimpleDateFormat(format);
		parsers.add(df);
	}

	/**
	 * Removes wrapping blanks and replaces blanks with zeros.
	 * 
	 * @param source the text to normalize
	 * @return the normalized text
	 */
	String normalize(String source) {
		// A null source throws NullPointerException.
		return source.trim().replace(" ", "0");
	}
}
