/*
 * Quote series that also reports y bounds: it returns the volumeRange given at construction for
 * every range query, and uses a quote's adjusted close as its plotted value.
 */
package app.ui;

import org.jfree.data.xy.XYRangeInfo;
import org.jfree.data.Range;
import java.util.List;

public abstract class RangedQuoteSeries extends QuoteSeries implements XYRangeInfo {

    protected Range volumeRange;

    /**
     * The range argument becomes the domain bounds in QuoteSeries, while volumeRange answers the
     * range-bounds calls.
     */
    protected RangedQuoteSeries(List<com.norlanix.quotes.historical.HistoricalQuote> quotes, int offset, long startX, Range volumeRange, Range range) {
        super(quotes, offset, startX, range);
        this.volumeRange = volumeRange;
    }

    public Number toNumber(com.norlanix.quotes.historical.HistoricalQuote q) {
        return q.getAdjClose();
    }

    public Range getRangeBounds(boolean x) {
        return volumeRange;
    }

    @Override
    public Range getRangeBounds(List series, Range range, boolean useOffset) {
        return volumeRange;
    }
}
