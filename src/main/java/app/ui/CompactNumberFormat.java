/*
 * Formats counts as short text with a B, M or T suffix. The double overload truncates to long and
 * delegates, so both paths use the same thresholds.
 */
package app.ui;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

public class CompactNumberFormat extends NumberFormat {

    @Override
    public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {
        return format((long) number, toAppendTo, pos);
    }

    @Override
    public StringBuffer format(long volume, StringBuffer buf, FieldPosition pos) {
        // Thresholds are checked from the largest down, and values are truncated, not rounded:
        // 1999999 prints "1M" and 250000 prints "250T", while 99999 and any negative value print
        // in full.
        if (volume >= 1000000000L) {
            buf.append(String.format("%dB", (int) (volume / 1E9D)));
        } else if (volume >= 1000000) {
            buf.append(String.format("%dM", (int) (volume / 1E6D)));
        } else if (volume >= 100000) {
            buf.append(String.format("%dT", (int) (volume / 1E3D)));
        } else {
            buf.append(String.valueOf(volume));
        }
        return buf;
    }

    @Override
    public Number parse(String source, ParsePosition parsePosition) {
        return null;
    }
}
