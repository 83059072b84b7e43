package app.ui;

import com.norlanix.base.Money;

import java.util.Date;

import org.joda.time.DateTimeConstants;
import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Day counts and return arithmetic on Money values.
 */
public class MoneyMath {

    /**
     * Calendar days from start to end; a null end means today, a null start gives 0.
     */
    public static int countDays(Date start, Date end) {
        if (start == null) {
            return 0;
        }
        LocalDate to = end == null ? new LocalDate() : new LocalDate(end);
        return Days.daysBetween(new LocalDate(start), to).getDays();
    }

    /**
     * Weekdays (Monday to Friday) after start up to and including end; a null end means today,
     * a null start gives 0. From a Friday to the next Monday is one weekday.
     */
    public static long countWeekdays(Date start, Date end) {
        if (start == null) {
            return 0L;
        }
        LocalDate from = new LocalDate(start);
        LocalDate to = end == null ? new LocalDate() : new LocalDate(end);
        int days = Days.daysBetween(from, to).getDays();
        if (days <= 0) {
            return 0L;
        }
        long count = (days / 7) * 5L;
        LocalDate d = from.plusDays((days / 7) * 7);
        while (d.isBefore(to)) {
            d = d.plusDays(1);
            if (d.getDayOfWeek() < DateTimeConstants.SATURDAY) {
                count++;
            }
        }
        return count;
    }

    /**
     * 1 divided by the value, e.g. an exchange rate of 0.8 gives 1.25. Zero stays zero.
     */
    public static Money invert(Money value) {
        if (value.isZero()) {
            return Money.zero;
        }
        return Money.one.divide(value);
    }

    /**
     * The yearly return in percent of growing from beginning to ending over the days:
     * ((ending / beginning)^(365 / days) - 1) x 100. When that cannot be computed (no days, or a
     * negative ratio) the plain return over the period is given instead.
     */
    public static Money annualizedReturn(Money ending, Money beginning, int days) {
        double ratio = ending.divide(beginning).toDouble();
        double annual = days > 0 ? Math.pow(ratio, 365.0d / days) : Double.NaN;
        if (Double.isNaN(annual) || Double.isInfinite(annual)) {
            annual = ratio;
        }
        return new Money(Double.valueOf(annual - 1)).multiply(Money.hundred);
    }

    /**
     * The yearly return in percent of a growth factor reached over the days, e.g. 1.21 over two
     * years gives 10.
     */
    public static Money annualizeDays(Money growth, int days) {
        return annualizedReturn(growth, Money.one, days);
    }
}
