/*
 * Base chart dataset for indicator arrays aligned to quotes. X comes from each quote's date and Y
 * from the indicator array, and start and end values equal the point itself. Subclasses pass the
 * TA-Lib lookback as startIndex, so valueAt can translate chart indexes into array positions.
 */
package app.ui;

import org.jfree.data.Range;
import com.norlanix.quotes.historical.HistoricalQuote;
import java.util.List;

public abstract class IndicatorSeries extends QuoteSeries {
  protected double values[];
  /**
   * Lookback of the indicator array, so entry 0 corresponds to quote offset2.
   */
  protected int offset2;
  protected IndicatorSeries(List<HistoricalQuote> data, int baseIndex, long xInterval, Range xRange, int startIndex, double values[]) {
    super(data, baseIndex, xInterval, xRange);
    this.offset2 = startIndex;
    this.values = values;
  }
  @Override
  public int getSeriesCount() {
    return 1;
  }
  
  @Override
  public Number getX(int series, int index) {
    HistoricalQuote quote = quoteAt(index);
    // Epoch milliseconds of the quote's date.
    return quote.getDate().getTime();
  }
  
  
  @Override
  public Number getY(int series, int index) {
    return valueAt(index, values);
  }
  
  @Override
  public Number getEndX(int series, int index) {
    return getX(series, index);
  }

  @Override
  public Number getEndY(int series, int index) {
    return getY(series, index);
  }

  @Override
  public Number getStartX(int series, int index) {
    return getX(series, index);
  }

  @Override
  public Number getStartY(int series, int index) {
    return getY(series, index);
  }
  
  // The indicator array begins startIndex quotes into the data, so shift the series index accordingly
  protected Number valueAt(int seriesIndex, double []src) {
    // For example, with an inherited offset of 100 and offset2 of 19, chart index 0 reads entry
    // 81. Positions outside src return null instead of throwing.
    final int index = seriesIndex+offset-offset2;   
    return (index<src.length && index>=0)?src[index]:null;
  }
}
