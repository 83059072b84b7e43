/*
 * Builds and keeps up to date a JFreeChart price chart: a combined plot whose shared date axis
 * drives a price subplot carrying the price series, a range axis chosen by value mode and scale,
 * value markers, a crosshair domain marker and a legend annotation. setValueMode and setYScale
 * clear the dataset, rebuild axis and markers, reapply the stored data and reapply the palette;
 * setChartType does the same minus axis and markers. Indicators sit in an ordered list,
 * comparators first, and are told about attachment, removal, cursor moves and new data.
 * applyHistoricalData stores the dataset that crosshair bars, findQuoteAt, the previous-close
 * marker and exportData later read.
 */
package app.ui;

import au.com.bytecode.opencsv.CSVWriter;
import org.jfree.chart.event.PlotChangeEvent;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.ui.LengthAdjustmentType;
import org.jfree.chart.block.BlockContainer;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.Layer;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.ui.TextAnchor;
import org.jfree.chart.swt.ChartComposite;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.title.CompositeTitle;
import org.jfree.ui.RectangleAnchor;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.annotations.XYTitleAnnotation;
import org.jfree.chart.plot.IntervalMarker;
import org.jfree.chart.block.FlowArrangement;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.ui.RectangleInsets;
import org.jfree.chart.title.Title;
import org.jfree.chart.renderer.xy.CandlestickRenderer;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.norlanix.quotes.historical.HistoricalQuote;
import com.norlanix.quotes.historical.HistoricalQuote2;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;

public class StockChart
{
  private static final Logger log = LoggerFactory.getLogger(StockChart.class);

  /**
   * Controller that supplies the symbol, range preset, chart composite and quote table, and
   * through which closed indicators are removed.
   */
  ChartWidgetController dataSource;

  ChangeDisplayMode valueMode;

  ScaleType yScale;

  ChartType chartType;

  TracerType crosshairMode;

  ChartTheme2 palette;

  AutoRangeDateAxis axisConfig;

  ValueAxis rangeAxis;

  JFreeChart chart;

  CombinedDomainXYPlot plot;

  /**
   * Price subplot, added to the combined plot with weight 4; value markers, crosshair, legend and
   * the price dataset all live on it.
   */
  XYPlot pricePlot;

  XYItemRenderer renderer;

  /**
   * Null whenever no crosshair is shown; created on the first non-null setCursorDate and dropped
   * again when the cursor leaves.
   */
  Marker cursorMarker;

  Dataset historicalData;

  List<Indicator> indicators;

  Map<Indicator, QuoteSeries> indicatorData;

  /**
   * Set only through setMarkers and may be null, in which case refreshMarkers draws none of them.
   */
  private List<ChartMarker> markers;

  /**
   * Kinds whose markers refreshMarkers draws; setMarkerKindEnabled keeps each kind in it at most
   * once.
   */
  List<MarkerKind> enabledMarkerKinds;

  /**
   * Date the crosshair currently sits on, or null while it is hidden.
   */
  Date cursorDate;
  /**
   * Ordinal handed to each newly added indicator; it only grows, so removing an indicator never
   * frees its number for reuse.
   */
  private int indicatorCounter = 1;

  /**
   * Legend title per indicator; rebuildLegend shows only entries whose indicator is still in the
   * list.
   */
  Map<Indicator, Title> indicatorAnnotations = new HashMap();

  /**
   * Current legend annotation, kept so rebuildLegend can remove it before adding its replacement.
   */
  XYTitleAnnotation legend;

  public StockChart(ChartWidgetController dataSource, ChangeDisplayMode valueMode, ScaleType yScale, ChartType chartType, TracerType crosshairMode)
  {
    this.dataSource = dataSource;
    this.valueMode = valueMode;
    this.yScale = yScale;
    this.chartType = chartType;
    this.crosshairMode = crosshairMode;

    this.indicators = new ArrayList();
    this.enabledMarkerKinds = new ArrayList();

    this.axisConfig = new AutoRangeDateAxis();
    this.axisConfig.setLowerMargin(0.005D);
    this.axisConfig.setUpperMargin(0.005D);

    // Needs valueMode and the indicator list already set, since requiresPercentAxis reads both to
    // pick the axis type.
    this.rangeAxis = createRangeAxis();

    // The renderer field is still null here; the real renderer is made only after pricePlot
    // exists, because createRenderer sets the plot's foreground alpha.
    this.pricePlot = new XYPlot(null, this.axisConfig, this.rangeAxis, this.renderer);

    this.pricePlot.setNoDataMessage("Click a stock above to view its historical price chart.");
    this.pricePlot.setNoDataMessagePaint(PlotTheme.MESSAGE);

    this.renderer = createRenderer(chartType);
    this.pricePlot.setRenderer(this.renderer);

    // The combined plot takes axisConfig as its shared domain axis, so later data source and
    // timeline settings on it apply to the whole chart.
    this.plot = new CombinedDomainXYPlot(this.axisConfig);
    this.plot.setGap(5.0D);

    // Weight 4 sets this subplot's share of the height relative to the weights of any other
    // subplots.
    this.plot.add(this.pricePlot, 4);

    // No title, default font and no built-in legend; the legend is drawn as an annotation by
    // rebuildLegend.
    this.chart = new JFreeChart(null, null, this.plot, false);

    RectangleInsets padding = new RectangleInsets(0.0D, 0.0D, 0.0D, 0.0D);
    this.chart.setPadding(padding);

    applyPalette();
  }

