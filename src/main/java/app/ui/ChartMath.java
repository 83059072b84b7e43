/*
 * Small numeric helpers for chart drawing: widening a time point by half a step on either side,
 * and converting between a value and its percentage change from a base. It also decides whether a
 * live quote is newer than the latest stored daily quote, which HistoricalDataProvider checks
 * before appending a live bar.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.DateUtils;

import java.util.Date;
import org.joda.time.DateTime;

public class ChartMath {

    /**
     * Integer division truncates an odd step, so step 5 shifts by 2. With t at 100000 ms and step
     * 60000, the two bounds are 70000 and 130000.
     */
    public static Number halfStepBefore(Date t, long step) {
        return t.getTime() - (step / 2);
    }

    public static Number halfStepAfter(Date t, long step) {
        return t.getTime() + (step / 2);
    }

    public static double halfStepBefore(long t, long step) {
        return t - (step / 2);
    }

    public static double halfStepAfter(long t, long step) {
        return t + (step / 2);
    }

    /**
     * Divides by the absolute base so the sign follows the direction of movement even for negative
     * bases: base -50 and value -25 give +50. A zero base yields an infinite or NaN result.
     */
    public static Double percentChange(double value, double base) {
        return ((value - base) / Math.abs(base)) * 100D;
    }

    /**
     * Inverse of percentChange: base 80 and 25 percent give 20 + 80 = 100.
     */
    public static Double applyPercent(double percent, double base) {
        return ((percent / 100D) * Math.abs(base)) + base;
    }

    public static boolean isLiveNewer(com.norlanix.quotes.historical.HistoricalQuote hq, com.norlanix.quotes.live.Quote lq) {

        if (hq == null || lq == null) {
            return false;
        }
        if (!lq.isValid()) {
            return false;
        }
        if (lq.getTradeDate() == null) {
            return false;
        }
        // The currency comes from the fundamentals when they carry one; otherwise it stays USD.
        com.norlanix.quotes.fundamentals.FundamentalsQuote fq = LiveQuoteService.getFundamentals(lq.getSymbol());
        Currency ccy = Currency.USD;
        if (fq != null && fq.getCurrency() != null) {
            ccy = fq.getCurrency();
        }

        DateTime hqDate = new DateTime(hq.getDate().getTime());
        DateTime lqDate = null;
        // Joda keeps the same instant in both branches. The zone only changes the calendar fields
        // compareDates sees, so USD trades are read on the eastern clock and all others on the JVM
        // default zone.
        if (ccy == Currency.USD) {
            lqDate = new DateTime(lq.getTradeDate(), DateUtils.easternZone);
        } else {
            lqDate = new DateTime(lq.getTradeDate().getTime());
        }
        // True only when compareDates returns exactly -1 for the stored date against the live one.
        return DateUtils.compareDates(hqDate, lqDate) == -1;
    }
}
