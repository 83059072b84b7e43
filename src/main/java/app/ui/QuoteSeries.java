/*
 * Base for chart series over a shared quote list. It exposes only the quotes from a base offset
 * onward, so item i is list entry i + offset. The domain bounds are a fixed range supplied at
 * construction, and the scale is the adjusted close of the first visible quote.
 */
package app.ui;

import org.jfree.data.xy.AbstractIntervalXYDataset;
import org.jfree.data.xy.XYDomainInfo;
import org.jfree.data.Range;
import java.util.List;

public abstract class QuoteSeries extends AbstractIntervalXYDataset implements XYDomainInfo {

    protected final List<com.norlanix.quotes.historical.HistoricalQuote> quotes;
    protected final int offset;
    protected final long startX;
    protected final Range range;
    protected final double scale;

    protected QuoteSeries(List<com.norlanix.quotes.historical.HistoricalQuote> quotes, int baseIndex, long startX, Range range) {
        this.quotes = quotes;
        this.offset = baseIndex;
        this.startX = startX;
        this.range = range;
        // Needs a quote at the offset, since List.get throws otherwise.
        this.scale = firstQuote().getAdjClose();
    }

    public abstract String label(int index);

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Lists every quote, including those before the offset.
        for (com.norlanix.quotes.historical.HistoricalQuote q : quotes) {
            sb.append(q.getAdjClose()).append(";").append(q.getClose()).append(";");
            sb.append(q.getDate()).append("\n");
        }
        return sb.toString();
    }

    @Override
    public Comparable getSeriesKey(int index) {
        return label(index);
    }

    @Override
    public int getItemCount(int idx) {
        // Returns the same count for every series index, excluding quotes before the offset.
        return quotes.size() - offset;
    }

    public double getScale() {
        return scale;
    }

    public com.norlanix.quotes.historical.HistoricalQuote quoteAt(int idx) {
        return this.quotes.get(idx + this.offset);
    }

    public com.norlanix.quotes.historical.HistoricalQuote firstQuote() {
        return quoteAt(0);
    }

    /**
     * Both overloads ignore their arguments and return the range given to the constructor.
     */
    public Range getDomainBounds(boolean x) {
        return range;
    }

    @Override
    public Range getDomainBounds(List series, boolean useOffset) {
        return range;
    }
}