  public ChartWidgetController getDataSource() {
    return this.dataSource;
  }

  public JFreeChart getChart()
  {
    return this.chart;
  }

  public CombinedDomainXYPlot getPlot()
  {
    return this.plot;
  }

  public XYPlot getPricePlot()

  {
    return this.pricePlot;
  }

  public AutoRangeDateAxis getAxisConfig()
  {
    return this.axisConfig;
  }

  public List<Indicator> getIndicators()
  {
    return this.indicators;
  }

  public Date getCursorDate()
  {
    return this.cursorDate;
  }

  public void applyPalette()
  {
    getPalette().apply(this.chart);
  }

  public ChartTheme2 getPalette()
  {
    // Created lazily so it works even before the constructor reaches applyPalette, as when
    // createRenderer asks for the palette's colours.
    if (this.palette == null) {
      this.palette = new ChartTheme2();
    }
    return this.palette;
  }

  void showMessage(String message)
  {
    this.pricePlot.setNoDataMessage(message);
  }

  void showDefaultMessage() {
    this.pricePlot.setNoDataMessage("Click a stock above to view its historical price chart.");
  }

  void setChartTitle(String titleText)
  {
    this.chart.setTitle(titleText);
  }

  /**
   * Clears the dataset, rebuilds axis and markers for the new mode, then applyHistoricalData sets
   * a dataset again from the stored history; with none stored the plot stays empty and shows its
   * no-data message.
   */
  public void setValueMode(ChangeDisplayMode valueMode)
  {
    this.valueMode = valueMode;
    this.pricePlot.setDataset((XYDataset)null);

    refreshRangeAxis();
    refreshMarkers();
    applyHistoricalData(this.historicalData, this.indicatorData);
    applyPalette();
  }

  public void setYScale(ScaleType scaleType)
  {
    this.yScale = scaleType;
    this.pricePlot.setDataset((XYDataset)null);

    refreshRangeAxis();
    refreshMarkers();
    applyHistoricalData(this.historicalData, this.indicatorData);
    applyPalette();
  }

  /**
   * Swaps the renderer and reapplies the stored data, which picks the quote series for LINE and
   * MOUNTAIN and the price series otherwise; axis and markers stay as they are.
   */
  public void setChartType(ChartType chartType)
  {
    this.chartType = chartType;
    this.pricePlot.setDataset((XYDataset)null);

    this.pricePlot.setRenderer(createRenderer(this.chartType));
    applyHistoricalData(this.historicalData, this.indicatorData);
    applyPalette();
  }

  /**
   * Passing null removes the current crosshair marker, so the next cursor move builds a marker of
   * the class the new mode needs, which updateCrosshair casts to.
   */
  public void setCrosshairMode(TracerType newMode)
  {
    this.crosshairMode = newMode;
    setCursorDate((Date)null);
  }

  /**
   * Adding a kind already present or removing an absent one changes nothing, but markers are
   * redrawn either way.
   */
  public void setMarkerKindEnabled(MarkerKind markerKind, boolean enabled)
  {
    if (enabled) {
      if (!this.enabledMarkerKinds.contains(markerKind))
        this.enabledMarkerKinds.add(markerKind);
    }
    else if (this.enabledMarkerKinds.contains(markerKind)) {
      this.enabledMarkerKinds.remove(markerKind);
    }

    refreshMarkers();
  }

  public boolean isMarkerKindEnabled(MarkerKind markerKind) {
    return this.enabledMarkerKinds.contains(markerKind);
  }

  public List<MarkerKind> getEnabledMarkerKinds() {
    return this.enabledMarkerKinds;
  }

