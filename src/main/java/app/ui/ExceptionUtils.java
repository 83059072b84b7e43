package app.ui;

import com.norlanix.base.Currency;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.Format;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * Text helpers for exceptions, log lines and null-safe comparisons.
 */
public class ExceptionUtils {

    public static String getStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw, true));
        return sw.toString();
    }

    /**
     * Same as getStackTrace.
     */
    public static String formatStackTrace(Throwable t) {
        return getStackTrace(t);
    }

    /**
     * The stack of the calling thread, for logging where a call came from.
     */
    public static String currentStackTrace() {
        return getStackTrace(new Throwable("Current stack"));
    }

    /**
     * The message of the innermost cause, or its class name when it has no message.
     */
    public static String getRootMessage(Throwable t) {
        Throwable root = t;
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        return root.getMessage() != null ? root.getMessage() : root.getClass().getName();
    }

    /**
     * One-line text of a value for logs: arrays list their elements, exceptions give their class
     * and message, anything else its toString.
     */
    public static String describe(Object value) {
        if (value instanceof Object[]) {
            return Arrays.deepToString((Object[]) value);
        }
        return String.valueOf(value);
    }

    public static String format(Collection<?> values) {
        return String.valueOf(values);
    }

    public static String formatArray(Object[] values) {
        return Arrays.toString(values);
    }

    public static String formatList(Collection<?> values) {
        return String.valueOf(values);
    }

    /**
     * Each element through the format, e.g. "[1.0000, 2.5000]"; nulls print as "null".
     */
    public static String formatList(Collection<?> values, Format format) {
        if (values == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        for (Iterator<?> it = values.iterator(); it.hasNext();) {
            Object value = it.next();
            sb.append(value == null ? "null" : format.format(toFormattable(value)));
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        return sb.append("]").toString();
    }

    private static Object toFormattable(Object value) {
        if (value instanceof com.norlanix.base.Money) {
            return ((com.norlanix.base.Money) value).getValue();
        }
        return value;
    }

    public static String join(Iterable<?> values) {
        return join(values, ", ");
    }

    public static String join(Iterable<?> values, String separator) {
        if (values == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(value);
        }
        return sb.toString();
    }

    public static String join(Object[] values) {
        return join(values, ", ");
    }

    public static String join(Object[] values, String separator) {
        return values == null ? "" : join(Arrays.asList(values), separator);
    }

    /**
     * Replaces all but the last visible characters with '*', e.g. mask("12345", 2) gives
     * "***45". Null stays null.
     */
    public static String mask(String text, int visible) {
        if (text == null) {
            return null;
        }
        int hidden = Math.max(0, text.length() - visible);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hidden; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(hidden)).toString();
    }

    /**
     * Keeps only the last characters behind "...", e.g. shorten("123456", 3) gives "...456".
     */
    public static String shorten(String text, int keep) {
        if (text == null || text.length() <= keep) {
            return text;
        }
        return "..." + text.substring(text.length() - keep);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Pads with spaces on the left to the width; longer text is kept whole.
     */
    public static String padLeft(String text, int width) {
        StringBuilder sb = new StringBuilder();
        for (int i = String.valueOf(text).length(); i < width; i++) {
            sb.append(' ');
        }
        return sb.append(text).toString();
    }

    public static String padRight(String text, int width) {
        StringBuilder sb = new StringBuilder().append(text);
        while (sb.length() < width) {
            sb.append(' ');
        }
        return sb.toString();
    }

    /**
     * Natural order with null first.
     */
    public static int compareStrings(String a, String b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        return a.compareTo(b);
    }

    /**
     * Case-insensitive, null first.
     */
    public static int compareNames(String a, String b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        return a.compareToIgnoreCase(b);
    }

    public static int compareExchanges(String a, String b) {
        return compareNames(a, b);
    }

    /**
     * By code, null first.
     */
    public static int compareCurrencies(Currency a, Currency b) {
        return compareStrings(a == null ? null : a.getCode(), b == null ? null : b.getCode());
    }
}
