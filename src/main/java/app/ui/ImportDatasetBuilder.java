/*
 * Receives fetched intraday bars through QuoteSink and wraps each one with its time zone, because
 * PeriodDatasetBuilder.add casts every quote to ZonedQuote to key it by the minute in that zone.
 */
package app.ui;

import java.util.Date;
import java.util.TimeZone;

class ImportDatasetBuilder extends PeriodDatasetBuilder implements QuoteSink {

    public ImportDatasetBuilder(int maxRows, RangePreset frequency, Date minDate) {
        super(maxRows, frequency, minDate);
    }

    @Override
    public void update(String symbol, Date date, double open, double high, double low, double close, long volume, TimeZone tz) {
        ZonedQuoteImpl hq = new ZonedQuoteImpl(symbol, date, open, high, low, close, volume, tz);
        add(hq);
    }
}
