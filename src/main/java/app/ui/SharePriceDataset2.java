/*
 * Presents the underlying quotes as a single-series XY dataset. Each item's x is its quote date
 * and its y comes from the superclass's toNumber, with an x interval of half a step on each side
 * of the date.
 */
package app.ui;

import org.jfree.data.Range;
import java.util.List;

import com.norlanix.quotes.historical.HistoricalQuote;

/**
 * A dataset containing the share price from an underlying list of <code>HistoricalQuote</code> objects.
 */
public class SharePriceDataset2 extends RangedQuoteSeries
{
    public SharePriceDataset2(List<HistoricalQuote> quotes, int baseIndex, long period,
                              Range priceRange, Range volumeRange){
        super(quotes, baseIndex, period, priceRange, volumeRange);
    }

    @Override
    public int getSeriesCount(){
        // Always one series, so the series argument of the accessors below is ignored.
        return 1;
    }

    @Override
    public String label(int item){
        // The label is the first quote's symbol; a null or empty list falls back to "Share Price".
        if(quotes!=null && quotes.size()>0){
            return quotes.get(0).getSymbol();
        }
        else{
            return "Share Price";
        }
    }

    public Number getX(int series, int item){
        // Milliseconds since the epoch, as Date.getTime returns them.
        return quoteAt(item).getDate().getTime();
    }

    @Override
    public Number getY(int series, int item){
        return toNumber(quoteAt(item));
    }

    @Override
    public Number getStartX(int series, int item){
        // ChartMath computes the interval edges from the item's date and startX.
        return ChartMath.halfStepBefore(quoteAt(item).getDate(), startX);
    }

    @Override
    public Number getEndX(int series, int item){
        return ChartMath.halfStepAfter(quoteAt(item).getDate(), startX);
    }

    /**
     * Returns the same price as getY, so no adjustment is applied here.
     */
    @Override
    public Number getStartY(int series, int item){
        return getY(series, item);
    }

    @Override
    public Number getEndY(int series, int item){
        return getY(series, item);
    }
}
