/*
 * Computes an exponential moving average of closing prices with TA-Lib and draws it as a line on
 * the price plot. calculate, reached through createDataset, overwrites the closes array with the
 * EMA and returns an EmaSeries. updateAt, getRange and addValueLabel then read that array,
 * shifting quote indexes by the lookback from getOffset. updateAt also records the hovered value
 * in lastValue, which EmaSeries appends to its label. addToChart must run before applyColor,
 * updateAt or onEvent, because it creates the marker they use.
 */
package app.ui;

import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.swt.ChartComposite;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import com.tictactec.ta.lib.Compatibility;
import com.tictactec.ta.lib.FuncUnstId;
import com.tictactec.ta.lib.MInteger;
import com.tictactec.ta.lib.Core;
import java.awt.Color;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmaIndicator extends Indicator {
  private static final Logger LOG = LoggerFactory.getLogger(EmaIndicator.class);
  int period;
  Dataset data = null;
  /**
   * Last value shown on the marker. -1 means blank and makes EmaSeries show the bare name.
   */
  double lastValue = -1.0;
  /**
   * After calculate, holds the EMA values, where entry i belongs to quote i+getOffset(). Only the
   * first length-getOffset() entries hold output.
   */
  double values[];
  IndicatorCloseMarker series;
  
  EmaIndicator() {
    super(IndicatorType.EMA);
    period = 20;
  }
  public EmaIndicator(int period) {
    super(IndicatorType.EMA);
    this.period = period;
  }
  public int getPeriod() {
    return period;
  }
  /**
   * Reads the period from index 1 of the serialize layout. A missing or unparsable value keeps the
   * current period.
   */
  @Override
  void loadParams(String strings[]) {
    if (strings.length>1) {
      try {
        period = Integer.valueOf(strings[1]);
      }
      catch (NumberFormatException ex) {
        LOG.warn("Can't convert '{}' to integer. Using default days={}", strings[1], 20);
      }
    }
    else {
      LOG.warn("Missing required initialization parameter. Using defaults for {}.", type.name());
    }
  }
  
  @Override
  public String serialize() {
    return type.name()+";"+period;
  }
  @Override
  public String getDisplayName() {
    return "EMA("+period+")";
  }
  public String getDisplayName3() {
    return period+"-period EMA";
  }
  /**
   * For period 20 this asks for 80 quotes ahead of the shown range.
   */
  public int getWarmupLength() {
    return getPeriod()*4;
  }
  /**
   * Not cached, so TA-Lib is asked on every call. With the unstable period at 0, as calculate sets
   * it, period 20 gives 19.
   */
  public int getOffset() {
    return IndicatorFactory.getCalculator().emaLookback(getPeriod());
  }
  /**
   * Takes the minimum and maximum of the EMA from the base index onward, shifted back by the
   * lookback, so with baseIndex 50 and lookback 19 the scan starts at entry 31. If no entry lies
   * in range, the dataset's adjusted range is returned instead.
   */
  public Range getRange() {
    double max = Double.NEGATIVE_INFINITY;
    double min = Double.POSITIVE_INFINITY;
    for (int i=data.getBaseIndex()-getOffset();i<values.length-getOffset();i++) {
      if (i>=0) {
        max = Math.max(max, values[i]);
        min = Math.min(min, values[i]);
      }
    }
    if (min==Double.POSITIVE_INFINITY || max==Double.NEGATIVE_INFINITY) {
      return data.getAdjustedRange();
    }
    return new Range(min, max);
  }
  public boolean isOverlay() {
    return true;
  }
  public IndicatorSeries calculate(Dataset data) {
    // Assigned before the null check, so a null dataset clears the field and updateAt then blanks
    // the marker.
    this.data = data;
    if (data==null) {
      return null;
    }
    values = data.closes();
    
    Core c = IndicatorFactory.getCalculator();
    // These calculator settings change TA-Lib's EMA output and lookback, so they are reapplied
    // before each run.
    c.SetUnstablePeriod(FuncUnstId.Ema, 0);
    c.SetCompatibility(Compatibility.Metastock);
    // TA-Lib writes the begin index and count, and neither is read back, because getOffset gives
    // the same shift.
    MInteger outBegIdx = new MInteger();
    outBegIdx.value = 1;
    MInteger outNbElement = new MInteger();
    outNbElement.value = 1;
    // Input and output are the same array, so the closes are replaced by EMA values starting at
    // index 0.
    c.ema(0, values.length-1, values, getPeriod(), outBegIdx, outNbElement, values);
    Range range = getRange();
    return new EmaSeries(this, data.getQuotes(), data.getBaseIndex(), data.getPeriod(), range, data.getXRange(), getOffset(), values);
  }

  String color = "blue";
  public String getColorName() {
    return color;
  }
    
  @Override
  public void applyColor(StockChart chart, String name) {
    color = name;
    Color color = ChartTheme2.getColor(name);
    chart.getPricePlot().getRenderer(getOrder()).setPaint(color);
    series.setColor(color);
  }
  @Override
  public void addToChart(StockChart chart, int order) {
    XYLineAndShapeRenderer r = new XYLineAndShapeRenderer(true, false);
    r.setPaint(ChartTheme2.primaryColor);
    chart.getPricePlot().setRenderer(order, r);
    setOrder(order);
    
    series = new IndicatorCloseMarker(this, chart.getPalette(), true);
    chart.setIndicatorAnnotation(this, series);
  }
  
  @Override
  public void removeFromChart(StockChart chart) {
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
    if (context!=null) {
      series.setLongValue(-1);
    }
  }
  
  private void setValue(double d) {
    series.setValue(d);
    lastValue = d;
  }
  /**
   * Shifts the quote index back by the lookback. For example, quote 30 with lookback 19 shows
   * entry 11 and records it in lastValue. Indexes before the lookback, unknown dates and a missing
   * dataset show -1.
   */
  @Override
  public void updateAt(Date date) {
    if (data==null || date==null) {
        setValue(-1);
        return;
    }
    Long idx = data.getIndex(date);
    if (idx==null) {
      LOG.debug("EMA index out of bounds. {}", date);
      setValue(-1);
      return;
    }
    int offset = idx.intValue()-getOffset();
    if (offset<values.length && offset>=0) {
      setValue(values[offset]);
    }
    else {
      LOG.debug("EMA index out of bounds. {}", date);
      setValue(-1);
    }
  }
  @Override
  public EventResult onEvent(ChartComposite event, ChartMouseEvent area) {
    LOG.debug("evt({},{})", area.getTrigger().getX(), area.getTrigger().getY());
    if (series.isHit(area)) {
      LOG.debug("Close TI {}", getDisplayName());
      return EventResult.CLOSE; 
    }
    return EventResult.NONE;
    
  }
  @Override
  protected void addLegendLabel(List<String> labels, ValueFormatterApi format) {
    labels.add(getDisplayName());
  }

  @Override
  protected void addValueLabel(List<String> labels, int valueIndex, ValueFormatterApi format) {
    // valueIndex counts from the base index. For example, valueIndex 5 with baseIndex 50 and
    // lookback 19 reads entry 36. An out-of-range entry gives one empty label, matching the single
    // legend entry.
    int offset = valueIndex + data.getBaseIndex() - getOffset();
    if (offset<values.length && offset>=0) {
      labels.add(format.formatDecimal(values[offset]));
    }
    else {
      labels.add("");
    }
  }
  
  /**
   * Only the period decides hash and equality.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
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
    if (getClass() != obj.getClass()) {
      return false;
    }
    EmaIndicator other = (EmaIndicator) obj;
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
