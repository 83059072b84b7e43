/*
 * Computes Bollinger Bands over a dataset's closing prices with TA-Lib and draws the upper and
 * lower bands as an overlay on a stock chart's price plot. calculate, reached through
 * createDataset, fills the band arrays and wraps them in a BollingerSeries. updateAt and
 * addValueLabel later read the same arrays, shifting quote indexes back by the TA-Lib lookback
 * from getOffset. addToChart must run before applyColor, updateAt, onMouseExit or onEvent, because
 * it creates the renderer slot and the three markers those methods use. Parameters round-trip
 * through serialize and loadParams as TYPE;period;deviation.
 */
package app.ui;

import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.Range;
import org.jfree.chart.block.BlockContainer;
import org.jfree.data.xy.XYDataset;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.swt.ChartComposite;
import org.jfree.chart.title.CompositeTitle;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.block.FlowArrangement;
import com.tictactec.ta.lib.FuncUnstId;
import com.tictactec.ta.lib.MAType;
import com.tictactec.ta.lib.MInteger;
import com.tictactec.ta.lib.Core;
import java.awt.Color;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BollingerBands extends Indicator {
  private static final Logger LOG = LoggerFactory.getLogger(BollingerBands.class);
  /**
   * Writes at most two fraction digits with a dot separator, whatever the default locale, so 2.0
   * prints as "2" and 2.5 as "2.5" in both serialized text and display names.
   */
  private static final DecimalFormat FORMAT = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
  int period;
  double deviation;
  /**
   * Cached TA-Lib lookback, where null means not yet computed. getOffset fills it, and loadParams
   * resets it to null so that a changed period is picked up.
   */
  Integer offset = null;
  Dataset data = null;
  /**
   * Sized to the number of closes. TA-Lib writes its first output at index 0, so entry i belongs
   * to quote i+getOffset(), and only the first length-getOffset() entries hold output.
   */
  double upperBand[];
  double lowerBand[];
  String color = "blue";
  XYPlot context = null;
  CompositeTitle plot;
  /**
   * markerSeries is the close target checked in onEvent, while upperSeries and lowerSeries show
   * the band values at the hovered date.
   */
  IndicatorCloseMarker markerSeries;
  IndicatorCloseMarker upperSeries;
  IndicatorCloseMarker lowerSeries;
  
  /**
   * Defaults are 20 periods and 2 standard deviations, and loadParams keeps them when its input is
   * too short.
   */
  BollingerBands() {
    super(IndicatorType.BOLLINGER_BANDS);
    period = 20;
    deviation = 2.0;
  }
  public BollingerBands(int period, double deviation) {
    super(IndicatorType.BOLLINGER_BANDS);
    this.period = period;
    this.deviation = deviation;
  }
  public int getPeriod() {
    return period;
  }
  public double getDeviation() {
    return deviation;
  }
  @Override
  void loadParams(String strings[]) {
    if (strings.length>2) {
      try {
        period = Integer.valueOf(strings[1]);
      }
      catch (NumberFormatException ex) {
        LOG.warn("Can't convert '{}' to integer. Using default period={}", strings[1], 20);
      }
      try {
        this.deviation = Double.valueOf(strings[2]);
      }
      catch (NumberFormatException ex) {
        LOG.warn("Can't convert '{}' to integer. Using default deviation={}", strings[2], 2.0);
      }
        offset = null;
    }
    else {
      LOG.warn("Missing required initialization parameter. Using defaults for {}.", type.name());
    }
  }
  
  @Override
  public String serialize() {
    // For example, period 20 with deviation 2.0 gives BOLLINGER_BANDS;20;2, with the deviation
    // rounded to two decimals.
    return type.name()+";"+period+";"+FORMAT.format(deviation);
  }
  @Override
  public String getDisplayName() {
    return "BBands("+period+","+FORMAT.format(deviation)+")";
  }
  public String getDisplayName2() {
    return "Bollinger Bands("+period+","+FORMAT.format(deviation)+")";
  }
  public int getWarmupLength() {
    // For period 20 this asks for 80 quotes ahead of the shown range.
    return getPeriod()*4;
  }
  /**
   * Lookback for SMA-based bands with equal up and down deviations. For period 20 TA-Lib gives 19,
   * so the first band value belongs to the twentieth close.
   */
  public int getOffset() {
    if (offset==null) {
      offset = IndicatorFactory.getCalculator().bbandsLookback(getPeriod(), getDeviation(), getDeviation(), MAType.Sma);
    }
    return offset;
  }
  /**
   * Takes the minimum of the lower band and the maximum of the upper band over the visible part
   * only. The loop starts at the base index shifted back by the lookback and skips negatives, so
   * with baseIndex 100 and lookback 19 it scans from entry 81. When no entry qualifies, for
   * example when there are fewer closes than the period, the dataset's adjusted range is returned
   * so the axis still has bounds.
   */
  public Range getRange() {
    double max = Double.NEGATIVE_INFINITY;
    double min = Double.POSITIVE_INFINITY;
    for (int i=data.getBaseIndex()-getOffset();i<upperBand.length-getOffset();i++) {
      if (i>=0) {
        max = Math.max(max, upperBand[i]);
        min = Math.min(min, lowerBand[i]);
      }
    }
    if (min==Double.POSITIVE_INFINITY || max==Double.NEGATIVE_INFINITY) {
      return data.getAdjustedRange();
    }
    return new Range(min, max);
  }
  @Override
  public boolean isOverlay() {
    return true;
  }
  public IndicatorSeries calculate(Dataset data) {
    // Assigned before the null check, so a null dataset also clears the field and updateAt then
    // blanks the markers.
    this.data = data;
    if (data==null) {
      return null;
    }
    double values[] = data.closes();
    upperBand = new double[values.length];
    lowerBand = new double[values.length];
    
    Core c = IndicatorFactory.getCalculator();    
    c.SetUnstablePeriod(FuncUnstId.Ema, 0);
    
    // leftIndex and length receive TA-Lib's output begin index and count, and their starting
    // values are overwritten by the call.
    MInteger leftIndex = new MInteger();
    leftIndex.value = 1;
    MInteger length = new MInteger();
    length.value = 1;
    // The upper band goes to upperBand and the lower band to lowerBand. The middle band is written
    // into values, replacing the closes. The begin index is not read back, because getOffset
    // supplies the same shift.
    c.bbands(0, values.length-1, values, period, deviation, deviation, MAType.Sma, leftIndex, length, upperBand, values, lowerBand);
    Range range = getRange();
    // The series gets getOffset() as its start index, so valueAt can map chart indexes onto the
    // band arrays.
    return new BollingerSeries(this, data.getQuotes(), data.getBaseIndex(), data.getPeriod(), range, data.getXRange(), getOffset(), upperBand, values, lowerBand);
  }
  @Override
  public String getColorName() {
    return color;
  }
    
  /**
   * Stores the name for getColorName, then paints both renderer series and all three markers,
   * which requires addToChart to have run.
   */
  @Override
  public void applyColor(StockChart chart, String name) {
    color = name;
    Color color = ChartTheme2.getColor(name);
    
    chart.getPricePlot().getRenderer(getOrder()).setSeriesPaint(0, color);
    chart.getPricePlot().getRenderer(getOrder()).setSeriesPaint(1, color);
    markerSeries.setColor(color);
    upperSeries.setColor(color);
    lowerSeries.setColor(color);
    
  }
  @Override
  public void addToChart(StockChart chart, int order) {
    // Draws lines only, with no shapes. Series 0 and 1 of this renderer are the upper and lower
    // bands of BollingerSeries.
    XYLineAndShapeRenderer r = new XYLineAndShapeRenderer(true, false);
    r.setBaseShapesVisible(false);
    r.setBaseItemLabelsVisible(false);
    r.setPaint(ChartTheme2.primaryColor);
    
    // The renderer takes slot order on the price plot, and updateSeries and removeFromChart
    // address the same slot through getOrder.
    chart.getPricePlot().setRenderer(order, r);
    setOrder(order);

    // Title block holding the close marker followed by the U and L value markers in a flow layout.
    plot = new CompositeTitle(new BlockContainer(new FlowArrangement()));
    plot.setPadding(0, 0, 0, 0);
    markerSeries = new IndicatorCloseMarker(this, chart.getPalette(), true);
    markerSeries.setBackgroundPaint(ChartTheme2.defaultBackground);
    markerSeries.setColor(ChartTheme2.primaryColor);
    plot.getContainer().add(markerSeries);
    
    upperSeries = new IndicatorCloseMarker(this, chart.getPalette(), false, false);
    upperSeries.setBackgroundPaint(ChartTheme2.defaultBackground);
    upperSeries.setText("U");
    upperSeries.setColor(ChartTheme2.primaryColor);
    plot.getContainer().add(upperSeries);
    
    lowerSeries = new IndicatorCloseMarker(this, chart.getPalette(), false, false);
    lowerSeries.setBackgroundPaint(ChartTheme2.defaultBackground);
    lowerSeries.setText("L");
    lowerSeries.setColor(ChartTheme2.primaryColor);
    plot.getContainer().add(lowerSeries);
    
    chart.setIndicatorAnnotation(this, plot);
    r.setSeriesPaint(0, ChartTheme2.primaryColor);
    r.setSeriesPaint(1, ChartTheme2.primaryColor);
  }
  @Override
  public void removeFromChart(StockChart chart) {
    // Clears both the renderer and the dataset at this indicator's slot, so nothing stale is drawn
    // there.
    chart.getPricePlot().setRenderer(getOrder(), (XYItemRenderer)null);
    chart.getPricePlot().setDataset(getOrder(), (XYDataset)null);
    chart.removeIndicatorAnnotation(this);
  }
  @Override
  public void updateSeries(StockChart chart, QuoteSeries series) {
    chart.getPricePlot().setDataset(getOrder(), series);
  }
  @Override
  public void onMouseEnter(Marker context) {
  }
  @Override
  public void onMouseExit(Marker context) {
    // A value of -1 blanks all three markers, while a null context leaves them unchanged.
    if (context!=null) {
      markerSeries.setLongValue(-1);
      upperSeries.setLongValue(-1);
      lowerSeries.setLongValue(-1);
    }
  }
  
  /**
   * Maps the date to a quote index and subtracts the lookback to reach the band arrays. For
   * example, quote index 25 with lookback 19 reads band entry 6, while quote index 10 gives -9 and
   * blanks the markers. A null dataset or date, or a date with no quote, also blanks them.
   */
  @Override
  public void updateAt(Date date) {
    if (data==null || date==null) {
      markerSeries.setLongValue(-1);
      upperSeries.setLongValue(-1);
      lowerSeries.setLongValue(-1);
      return;
    }
    Long idx = data.getIndex(date);
    
    if (idx==null) {
      LOG.debug("{} index out of bounds. {}", this.getClass().getSimpleName(), date);
      markerSeries.setLongValue(-1);
      upperSeries.setLongValue(-1);
      lowerSeries.setLongValue(-1);
      return;
    }
    final int offset = idx.intValue()-getOffset();
    
    if (offset<upperBand.length && offset>=0) {
      upperSeries.setValue(upperBand[offset]);
      lowerSeries.setValue(lowerBand[offset]);
    }
    else {
      LOG.debug("{} index out of bounds. {}", this.getClass().getSimpleName(), date);
      markerSeries.setLongValue(-1);
      upperSeries.setLongValue(-1);
      lowerSeries.setLongValue(-1);
    }
  }
  
  @Override
  public EventResult onEvent(ChartComposite event, ChartMouseEvent area) {
    // Only a hit on the close marker closes the indicator; clicks on U or L return NONE.
    if (markerSeries.isHit(area)) {
      LOG.debug("Close TI {}", getDisplayName());
      return EventResult.CLOSE; 
    }
    return EventResult.NONE;
    
  }
  /**
   * Adds two entries, upper then lower, matching the two values addValueLabel adds for each index.
   */
  @Override
  protected void addLegendLabel(List<String> labels, ValueFormatterApi format) {
    labels.add(getDisplayName()+" U");
    labels.add(getDisplayName()+" L");
  }
  @Override
  protected void addValueLabel(List<String> labels, int valueIndex,
      ValueFormatterApi format) {
    // valueIndex counts from the base index, so it is moved forward by the base index and back by
    // the lookback. For example, valueIndex 0 with baseIndex 100 and lookback 19 reads entry 81.
    // When out of range, two empty strings keep the labels aligned with the two legend entries.
    int offset = valueIndex + data.getBaseIndex() - getOffset();
    if (offset<upperBand.length && offset>=0) {
      labels.add(format.formatDecimal(upperBand[offset]));
      labels.add(format.formatDecimal(lowerBand[offset]));
    }
    else {
      labels.add("");
      labels.add("");
    }
  }
  /**
   * Hash and equality use only period and deviation, with the deviation compared by its bit
   * pattern, so color, chart state and data are ignored. For example, two BollingerBands(20, 2.0)
   * are equal.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    long temp;
    temp = Double.doubleToLongBits(deviation);
    result = prime * result + (int) (temp ^ (temp >>> 32));
    result = prime * result + period;
    return result;
  }
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Requires an exact class match, so no subclass instance is equal.
    if (getClass() != obj.getClass()) {
      return false;
    }
    BollingerBands other = (BollingerBands) obj;
    if (Double.doubleToLongBits(deviation) != Double.doubleToLongBits(other.deviation)) {
      return false;
    }
    if (period != other.period) {
      return false;
    }
    return true;
  }
  @Override
  public QuoteSeries createDataset(Dataset baseData) {
    return calculate(baseData);
  }
  
}