  /**
   * Returns false and changes nothing when an equal indicator is already present. A comparator
   * goes just before the first non-comparator: adding C2 to [C1, MA, RSI] stops the scan at index
   * 1 and gives [C1, C2, MA, RSI]; with no non-comparator it is appended.
   */
  public boolean addIndicator(Indicator indicator)
  {
    boolean added = false;

    if (!this.indicators.contains(indicator)) {
      if (indicator.getType() == IndicatorType.COMPARATOR) {
        // comparators are kept ahead of all other indicators
        int index = 0;
        for (Indicator other : this.indicators) {
          if (other.getType() != IndicatorType.COMPARATOR) {
            this.indicators.add(index, indicator);

            added = true;
            break;
          }
          index++;
        }

        if (!added)
          this.indicators.add(indicator);
      }
      else {
        this.indicators.add(indicator);
      }

      // The indicator receives the current counter value before it advances, and also the
      // crosshair marker, which is null while no crosshair is shown.
      indicator.addToChart(this, this.indicatorCounter);
      indicator.onMouseEnter(this.cursorMarker);
      this.indicatorCounter += 1;

      rebuildLegend();
      // A new comparator can require the percent axis, so the axis is rebuilt after each addition.
      refreshRangeAxis();
      applyPalette();
      return true;
    }

    return false;
  }

  public boolean removeIndicator(Indicator indicator)
  {
    // Nothing is redrawn when the indicator was not in the list.
    boolean changed = this.indicators.remove(indicator);
    if (changed) {
      indicator.removeFromChart(this);
      rebuildLegend();
      refreshRangeAxis();
      applyPalette();
    }
    return changed;
  }

  public void clearIndicators()
  {
    // Every indicator is detached first; the list is cleared and the chart refreshed only if there
    // were any.
    for (Indicator indicator : this.indicators)
      indicator.removeFromChart(this);

    if (!this.indicators.isEmpty()) {
      this.indicators.clear();
      rebuildLegend();
      refreshRangeAxis();
      applyPalette();
    }
  }

  /**
   * True in percent mode or when any comparator is attached; createRangeAxis uses this to choose a
   * percent axis.
   */
  public boolean requiresPercentAxis()
  {
    if (this.valueMode == ChangeDisplayMode.PERCENT) {
      return true;
    }
    for (Indicator indicator : this.indicators) {
      if (indicator.getType() == IndicatorType.COMPARATOR) {
        return true;
      }
    }
    return false;
  }

  /**
   * Lets each indicator handle the mouse event and collects those answering CLOSE. They are
   * removed through the controller after the loop rather than inside it, so nothing that removal
   * does to the list can disturb the iteration. Returns true if any indicator closed.
   */
  public boolean removeClosedIndicators(ChartComposite ev, ChartMouseEvent area)
  {
    List<Indicator> toRemove = new ArrayList();

    for (Indicator indicator : this.indicators) {
      EventResult result = indicator.onEvent(ev, area);
      if (result == EventResult.CLOSE) {
        toRemove.add(indicator);
      }

    }

    for (Indicator indicator : toRemove) {
      this.dataSource.removeIndicator(indicator);
    }

    return !toRemove.isEmpty();
  }

  public void setIndicatorAnnotation(Indicator ind, Title annotation) {
    this.indicatorAnnotations.put(ind, annotation);
  }

  public void removeIndicatorAnnotation(Indicator ind) {
    this.indicatorAnnotations.remove(ind);
  }

  /**
   * Replaces the legend: the symbol entry first when a symbol is set, then each indicator's title
   * in list order, skipping indicators without one, laid out in a flow arrangement and pinned to
   * the plot's top-left.
   */
  public void rebuildLegend()
  {
    if (this.legend != null) {
      this.pricePlot.removeAnnotation(this.legend);
    }

    BlockContainer items = new BlockContainer(new FlowArrangement());

    if (this.dataSource.symbol != null) {
      items.add(new IndicatorCloseMarker(this.dataSource.symbol, ChartTheme2.primaryColor, getPalette(), false, false));
    }

    for (Indicator indicator : this.indicators) {
      Title annotation = (Title)this.indicatorAnnotations.get(indicator);
      if (annotation != null) {
        items.add(annotation);
      }
    }

    CompositeTitle layout = new CompositeTitle(items);

    layout.setBackgroundPaint(ChartTheme2.defaultBackground);
    layout.setMargin(0.0D, 1.0D, 0.0D, 1.0D);

    this.legend = new FilledBackdrop(0.0D, 1.0D, layout, RectangleAnchor.TOP_LEFT);
    this.legend.setToolTipText("");
    this.legend.setURL("");

    this.pricePlot.addAnnotation(this.legend);
  }

