/*
 * Keeps one process-wide ValueFormatter and DecimalFormat in static fields and routes values to
 * them, by field type or through one-line delegating methods. initialize or initializeFromSpec
 * must run first, since both fields stay null until then and any method that reaches them throws
 * NullPointerException. A few helpers, such as sign, appendNote and escapeAmpersand, do not use
 * this state.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class Formats
{
    /**
     * Replaced as a whole on each initialize call, so every caller sees the latest settings.
     */
    protected static ValueFormatter settings;
    protected static DecimalFormat decimalFormat;

    public static void initialize(boolean SeparatorUsed,
                           int SignificantDigits,
                           int PlainDigits,
                           int CurrencyDecimalDigits,
                           int SharesDecimalDigits,
                           int BaseDecimalDigits) {

        settings = new ValueFormatter(
                SeparatorUsed,
                SignificantDigits,
                PlainDigits,
                CurrencyDecimalDigits,
                SharesDecimalDigits,
                BaseDecimalDigits
        );

        // The decimal format is rebuilt with a fixed pattern and does not depend on these
        // arguments.
        initDecimalFormat();
    }

    public static void initializeFromSpec(String format) {
        settings = ValueFormatter.fromString(format);
        initDecimalFormat();
    }

    protected static void initDecimalFormat()
    {
        // At least one digit on each side of the point and at most eight fraction digits, with no
        // grouping, so 5 renders as "5.0" and 1/3 as "0.33333333".
        decimalFormat = new DecimalFormat("0.0#######");
        // Ties at the eighth fraction digit round to the even neighbour.
        decimalFormat.setRoundingMode(RoundingMode.HALF_EVEN);
    }

    public static ValueFormatter getSettings() {
      return( settings );
    }

    public static int sign(Money decimal) {
      int sign = 0;

      // Money.min is tested first, so it yields 0 whatever amount it holds; other values give 0
      // when zero, else 1 or -1.
      if(decimal.matches(Money.min)) {
        sign = 0;
      }
      else if(decimal.isNonZero()) {
        sign = decimal.isAboveZero() ? 1 : -1;
      }

      return sign;
    }

    public static String formatByType(Object object, FieldType fieldType) {
        String result = null;

        // A null fieldType throws NullPointerException from the switch, and any unlisted type
        // falls through to formatDefault.
        switch (fieldType) {
            case DATE:
                result = formatDate(object);
                break;
            case DATE_EASTERN:
                result = formatEasternDate(object);
                break;
            case DATE_TIME:
                result = formatDateTime(object);
                break;
            case DECIMAL:
            case CURRENCY:
            case SHARES:
                // The cast throws ClassCastException unless the object is a Money.
                result = formatMoney((Money) object);
                break;
            case INTEGER:
                result = formatInteger(object);
                break;
            case PERCENT:
                result = formatPercent(object);
                break;
            case LONGACK:
                result = formatLongAck(object);
                break;
            default:
                result = formatDefault(object);
                break;
        }

        return( result );
    }

    public static String formatGeneral(Object anything) {
        String result = null;

        result = settings.formatDecimal(anything);

        return result;
    }

    public static String formatInteger(Object anything) {
        String result = null;

        result = settings.formatInteger(anything);

        return result;
    }

    public static String formatCurrency(Object anything) {
        String result = null;

        result = settings.formatDate(anything);

        return result;
    }

    public static String formatDate(Object anything) {
        String result = null;

        result = settings.formatDate(anything);

        return result;
    }

    public static String formatEasternDate(Object anything) {
        String result = null;

        result = settings.formatDateEastern(anything);

        return result;
    }

    public static String formatDateTime(Object anything) {
        String result = null;

        result = settings.formatDateTime(anything);

        return result;
    }

    public static String formatPercent(Object anything) {
        String result = null;

        result = settings.formatPercent(anything);

        return result;
    }

    public static String formatDefault(Object anything) {
        String result = null;

        result = settings.formatString(anything);

        return result;
    }

    public static String formatLongAck(Object anything) {
        String result = null;

        result = settings.formatCurrency( anything );

        return result;
    }

    public static String formatWithCurrencyCode(Object anything, Currency currency) {
        return( Formats.settings.formatCurrencyStyled(anything, currency) );
    }

    public static Money convertToBase(Money value)
    {
        // The scale comes from the current settings' secondary digit count, so results change
        // after a re-initialize.
        return value.withScale(settings.getSecondaryDigits());

    }

    public static String formatDateShort(Object anything) {
        return( settings.formatShares(anything) );
    }

    public static String formatTimeOnly(Object anything) {
        return( settings.formatCurrencyDecimal(anything) );
    }

    public static String formatPlain(Object anything) {
        return( settings.formatNumeric(anything) );
    }

    /**
     * A null note gives "" and discards old. A null or blank old gives the note, and an empty note
     * keeps old. Otherwise the note is appended, e.g. note "x" and old "Buy" give "Buy  (x)".
     */
    public static String appendNote(String note, String old) {
        String result = old;

		    if(note != null) {
			    if((result == null) || result.trim().equals("")) {
				    result = note;
			    } else if(!note.equals("")) {
				    result += "  (" + note + ")";
			    }
		    } else {
			    result = "";
		    }

        return result;
    }

    // doubles every ampersand
    public static String escapeAmpersand(String original) {
      // For example "A&B" becomes "A&&B"; a null argument throws NullPointerException.
      return( original.replace("&", "&&") );
  }

    public static String formatMoney(Money value)
    {
        // An identity test: only the Money.min instance gives the empty string, where
        // BaseFormatter gives "NA"; a null value throws NullPointerException at getValue.
        if (value == Money.min)
        {
            return "";
        }
        return decimalFormat.format(value.getValue());
    }
}
