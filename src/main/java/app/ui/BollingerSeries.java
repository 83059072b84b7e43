/*
 * Chart dataset for BollingerBands that exposes the upper band as series 0 and the lower band as
 * series 1, each mapped through valueAt with the lookback start index. The middle band array is
 * handed to the superclass, but getY does not return it.
 */
package app.ui;

import org.jfree.data.Range;
import com.norlanix.quotes.historical.HistoricalQuote;
import java.util.List;

public class BollingerSeries extends RangedIndicatorSeries {

  double upperValues[];
  double lowerValues[];
  final BollingerBands owner;
  
  protected BollingerSeries(BollingerBands owner, List<HistoricalQuote> data, int baseIndex, long xInterval, Range initialRange,
      Range rangeOfAxis, int startIndex, double[] upperValues, double values[], double[] lowerValues) {
    super(data, baseIndex, xInterval, initialRange, rangeOfAxis, startIndex, values);
    this.owner = owner;
    this.upperValues = upperValues;
    this.lowerValues = lowerValues;
  }
  
  @Override
  public String label(int seriesIndex) {
    return owner.getDisplayName();
  }

  @Override
  public int getSeriesCount() {
    return 2;
  }
  @Override
  public Number getY(int series, int index) {
    // Any series index other than 0 or 1 yields null.
    switch(series) {
    case 0:
      return valueAt(index, upperValues);
    case 1:
      return valueAt(index, lowerValues);
    default:
      return null;
    }
  }

}