  /**
   * A new axis object is built each time because its class depends on valueMode, yScale and the
   * attached indicators.
   */
  public void refreshRangeAxis()
  {
    this.rangeAxis = createRangeAxis();
    this.pricePlot.setRangeAxis(this.rangeAxis);
  }

  /**
   * Returns 0 for the 1-day and 5-day ranges, otherwise the largest warm-up length among
   * indicators, e.g. 50 for warm-ups 20 and 50, or -1 with no indicators.
   */
  public int getMaxIndicatorPrecision()
  {
    if ((this.dataSource.getRange() == RangePreset.DAY_1) || (this.dataSource.getRange() == RangePreset.DAY_5))
    {
      return 0;
    }

    int precision = -1;
    for (Indicator indicator : this.indicators) {
      if (indicator.getWarmupLength() > precision) {
        precision = indicator.getWarmupLength();
      }
    }

    return precision;
  }

  public void setMarkers(List<ChartMarker> markers)
  {
    this.markers = markers;
  }

  public List<ChartMarker> getMarkers() {
    return this.markers;
  }

  /**
   * Clears every range marker first so a disabled kind leaves no stale line, then adds each
   * supplied marker whose type's kind is enabled.
   */
  void refreshMarkers() {
    getPricePlot().clearRangeMarkers();

    if (this.markers != null) {
      for (ChartMarker marker : this.markers) {
        if (this.enabledMarkerKinds.contains(marker.getKind().markerKind)) {
          Marker annotation = createMarkerAnnotation(marker);
          getPricePlot().addRangeMarker(annotation, Layer.FOREGROUND);
        }
      }
    }

    // On the 1-day range with quote-model data, a previous-close line built from the selected
    // quote's close is added whether or not any kind is enabled.
    if ((this.dataSource.getRange() == RangePreset.DAY_1) && ((this.historicalData instanceof QuoteChartModel))) {
      HistoricalQuote quote = ((QuoteChartModel)this.historicalData).getSelectedQuote();
      if (quote != null) {
        ChartMarker marker = new ChartMarker(MarkerType.INTRADAY_1DAY_PREVCLOSE);
        marker.setDate(quote.getDate());
        marker.setValue(quote.getClose());

        Marker annotation = createMarkerAnnotation(marker);
        getPricePlot().addRangeMarker(annotation, Layer.FOREGROUND);
      }
    }
  }

  /**
   * Buy price and watch start share a black line with long dashes, 16 on and 20 off, and differ
   * only in label text; the previous close uses a red line with short dashes, 4 on and 5 off.
   * Labels format the Money form, which the ChartMarker setters keep equal to the value.
   */
  private Marker createMarkerAnnotation(ChartMarker marker) {
    switch (marker.getKind()) {
    case BUY_PRICE:
    case WATCH_START:
      double value = marker.getValue();

      ValueMarker annotation = new ValueMarker(value);
      annotation.setPaint(Color.black);
      annotation.setLabelOffsetType(LengthAdjustmentType.CONTRACT);
      // Width 1 with square caps (2) and miter joins (0).
      annotation.setStroke(new BasicStroke(1.0F, 2, 0, 1.0F, new float[] { 16.0F, 20.0F }, 0.0F));

      annotation.setLabelFont(getPalette().getRegularFont());
      annotation.setLabelPaint(Color.black);
      annotation.setLabelAnchor(RectangleAnchor.TOP_LEFT);
      annotation.setLabelTextAnchor(TextAnchor.BOTTOM_LEFT);

      if (marker.getKind() == MarkerType.BUY_PRICE) {
        annotation.setLabel("Buy Price: " + ColorUtils.formatMoney(marker.getMoney()));
      }
      else {
        annotation.setLabel("Watch Start: " + ColorUtils.formatMoney(marker.getMoney()));
      }

      return annotation;
    case INTRADAY_1DAY_PREVCLOSE:
      annotation = new ValueMarker(marker.getValue());
      annotation.setPaint(Color.red);
      annotation.setStroke(new BasicStroke(1.0F, 2, 0, 1.0F, new float[] { 4.0F, 5.0F }, 0.0F));

      annotation.setLabelFont(getPalette().getRegularFont());
      annotation.setLabelPaint(Color.red);
      annotation.setLabelAnchor(RectangleAnchor.TOP_LEFT);
      annotation.setLabelTextAnchor(TextAnchor.BOTTOM_LEFT);

      annotation.setLabel("Prev Close: " + ColorUtils.formatMoney(marker.getMoney()));

      return annotation;
    }

    return null;
  }

