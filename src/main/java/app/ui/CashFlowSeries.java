package app.ui;

import java.util.Calendar;

/**
 * Dated cash flows for the return root finder: the amounts, their dates as day counts, and the
 * first guess, given as a rate and held as the growth factor that the finder searches (0.10 becomes
 * 1.10).
 */
public class CashFlowSeries {

    private static final double MILLIS_PER_DAY = 86400000.0;

    final int size;
    final double guess;
    final double[] amounts;
    final double[] dates;

    public CashFlowSeries(int size, double guess, double[] amounts, double[] dates) {
        this.size = size;
        this.guess = 1 + guess;
        this.amounts = amounts;
        this.dates = dates;
    }

    /**
     * The date as days since the epoch, counted in the calendar's own time zone.
     */
    public static double toTimeValue(Calendar date) {
        long millis = date.getTimeInMillis() + date.get(Calendar.ZONE_OFFSET) + date.get(Calendar.DST_OFFSET);
        return Math.floor(millis / MILLIS_PER_DAY);
    }
}
