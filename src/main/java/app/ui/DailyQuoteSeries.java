/*
 * Builds a chart Dataset from quotes in their stored order, taking the high/low and close ranges
 * over the quotes dated on or after asOf and logging each date and the running bounds at debug
 * level. The transactions and portfolio it carries are set by
 * HistoricalQuoteProvider.createSeries.
 */
package app.ui;

import org.jfree.data.Range;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.norlanix.quotes.historical.HistoricalQuote;
import org.joda.time.DateTime;

public class DailyQuoteSeries extends DailyDatasetBuilder {
    List<TransactionModel> transactions;
    PortfolioModel portfolio;

    public DailyQuoteSeries(int length, Date asOf) {
        super(length, asOf);
    }

    public void setTransactions(List<TransactionModel> transactions) {
        this.transactions = transactions;
    }

    public void setPortfolio(PortfolioModel portfolio) {
        this.portfolio = portfolio;
    }

    private static final Logger log = LoggerFactory.getLogger(DailyQuoteSeries.class);

    @Override
    public Dataset build(Date asOf) {
        // Infinite seeds let the first matching quote set both bounds. If no quote is on or after
        // asOf, null ranges let Dataset take them from its base quote, as DailyDatasetBuilder does.
        double maxHigh = Double.NEGATIVE_INFINITY;
        double minLow = Double.POSITIVE_INFINITY;
        double maxClose = Double.NEGATIVE_INFINITY;
        double minClose = Double.POSITIVE_INFINITY;
        // asOf and each quote date are turned into Calendars so DateUtil can compare them.
        Calendar end = DateUtil.toCalendar(asOf);
        for (HistoricalQuote q : quotes) {
            log.debug(new DateTime(q.getDate().getTime()).toString("yyyy-MM-dd"));
            if (DateUtil.isOnOrAfter(DateUtil.toCalendar(q.getDate()), end)) {
                log.debug("  {}", q.toString());
                maxHigh = Math.max(maxHigh, q.getHigh());
                minLow = Math.min(minLow, q.getLow());
                maxClose = Math.max(maxClose, q.getClose());
                minClose = Math.min(minClose, q.getClose());
                // After matching quotes with lows 10 and 12 and highs 15 and 14, this logs
                // 10.0x15.0 for the price bounds.
                log.debug("  {}x{} : {}x{}", minLow, maxHigh, minClose, maxClose);
            }
        }
        // Still shows the infinite seeds here when no quote matched.
        log.debug("END: {}x{} : {}x{}", minLow, maxHigh, minClose, maxClose);
        if (minLow > maxHigh) {
            return new DailyDataset(quotes, quoteByKey, indexByKey, asOf, null, null, null);
        }
        // Volume bounds are not scanned here; they come from the inherited minVolume and
        // maxVolume.
        return new DailyDataset(quotes, quoteByKey, indexByKey, asOf, new Range(minLow, maxHigh), new Range(minClose, maxClose), new Range(minVolume, maxVolume));
    }
}