  /**
   * Line-style modes get a single value marker and bar modes a 20% opaque interval marker, both at
   * 0 until updateCrosshair moves them; any other mode leaves cursorMarker unchanged. cursorDate
   * is reset because updateCrosshair sets it once the marker is positioned.
   */
  private Marker createCrosshair(Date date)
  {
    switch (this.crosshairMode) {
    case LINE:
    case CLICK_LINE:
    case CROSSHAIR:
      this.cursorMarker = new ValueMarker(0.0D);
      break;
    case BAR:
    case CLICK_BAR:
      IntervalMarker barA = new IntervalMarker(0.0D, 0.0D);
      barA.setAlpha(0.2F);
      this.cursorMarker = barA;
      break;
    default:
      break;
    }

    if (this.cursorMarker != null)
    {
      this.cursorMarker.setPaint(Color.black);
      // A zero-width stroke draws the thinnest line the output device allows.
      this.cursorMarker.setStroke(new BasicStroke(0.0F));
    }

    this.cursorDate = null;

    return this.cursorMarker;
  }

  /**
   * Line modes put the marker at the date's epoch milliseconds; bar modes span from ChartMath's
   * point before the date to its point after for the dataset's period, so they need historicalData
   * set. The casts require cursorMarker to have been built for the current mode.
   */
  public void updateCrosshair(Date date) {
    switch (this.crosshairMode) {
    case LINE:
    case CLICK_LINE:
    case CROSSHAIR:
      ((ValueMarker)this.cursorMarker).setValue((double)date.getTime());
      break;
    case BAR:
    case CLICK_BAR:
      Number time = ChartMath.halfStepBefore(date, this.historicalData.getPeriod());
      ((IntervalMarker)this.cursorMarker).setStartValue(time.doubleValue());

      time = ChartMath.halfStepAfter(date, this.historicalData.getPeriod());
      ((IntervalMarker)this.cursorMarker).setEndValue(time.doubleValue());
      break;
    default:
      break;
    }

    // Indicators are updated before cursorDate is stored, so during their update getCursorDate
    // still returns the previous date.
    updateIndicatorsAt(date);
    this.cursorDate = date;
  }

  public void updateIndicatorsAt(Date date)
  {
    for (Indicator indicator : this.indicators)
      indicator.updateAt(date);
  }

  /**
   * The first non-null date in a mode other than NONE creates the marker, adds it to the price
   * plot and calls onMouseEnter on each indicator; later dates only move it. A null date or NONE
   * removes it, calls onMouseExit on each indicator and clears marker and date.
   */
  public void setCursorDate(Date date)
  {
    if ((date != null) && (this.crosshairMode != TracerType.NONE)) {
      if (this.cursorMarker == null)
      {
        this.cursorMarker = createCrosshair(date);
        this.pricePlot.addDomainMarker(this.cursorMarker);

        for (Indicator indicator : this.indicators) {
          indicator.onMouseEnter(this.cursorMarker);
        }
      }
      updateCrosshair(date);
    }
    else {
      this.pricePlot.removeDomainMarker(this.cursorMarker);

      for (Indicator indicator : this.indicators) {
        indicator.onMouseExit(this.cursorMarker);
      }
      this.cursorMarker = null;
      this.cursorDate = null;
    }
  }

  /**
   * Turns pixel x into a domain value through the combined plot's axis, then into the dataset's
   * normalized period key. With no quote at that key, a point before the first quote gives the
   * first and one after the last gives the last, while a point in a gap gives null. A quote dated
   * before the base date is swapped for the quote at the base index. Returns null with no data or
   * no domain axis.
   */
  public HistoricalQuote findQuoteAt(double x, Rectangle2D plotArea)
  {
    if (this.historicalData == null) {
      return null;
    }
    ValueAxis axis = this.plot.getDomainAxis();
    if (axis != null) {
      double value = axis.java2DToValue(x, plotArea, this.plot.getDomainAxisEdge());
      RegularTimePeriod key = this.historicalData.normalizeKey(this.historicalData.toKey(new Date((long)value)));

      HistoricalQuote quote = this.historicalData.getQuoteAt(key);
      if (quote == null) {
        // outside the data: clamp to the first or last quote
        if (this.historicalData.getQuotes().size() >= 1) {
          if (value < this.historicalData.quoteAt(0).getDate().getTime()) {
            quote = this.historicalData.quoteAt(0);
          }
          else if (value > ((HistoricalQuote)this.historicalData.getQuotes().get(this.historicalData.getQuotes().size() - 1)).getDate().getTime()) {
            quote = (HistoricalQuote)this.historicalData.getQuotes().get(this.historicalData.getQuotes().size() - 1);
          }

        }

      }
      else if (quote.getDate().getTime() < this.historicalData.getBaseDate().getTime()) {
        quote = (HistoricalQuote)this.historicalData.getQuotes().get(this.historicalData.getBaseIndex());
      }

      return quote;
    }

    return null;
  }

