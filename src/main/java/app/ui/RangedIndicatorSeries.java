/*
 * Indicator dataset that reports a fixed Y range, computed by the indicator before construction,
 * whatever series or flags are asked for. The axis range is passed to the superclass as its X
 * range, while initialRange becomes the value bounds.
 */
package app.ui;

import org.jfree.data.Range;
import org.jfree.data.xy.XYRangeInfo;
import com.norlanix.quotes.historical.HistoricalQuote;
import java.util.List;

public abstract class RangedIndicatorSeries extends IndicatorSeries implements XYRangeInfo {
  protected RangedIndicatorSeries(List<HistoricalQuote> data, int baseIndex, long xInterval,
      Range initialRange, Range rangeOfAxis, int startIndex, double[] values) {
    super(data, baseIndex, xInterval, rangeOfAxis, startIndex, values);
    range = initialRange;
  }
  final Range range;
  
  public Range getRangeBounds(boolean rangeOnly) {
    return range;
  }
  @Override
  public Range getRangeBounds(List series, Range initialRange, boolean includeInterval) {
    return range;
  }
}
