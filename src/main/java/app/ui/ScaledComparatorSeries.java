/*
 * Price dataset whose Y values are closes multiplied by scale divided by the superclass's
 * getScale(), with the inherited volumeRange scaled the same way. For example, scale 200 with
 * getScale() 50 gives a factor of 4, so a close of 55 plots at 220.
 */
package app.ui;

import org.jfree.data.Range;
import com.norlanix.quotes.historical.HistoricalQuote;
import java.util.List;

public class ScaledComparatorSeries extends SharePriceDataset2 {
  final double scale2;
  
  public ScaledComparatorSeries(List<HistoricalQuote> data, int baseIndex,
      long xInterval, Range initialRange, Range rangeOfAxis, double scale) {
    super(data, baseIndex, xInterval, initialRange, rangeOfAxis);
    this.scale2 = scale/this.getScale();
    this.volumeRange = scaleRange(initialRange, scale2);
  }
  
  private Range scaleRange(Range one, double scale2) {
    return new Range(one.getLowerBound()*scale2, one.getUpperBound()*scale2);
  }
  
  @Override
  public Number getY(int series, int index) {
    // Ignores the series index and always returns the scaled close.
    return toNumber(this.quoteAt(index));
  }
  @Override
  public Number toNumber(HistoricalQuote quote) {
    return quote.getClose()*scale2;
  }
}