  /**
   * Builds one series per indicator from the given history without touching the chart; the map has
   * the form applyHistoricalData takes.
   */
  public Map<Indicator, QuoteSeries> computeIndicatorData(Dataset history) {
    Map resultMap = new HashMap();
    for (Indicator indicator : this.indicators) {
      resultMap.put(indicator, indicator.createDataset(history));
    }
    return resultMap;
  }

  public Dataset getHistoricalData() {
    return this.historicalData;
  }

  /**
   * Stores history and indicator series for later redraws and exports, and clears the crosshair
   * quote shown by the chart composite.
   */
  void applyHistoricalData(Dataset history, Map<Indicator, QuoteSeries> indicatorMap)
  {
    this.historicalData = history;
    this.indicatorData = indicatorMap;

    this.dataSource.getChartComposite().clearCrosshairQuote();

    // Without history the plot is emptied and indicators are reset through createDataset(null) and
    // updateAt(null); indicatorMap is not read on this path, so it may be null.
    if (history == null) {
      this.pricePlot.setDataset((XYDataset)null);

      if (!this.indicators.isEmpty()) {
        for (Indicator indicator : this.indicators) {
          indicator.updateSeries(this, indicator.createDataset(null));
        }
      }

      rebuildLegend();
      updateIndicatorsAt(null);
    }
    else
    {
      // The date axis takes its data source, timeline, time zone and date format from the dataset.
      this.axisConfig.setDataSource(history);
      this.axisConfig.setTimeline(history.getMapper());
      this.axisConfig.setTimeZone(history.getTimeZone());
      this.axisConfig.setDateFormatOverride(history.getDateFormat());

      QuoteSeries quotes;
      // LINE and MOUNTAIN draw the quote series and every other type the price series; axes
      // implementing ScaleAware get that series' scale.
      switch (this.chartType) {
      case LINE:
      case MOUNTAIN:
        quotes = history.getQuoteSeries();
        this.pricePlot.setDataset(quotes);

        if ((this.rangeAxis instanceof ScaleAware))
          ((ScaleAware)this.rangeAxis).setScale(quotes.getScale());
        break;
      default:
        QuoteSeries priceSet = history.getPriceSeries();
        this.pricePlot.setDataset(priceSet);

        if ((this.rangeAxis instanceof ScaleAware)) {
          ((ScaleAware)this.rangeAxis).setScale(priceSet.getScale());
        }
      }

      // Overlay indicators get palette colours 1, 2, 3 in list order, e.g. in [C1 overlay, RSI, MA
      // overlay] C1 gets 1 and MA gets 2. An indicator absent from the map keeps its current
      // series, and the map itself must not be null here.
      int seriesIndex = 1;
      for (Indicator seriesData : this.indicators) {
        if (seriesData.isOverlay()) {
          seriesData.applyColor(this, ChartTheme2.getSeriesColorName(seriesIndex));
          seriesIndex++;
        }

        QuoteSeries indicatorSeries = (QuoteSeries)indicatorMap.get(seriesData);
        if (indicatorSeries != null)
          seriesData.updateSeries(this, indicatorSeries);
      }
      rebuildLegend();

      // Refits the range axes to the new data and fires a change event so listeners redraw the
      // plot.
      this.pricePlot.configureRangeAxes();
      this.pricePlot.notifyListeners(new PlotChangeEvent(this.pricePlot));
    }
  }

  /**
   * Percent mode with a linear scale gives a PercentTickAxis, percent with another scale a
   * ScaledLinearAxis on base 10, price mode with a linear scale a LinearAxis, and otherwise a
   * LinearTickAxis on base 10. All add 10% headroom above the data, only the price axes get the
   * price number format, and only the linear ones are told not to include zero.
   */
  private ValueAxis createRangeAxis()
  {
    double margin = 0.1D;
    if (requiresPercentAxis()) {
      if (this.yScale == ScaleType.LINEAR) {
        PercentTickAxis axis = new PercentTickAxis();
        axis.setAutoRangeIncludesZero(false);
        axis.setUpperMargin(margin);
        return axis;
      }

      ScaledLinearAxis axis = new ScaledLinearAxis();
      axis.setBase(10.0D);
      axis.setUpperMargin(margin);
      return axis;
    }

    if (this.yScale == ScaleType.LINEAR) {
      LinearAxis axis = new LinearAxis();
      axis.setAutoRangeIncludesZero(false);
      axis.setUpperMargin(margin);
      axis.setNumberFormatOverride(createPriceFormat());
      return axis;
    }

    LinearTickAxis axis = new LinearTickAxis();
    axis.setBase(10.0D);
    axis.setUpperMargin(margin);
    axis.setNumberFormatOverride(createPriceFormat());

    return axis;
  }

