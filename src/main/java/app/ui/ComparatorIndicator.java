/*
 * Overlays a second ticker's closing prices on the price plot, scaled against the base dataset's
 * base price. createDataset fetches that symbol's quotes over the base dataset's time span and
 * wraps them in a ScaledComparatorSeries. updateAt and addValueLabel read the fetched data
 * afterwards and treat a null data field as no quotes. addToChart creates the renderer slot and
 * the single marker, which both shows the hovered close and serves as the close target in onEvent,
 * so it must run first. Parameters serialize as TYPE;symbol.
 */
package app.ui;

import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.swt.ChartComposite;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import com.norlanix.quotes.historical.HistoricalQuote;
import java.awt.BasicStroke;
import java.awt.Color;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * Superimpose quotes for a ticker symbol on a chart.
 */
public class ComparatorIndicator extends Indicator {
  private static final Logger LOG = LoggerFactory.getLogger(ComparatorIndicator.class);
  
  String symbol;
  Dataset data = null;
  /**
   * Last value shown on the marker, with -1 meaning blank.
   */
  double lastValue = -1.0;
  IndicatorCloseMarker series;
  
  ComparatorIndicator() {
    this("^GSPC");
  }
  public ComparatorIndicator(String symbol) {
    super(IndicatorType.COMPARATOR);
    this.symbol = symbol;
  }
  
  /**
   * Takes the symbol from index 1, the position serialize writes it to. With no second part, the
   * current symbol stays.
   */
  @Override
  void loadParams(String[] strings) {
    if (strings.length>1) {
      this.symbol = strings[1];
    }
    else {
      LOG.warn("Missing required initialization parameter. Using defaults for {}.", type.name());
    }
  }
  @Override
  public String serialize() {
    return type.name()+";"+symbol;
  }
  @Override
  public String getDisplayName() {
    return symbol;
  }
  
  @Override
  public int getWarmupLength() {
    return 0;
  }
  @Override
  public boolean isOverlay() {
    return true;
  }
  
  @Override
  public QuoteSeries createDataset(Dataset baseData) {
    // Nothing is fetched without a base dataset.
    if (baseData==null) {
      return null;
    }
    Dataset data;
    try {
        RangePreset preset = getAxis().getPreset();
        // Drops any cached entry for this symbol and range preset before createChart runs.
        QuoteCache.removeQuote(symbol, preset.toString());
        // The request spans the base dataset's minimum and maximum X, read as epoch-millisecond
        // dates, so both series cover the same period.
        data = getAxis().getDataProvider().createChart(symbol, null, preset, getAxis().getChartWidth(), 
                 new Date(baseData.getMinX()), new Date(baseData.getMaxX()) );
    }
    catch (HttpException ex) {
      // A failed fetch leaves data null, so later updateAt and addValueLabel calls show blanks
      // instead of values.
      this.data = null;
      return null;
    }
    this.data = data;
    // The base dataset's base price becomes the scale, so the compared closes are drawn against
    // the main chart's price level.
    return new ScaledComparatorSeries(this.data.getQuotes(), this.data.getBaseIndex(), this.data.getPeriod(), 
        this.data.getAdjustedRange(), this.data.getXRange(), baseData.getBasePrice());
  }
  String color = "blue";
  @Override
  public String getColorName() {
    return color;
  }
    
  @Override
  public void applyColor(StockChart chart, String name) {
    // Stores the name for getColorName and repaints both the renderer and the marker, which
    // requires addToChart to have run.
    color = name;
    Color color = ChartTheme2.getColor(name);
    chart.getPricePlot().getRenderer(getOrder()).setPaint(ChartTheme2.getColor(name));
    series.setColor(color);
  }
  @Override
  public void addToChart(StockChart chart, int order) {
    final XYLineAndShapeRenderer r = new XYLineAndShapeRenderer(true, false);
    r.setPaint(ChartTheme2.primaryColor);
    // Draws a two-pixel line with no shapes.
    r.setStroke(new BasicStroke(2.0f));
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
  @Override
  public void updateAt(Date date) {
    // Blanks the marker with -1 when nothing was fetched or no date is given.
    if (data==null || date==null) {
        setValue(-1.0);
        return;
    }
    // Looks the date up in the compared symbol's own data, so a date missing there blanks the
    // marker even if the base chart has a quote for it.
    HistoricalQuote quote = this.data.getQuote(date);
    if (quote!=null) {
      setValue(quote.getClose());
    }
    else {
      LOG.debug("Comparator({}) index out of bounds. {}", symbol, date);
      setValue(-1.0);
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
  protected void addValueLabel(List<String> labels, int valueIndex,
      ValueFormatterApi format) {
    // A symbol whose data could not be fetched has no quotes.
    HistoricalQuote quote = this.data == null ? null : this.data.quoteOrEmpty(valueIndex);
    if (quote!=null) {
      labels.add(format.formatDecimal(quote.getClose()));
    }
    else {
      labels.add("");
    }
  }

  /**
   * Hash and equality depend only on the symbol, with a null symbol included.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((symbol == null) ? 0 : symbol.hashCode());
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
    ComparatorIndicator other = (ComparatorIndicator) obj;
    if (symbol == null) {
      if (other.symbol != null) {
        return false;
      }
    }
    else if (!symbol.equals(other.symbol)) {
      return false;
    }
    return true;
  }
}
