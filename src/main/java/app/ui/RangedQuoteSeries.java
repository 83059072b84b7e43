package app.ui;

import java.util.List;

/**
 * Adds a fixed volume range; both getVolumeRange overloads ignore their arguments.
 */
public abstract class RangedQuoteSeries extends QuoteSeries implements ValueRangeInfo, VisibleValueRangeInfo {

    protected ValueRange volumeRange;

    protected RangedQuoteSeries(List<com.norlanix.quotes.historical.HistoricalQuote> quotes, int offset, long startX, ValueRange volumeRange, ValueRange range) {
        super(quotes, offset, startX, range);
        this.volumeRange = volumeRange;
    }

    /**
     * Values come from the adjusted close, not the raw close.
     */
    public Number toNumber(com.norlanix.quotes.historical.HistoricalQuote q) {
        return q.getAdjClose();
    }

    @Override
    public ValueRange getVolumeRange(boolean x) {
        return volumeRange;
    }

    @Override
    public ValueRange getVolumeRange(List series, ValueRange range, boolean useOffset) {
        return volumeRange;
    }
}