  /**
   * Up to four decimals with no forced trailing zeros, grouping per the settings, e.g. 12345.6789
   * prints as 12345.6789 or, in a comma-grouping locale, 12,345.6789. The cast requires the
   * default locale's NumberFormat to be a DecimalFormat.
   */
  private DecimalFormat createPriceFormat()
  {
    DecimalFormat format = (DecimalFormat)NumberFormat.getInstance();
    if (!ColorUtils.getSettings().isGrouping())
      format.applyPattern("####.####");
    else {
      format.applyPattern("#,###.####");
    }
    return format;
  }
  /**
   * Requires pricePlot to exist, since its foreground alpha is reset to opaque first. LINE draws
   * lines without item shapes and MOUNTAIN a filled area (mode 4); types not listed yield null.
   */
  private XYItemRenderer createRenderer(ChartType type) {
    this.pricePlot.setForegroundAlpha(1.0F);
    switch (type) {
    case LINE:
      XYLineAndShapeRenderer line = new XYLineAndShapeRenderer(true, false);
      line.setBaseSeriesVisibleInLegend(false);
      line.setBasePaint(ChartTheme2.primaryColor);
      line.setBaseStroke(new BasicStroke(2.0F));
      return line;
    case MOUNTAIN:
      XYAreaRenderer area = new XYAreaRenderer(4);
      area.setBaseSeriesVisibleInLegend(false);
      area.setBasePaint(ChartTheme2.translucentPrimary);

      return area;
    case CANDLESTICK:
      CandlestickRenderer candle = new CandlestickRenderer();
      candle.setBaseSeriesVisibleInLegend(false);
      // The automatic width is scaled by factor 0.8 to 80%, and no volume bars are drawn behind
      // the candles.
      candle.setAutoWidthMethod(2);
      candle.setAutoWidthFactor(0.8D);
      candle.setDrawVolume(false);
      candle.setUseOutlinePaint(false);
      candle.setDownPaint(null);
      candle.setUpPaint(Color.white);
      candle.setBasePaint(ChartTheme2.primaryColor);
      return candle;
    case CANDLESTICK_GREENRED:
      DirectionalPaintRenderer candleR = new DirectionalPaintRenderer();
      candleR.setBaseSeriesVisibleInLegend(false);
      candleR.setAutoWidthMethod(2);
      candleR.setAutoWidthFactor(0.8D);
      candleR.setDrawVolume(false);
      candleR.setDownPaint(getPalette().negativeColor);
      candleR.setUpPaint(getPalette().positiveColor);
      candleR.setBasePaint(ChartTheme2.primaryColor);
      return candleR;
    case OHLC:
      BarRendererBase ohlc = new BarRendererBase();
      ohlc.setBaseSeriesVisibleInLegend(false);
      ohlc.setBasePaint(ChartTheme2.primaryColor);
      return ohlc;
    case OHLC_GREENRED:
      DirectionalBarPaintRenderer ohlcR = new DirectionalBarPaintRenderer();
      ohlcR.setBaseSeriesVisibleInLegend(false);
      ohlcR.setBasePaint(ChartTheme2.primaryColor);
      return ohlcR;
    }
    return null;
  }

