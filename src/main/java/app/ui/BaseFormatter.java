/*
 * Renders values as text for subclass formatters: it puts a currency symbol on a number string,
 * turns boxed numbers into text with a caller-supplied DecimalFormat, and hands dates to date
 * formatters. Each numeric type has its own sentinel for a missing value, which becomes "NA". The
 * two number helpers disagree on Money: formatNumber treats only the shared NONE instance as
 * missing, while formatNumberOrNa checks for a null inner value.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;

import java.text.DecimalFormat;

public abstract class BaseFormatter implements ValueFormatterApi
{
    public String format(Object value)
    {
        return TextFormat.format(value);
    }

    /**
     * A null value gives "NA" and a null currency returns the value unchanged. Otherwise the
     * listed currencies get a symbol, and any other constant uses the fallback, so "12.50" becomes
     * "12.50 " followed by the constant's toString.
     */
    protected static String formatWithCurrency(String value, Currency currency)
    {
        if(value == null)
        {
            return "NA";
        }

        if(currency == null)
        {
            return value;
        }

        switch(currency)
        {
            case USD:   return String.format("$%s", value);
            case CAD:   return String.format("C$%s", value);
            case GBP:   return String.format("\u00A3%s", value);
            // GBPD uses the same pound sign as GBP.
            case GBPD:  return String.format("\u00A3%s", value);
            case AUD:   return String.format("AU$%s", value);
            case NZD:   return String.format("NZ$%s", value);
            // The euro sign follows the number, e.g. "12.50€".
            case EUR:   return String.format("%s\u20AC", value);
            case JPY:   return String.format("\u00A5%s", value);
            default:    return String.format("%s %s", value, currency);
        }
    }

    /**
     * Dispatches on an exact class match, not instanceof. Strings are returned as they are, and
     * any other class, such as BigDecimal, gives null rather than "NA", so callers must handle
     * both.
     */
    protected String formatNumber( Object number, DecimalFormat decimalFormat )
    {
      if(number == null) {
        return "NA";
      }
      // This is an identity test, so a separate Money equal in value to NONE is still formatted.
      if(number.getClass() == Money.class) {
        // sentinel for a missing value
        if( ((Money) number) == com.norlanix.base.MoneyConstants.NONE ) {
          return "NA";
        }
        else {
          return decimalFormat.format(((Money) number).getValue());
        }
      }
      else if(number.getClass() == Double.class) {
        // sentinel for a missing value
        if( ((Double)number).doubleValue() == Float.MIN_VALUE ) {
          // The float constant widens to about 1.4e-45 as a double, so only that exact double maps
          // to "NA"; 0.0 is formatted normally.
          return "NA";
        }
        else {
          return decimalFormat.format(number);
        }
      }
      else if(number.getClass() == Integer.class) {
        // Integer.MIN_VALUE (-2147483648) is the only int shown as "NA".
        if( ((Integer)number).intValue() == Integer.MIN_VALUE ) {
          return "NA";
        }
        else {
          return decimalFormat.format(number);
        }
      }
      else if(number.getClass() == Long.class) {
        if( ((Long)number).longValue() == Long.MIN_VALUE ) {
          return "NA";
        }
        else {
          return decimalFormat.format(number);
        }
      }
      else if(number.getClass() == Float.class) {
        if( ((Float)number).floatValue() == Float.MIN_VALUE ) {
          return "NA";
        }
        else {
          return decimalFormat.format(number);
        }
      }
      else if(number.getClass() == String.class)
      {
          return (String)number;
      }

      return null;
    }

    /**
     * Both overloads only delegate; which one runs depends on the static type of the formatter
     * argument at the call site.
     */
    protected String formatUsing(Object number, DateFormatter3 dateFormatter)
    {
        return dateFormatter.format(number);
    }

    protected String formatUsing(Object dateTime, DateTimeFormatter dateTimeFormatter)
    {
        return dateTimeFormatter.format(dateTime);
    }

    /**
     * Renders the value in the specified object with the specified formatter unless the value is null or matches
     * a known NULL value: a {@link Money} without value, {@link Float#MIN_VALUE} for doubles and floats,
     * {@link Long#MIN_VALUE} or {@link Integer#MIN_VALUE}.
     *
     * @param number object containing value to format
     * @param decimalFormat formatter
     * @return string containing rendered value or "NA" if {@code number} is null or matches a null value; null if
     * value type is not recognized
     */
    protected String formatNumberOrNa(Object number, DecimalFormat decimalFormat)
    {
        if (number == null)
        {
            return "NA";
        }

        // Each branch returns, so the Integer test standing as a separate if does not change the
        // result.
        if (number.getClass() == Integer.class)
        {
            Integer value = (Integer) number;
            // value unboxes here, so this is a numeric comparison and not a reference comparison.
            return value == Integer.MIN_VALUE ? "NA" : decimalFormat.format(number);
        }
        if (number.getClass() == Long.class)
        {
            Long value = (Long) number;
            return value == Long.MIN_VALUE ? "NA" : decimalFormat.format(number);
        }
        else if (number.getClass() == Money.class)
        {
            Money value = (Money) number;
            // Here Money counts as missing when its inner value is null, whatever instance it is.
            return value.getValue() == null ? "NA" : decimalFormat.format(value.getValue());
        }
        else if (number.getClass() == Double.class)
        {
            Double value = (Double) number;
            // The Double unboxes and Float.MIN_VALUE widens, so this matches the same sentinel
            // that formatNumber uses.
            return value == Float.MIN_VALUE ? "NA" : decimalFormat.format(number);
        }
        else if (number.getClass() == Float.class)
        {
            Float value = (Float) number;
            return value == Float.MIN_VALUE ? "NA" : decimalFormat.format(number);
        }
        else if (number.getClass() == String.class)
        {
            return (String) number;
        }

        // An unrecognized class gives null, the same as in formatNumber.
        return null;
    }
}
