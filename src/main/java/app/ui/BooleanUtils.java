package app.ui;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Parsing of booleans and locale-formatted decimals.
 */
public class BooleanUtils {

    /**
     * "true", "yes", "on" and "1" in any case are true; anything else, including null, is false.
     */
    public static Boolean toBoolean(String text) {
        if (text == null) {
            return Boolean.FALSE;
        }
        String t = text.trim();
        return Boolean.valueOf(t.equalsIgnoreCase("true") || t.equalsIgnoreCase("yes")
                || t.equalsIgnoreCase("on") || t.equals("1"));
    }

    /**
     * Parses text written in the default locale, with or without grouping, e.g. "1,234.5" in
     * the US. The whole text must be a number; a leading '+' is allowed.
     */
    public static BigDecimal parseBigDecimal(String text) throws ParseException {
        return parseDecimal(text, Locale.getDefault());
    }

    /**
     * As parseDecimal, but text that is not a number throws NumberFormatException.
     */
    public static BigDecimal parseBigDecimal(String text, Locale locale) {
        try {
            return parseDecimal(text, locale);
        } catch (ParseException e) {
            throw new NumberFormatException(e.getMessage());
        }
    }

    public static BigDecimal parseDecimal(String text, Locale locale) throws ParseException {
        if (text == null) {
            throw new ParseException("No number", 0);
        }
        String t = text.trim();
        if (t.startsWith("+")) {
            t = t.substring(1);
        }
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(locale);
        format.setParseBigDecimal(true);
        ParsePosition pos = new ParsePosition(0);
        Number n = format.parse(t, pos);
        if (n == null || t.isEmpty() || pos.getIndex() != t.length()) {
            throw new ParseException("Not a number: " + text, pos.getErrorIndex() < 0 ? pos.getIndex() : pos.getErrorIndex());
        }
        return (BigDecimal) n;
    }
}