  /**
   * Writes a CSV header and then one row per quote counted from the base, oldest first or
   * reversed. Columns come in a fixed order, Symbol, Date, adjusted OHLC, Volume, raw OHLC, then
   * indicator labels, and writeRow must add values in exactly that order, skipping volume and
   * reference indicators in both places. Needs historicalData set.
   */
  public void exportData(CSVWriter writer, boolean symbol, boolean raw, boolean vol, boolean ohlc, boolean indicators, boolean mostRecentToOldest, RangePreset range)
  {
    ValueFormatter fmt = ColorUtils.getSettings();
    List header = new ArrayList();

    if (symbol) {
      header.add("Symbol");
    }
    header.add("Date");

    if (raw) {
      header.add("AdjOpen");
      header.add("AdjHigh");
      header.add("AdjLow");
      header.add("AdjClose");
    }

    if (vol) {
      header.add("Volume");
    }
    if (ohlc) {
      header.add("Open");
      header.add("High");
      header.add("Low");
      header.add("Close");
    }

    if (indicators) {
      for (Indicator indicator : getIndicators()) {
        if (((indicator instanceof VolumeIndicator)) || ((indicator instanceof ReferenceIndicator)))
        {
          continue;
        }
        // The header call passes -1 where writeRow passes the row index.
        indicator.addLabels(header, -1, fmt);
      }
    }

    writer.writeNext((String[])header.toArray(new String[0]));
    log.debug("{}", ExceptionUtils.describe(header));

    DateTimeFormatter dateFormat = null;

    // The range argument, not the chart's own range, picks the format: 1-day and 5-day print ISO
    // date-times in the dataset's zone, others use DateFormatter3's ISO formatter.
    if ((range == RangePreset.DAY_1) || (range == RangePreset.DAY_5)) {
      dateFormat = app.ui.DateTimeFormatter.datetimeFormatterFor(DateStyle.ISO).withZone(DateTimeZone.forTimeZone(this.historicalData.getTimeZone()));
    }
    else {
      dateFormat = DateFormatter3.formatterFor(DateStyle.ISO);
    }

    if (mostRecentToOldest)
      for (int index = this.historicalData.countFromBase() - 1; index >= 0; index--) {
        HistoricalQuote quote = this.historicalData.quoteOrEmpty(index);
        writeRow(writer, quote, index, dateFormat, fmt, symbol, raw, vol, ohlc, indicators);
      }
    else
      for (int index = 0; index < this.historicalData.countFromBase(); index++) {
        HistoricalQuote quote = this.historicalData.quoteOrEmpty(index);
        writeRow(writer, quote, index, dateFormat, fmt, symbol, raw, vol, ohlc, indicators);
      }
  }

  /**
   * Builds one row in the same column order as the header built by exportData.
   */
  private void writeRow(CSVWriter writer, HistoricalQuote quote, int index, DateTimeFormatter dateFormat, ValueFormatter fmt, boolean symbol, boolean raw, boolean vol, boolean ohlc, boolean indicators)
  {
    List row = new ArrayList();
    if (symbol) {
      row.add(quote.getSymbol());
    }

    row.add(dateFormat.print(quote.getDate().getTime()));

    if (raw) {
      row.add(fmt.formatDecimal(Double.valueOf(quote.getAdjOpen())));
      row.add(fmt.formatDecimal(Double.valueOf(quote.getAdjHigh())));
      row.add(fmt.formatDecimal(Double.valueOf(quote.getAdjLow())));
      row.add(fmt.formatDecimal(Double.valueOf(quote.getAdjClose())));
    }

    if (vol) {
      row.add(Long.toString(quote.getVolume()));
    }

    if (ohlc) {
      if (quote.getClose() == 0.0D)
      {
        // raw prices missing: load them, or fall back to the adjusted ones
        try
        {
          // Looks up the symbol's quote for that date in the host's table; if none is found the
          // zeros are written as they are. If the lookup throws, the adjusted prices are copied
          // into the quote's raw fields, which needs a HistoricalQuote2, so close 0 with adjusted
          // close 41.2 exports 41.2.
          HistoricalQuoteHolder holder = new HistoricalQuoteHolder();
          getDataSource().getHost().getHistoricalQuoteTable().forEachQuoteOnDate(quote.getSymbol(), quote.getDate(), holder);

          if (holder.getQuote() != null)
            quote = holder.getQuote();
        }
        catch (Exception e)
        {
          ((HistoricalQuote2)quote).setOpen(quote.getAdjOpen());
          ((HistoricalQuote2)quote).setHigh(quote.getAdjHigh());
          ((HistoricalQuote2)quote).setLow(quote.getAdjLow());
          ((HistoricalQuote2)quote).setClose(quote.getAdjClose());
        }
      }

      row.add(fmt.formatDecimal(Double.valueOf(quote.getOpen())));
      row.add(fmt.formatDecimal(Double.valueOf(quote.getHigh())));
      row.add(fmt.formatDecimal(Double.valueOf(quote.getLow())));
      row.add(fmt.formatDecimal(Double.valueOf(quote.getClose())));
    }

    if (indicators) {
      for (final Indicator indicator : getIndicators()) {
        if (((indicator instanceof VolumeIndicator)) || ((indicator instanceof ReferenceIndicator)))
        {
          continue;
        }
        indicator.addLabels(row, index, fmt);
      }
    }

    writer.writeNext((String[])row.toArray(new String[0]));
    log.debug("{}", ExceptionUtils.describe(row));
  }
}
