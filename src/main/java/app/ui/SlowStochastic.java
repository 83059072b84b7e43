/*
 * Computes the TA-Lib stochastic oscillator from highs, lows and closes, with %K smoothed by a
 * fixed 3-bar SMA and %D by a slowPeriod SMA, and plots both lines in one subplot on a fixed 0–100
 * scale with a shaded 20–80 band. calculate stores the dataset and fills kValues and dValues;
 * updateAt and addValueLabel read these by subtracting the lookback from the dataset index.
 * addToChart builds the plot and a legend of three markers: a close marker plus readouts for %K
 * and %D. Subclasses can supply their own type and periods and override compute and getKLabel.
 */
package app.ui;

import org.jfree.data.Range;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.swt.ChartComposite;
import org.jfree.chart.title.CompositeTitle;
import org.jfree.ui.RectangleAnchor;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.annotations.XYTitleAnnotation;
import org.jfree.chart.plot.IntervalMarker;
import org.jfree.chart.block.FlowArrangement;
import com.tictactec.ta.lib.FuncUnstId;
import com.tictactec.ta.lib.MAType;
import com.tictactec.ta.lib.MInteger;
import com.tictactec.ta.lib.Core;
import java.awt.Color;
import java.awt.Paint;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SlowStochastic extends Indicator {

   private static final Logger           LOG = LoggerFactory.getLogger(SlowStochastic.class);
   /**
    * Passed to TA-Lib as the fast %K period; 14 with the no-argument constructor.
    */
   int                                   fastPeriod;
   /**
    * Passed as the %D smoothing period; 3 with the no-argument constructor.
    */
   int                                   slowPeriod;
   Integer                               period     = null;
   Dataset                               series     = null;
   /**
    * These hold highs and lows before stoch runs, then the %K and %D output written over them.
    */
   double[]                              kValues;
   double[]                              dValues;
   XYPlot                             plot       = null;
   IndicatorCloseMarker                  marker;
   IndicatorCloseMarker                  kMarker;
   IndicatorCloseMarker                  dMarker;
   XYTitleAnnotation                           legend;

   SlowStochastic() {
      super(IndicatorType.SLOW_STOCHASTIC);
      fastPeriod = 14;
      slowPeriod = 3;
   }

   /**
    * Leaves both periods at 0 unless the subclass or loadParams sets them.
    */
   protected SlowStochastic(IndicatorType type) {
      super(type);
   }

   protected SlowStochastic(IndicatorType type, int fast, int slow) {
      super(type);
      this.fastPeriod = fast;
      this.slowPeriod = slow;
   }

   public SlowStochastic(int fast, int slow) {
      super(IndicatorType.SLOW_STOCHASTIC);
      this.fastPeriod = fast;
      this.slowPeriod = slow;
   }

   public int getFastPeriod() {
      return fastPeriod;
   }

   public int getSlowPeriod() {
      return slowPeriod;
   }

   @Override
   void loadParams(String[] params) {
      // Needs params[1] for fast and params[2] for slow, in the order serialize writes them. Each
      // is parsed separately, so one bad value keeps that period's current value while the other
      // still updates; the lookback cache is cleared either way.
      if (params.length > 2) {
         try {
            fastPeriod = Integer.valueOf(params[1]);
         } catch (NumberFormatException x) {
            LOG.warn("Can't convert '{}' to integer. Using default fast={}", params[1], 14);
         }
         try {
            slowPeriod = Integer.valueOf(params[2]);
         } catch (NumberFormatException x) {
            LOG.warn("Can't convert '{}' to integer. Using default slow={}", params[2], 3);
         }
         period = null;
      } else {
         LOG.warn("Missing required initialization parameter. Using defaults for {}.", type.name());
      }
   }

   @Override
   public String serialize() {
      return type.name() + ";" + fastPeriod + ";" + slowPeriod;
   }

   /**
    * @return indicator's display name
    */
   @Override
   public String getDisplayName() {
      return "Slow STO";
   }

   public String getTitle() {
      return "Slow Stochastic: %K(" + fastPeriod + ")" + " %D(" + slowPeriod + ")";
   }

   @Override
   public int getWarmupLength() {
      // Four fast periods, e.g. 56 bars for fast 14.
      return 4 * getFastPeriod();
   }

   public int getStartIndex() {
      if (period == null) {
         // With SMA smoothing, TA-Lib's lookback is (fast-1) + (3-1) + (slow-1), so the defaults
         // 14 and 3 give 13 + 2 + 2 = 17.
         period = IndicatorFactory.getCalculator().stochLookback(getFastPeriod(), 3, MAType.Sma, getSlowPeriod(), MAType.Sma);
      }
      return period;
   }

   @Override
   public boolean isOverlay() {
      return false;
   }

   /**
    * Calculate the indicator for the specified data set.
    * @param dataset
    * @return indicator result
    */
   public IndicatorSeries calculate(Dataset dataset) {
      series = dataset;
      if (dataset == null) return null;
      // The high and low arrays are stoch's inputs and also its %K and %D output buffers.
      kValues = dataset.highs();
      dValues = dataset.lows();
      double[] closes = dataset.closes();

      Core calc = IndicatorFactory.getCalculator();
      // Sets the EMA unstable period to zero on the calculator; the setting persists on that
      // object.
      calc.SetUnstablePeriod(FuncUnstId.Ema, 0);

      MInteger begin = new MInteger(); begin.value = 1;
      MInteger end = new MInteger(); end.value = 1;
      compute(calc, closes, begin, end);
      return new SlowStochasticResult(this, dataset.getQuotes(), dataset.getBaseIndex(), dataset.getPeriod(), dataset.getXRange(), getStartIndex(), kValues, dValues);
   }

   /**
    * Subclass hook that works on the same buffers; it must leave its results in kValues and
    * dValues, because calculate hands those two arrays to the result.
    */
   protected void compute(Core calc, double [] closes, MInteger begin, MInteger end) {
      calc.stoch(0, kValues.length-1, kValues, dValues, closes, getFastPeriod(), 3, MAType.Sma, getSlowPeriod(), MAType.Sma, begin, end, kValues, dValues);
   }

   @Override
   public String getColorName() {
      return "black";
   }

   @Override
   public void applyColor(StockChart chart, String colorName) {
   }

   @Override
   public void addToChart(StockChart chart, int order) {
      XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer(true, false);
      renderer.setShapesVisible(false);
      renderer.setDrawOutlines(false);

      LinearAxis axis = new FixedTickSource(new int[]{20, 50, 80});
      axis.setRange(new Range(0, 100));
      axis.setAutoRange(false);
      // The plot is created without a renderer; the renderer is installed at index 0 so it draws
      // dataset 0, which updateSeries sets.
      plot = new XYPlot(null, null, axis, null);
      ChartTheme.DEFAULT.applyTo(plot);

      plot.setRenderer(0, renderer);

      // A flow-arranged container places the three markers side by side inside one legend
      // backdrop.
      CompositeTitle layout = new CompositeTitle(new BlockContainer(new FlowArrangement()));
      marker = new IndicatorCloseMarker(this, chart.getPalette(), false);
      marker.setBackgroundPaint(ChartTheme2.defaultBackground);
      marker.setColor(Color.black);
      layout.getContainer().add(marker);
      // The %K and %D markers use the four-argument constructor and only show values; onEvent
      // checks only marker for a close click.
      kMarker = new IndicatorCloseMarker(this, chart.getPalette(), false, false);
      kMarker.setBackgroundPaint(ChartTheme2.defaultBackground);
      kMarker.setText(getKLabel());
      layout.getContainer().add(kMarker);
      dMarker = new IndicatorCloseMarker(this, chart.getPalette(), false, false);
      dMarker.setBackgroundPaint(ChartTheme2.defaultBackground);
      dMarker.setText("%D("+slowPeriod+")");
      dMarker.setColor(Color.red);
      layout.getContainer().add(dMarker);

      IntervalMarker bar = new IntervalMarker(20, 80);
      bar.setAlpha(0.2f);
      plot.addRangeMarker(bar);
      legend = new FilledBackdrop(0, 1, layout, RectangleAnchor.LEFT);
      legend.setToolTipText("");
      legend.setURL("");
      plot.addAnnotation(legend);
      chart.getPlot().add(plot, 1);
      chart.applyPalette();
      // Series 0 (%K) is drawn blue and series 1 (%D) red, which matches dMarker's red text.
      renderer.setSeriesPaint(0, Color.blue);
      renderer.setSeriesPaint(1, Color.red);
   }

   /**
    * Overridable so that subclasses can label the %K line differently.
    */
   protected String getKLabel() {
      return "%K("+fastPeriod+")";
   }

   @Override
   public void removeFromChart(StockChart chart) {
      chart.getPlot().remove(plot);
   }

   @Override
   public void updateSeries(StockChart chart, QuoteSeries series) {
      // Dataset index 0 pairs with the renderer installed at index 0 in addToChart.
      plot.setDataset(0, series);
   }

   @Override
   public void onMouseEnter(Marker annotation) {
      if (annotation != null) {
         plot.addDomainMarker(annotation);
      }
   }

   @Override
   public void onMouseExit(Marker annotation) {
      if (annotation != null) {
         plot.removeDomainMarker(annotation);
         marker.setLongValue(-1);
         kMarker.setLongValue(-1);
         dMarker.setLongValue(-1);
      }
   }

   @Override
   public void updateAt(Date date) {
      if (series == null || date == null) {
         marker.setLongValue(-1);
         kMarker.setLongValue(-1);
         dMarker.setLongValue(-1);
         return;
      }
      Long index = series.getIndex(date);
      if (index == null) {
         LOG.debug("{} index out of bounds. {}", getClass().getSimpleName(), date);
         marker.setLongValue(-1);
         kMarker.setLongValue(-1);
         dMarker.setLongValue(-1);
         return;
      }
      // Example: with the defaults 14 and 3 (lookback 17), dataset index 40 reads element 23.
      int i = index.intValue() - getStartIndex();
      // A valid index updates only the %K and %D readouts; the close marker keeps its current
      // value.
      if (i < kValues.length && i >= 0) {
         kMarker.setValue(kValues[i]);
         dMarker.setValue(dValues[i]);
      }
      else {
         LOG.debug("{} index out of bounds. {}", getClass().getSimpleName(), date);
         marker.setLongValue(-1);
         kMarker.setLongValue(-1);
         dMarker.setLongValue(-1);
      }
   }

   @Override
   public EventResult onEvent(ChartComposite event, ChartMouseEvent area) {
      if (marker.isHit(area)) {
         LOG.debug("Close TI {}", getDisplayName());
         return EventResult.CLOSE;
      }
      return EventResult.NONE;
   }

   @Override
   protected void addLegendLabel(List<String> colValues, ValueFormatterApi currencyFormatter) {
      // Two legend columns, one per line; addValueLabel adds exactly two cells in both branches to
      // match.
      colValues.add(getDisplayName() + " " + getFastPeriod());
      colValues.add(getDisplayName() + "%D("+slowPeriod+")");
   }

   @Override
   protected void addValueLabel(List<String> colValues, int index, ValueFormatterApi currencyFormatter) {
      // Base index 100, row index 5 and lookback 17 read element 88 of both arrays.
      int relativeIndex = index + series.getBaseIndex() - getStartIndex();
      if (relativeIndex < kValues.length && relativeIndex >= 0) {
         colValues.add(currencyFormatter.formatDecimal(kValues[relativeIndex] ));
         colValues.add(currencyFormatter.formatDecimal(dValues[relativeIndex] ));
      } else {
         colValues.add("");
         colValues.add("");
      }
   }

   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 1;
      // Hash and equality use only the two periods, and equals also requires the same runtime
      // class.
      result = prime * result + slowPeriod;
      result = prime * result + fastPeriod;
      return result;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj)
         return true;
      if (obj == null)
         return false;
      if (getClass() != obj.getClass())
         return false;
      SlowStochastic other = (SlowStochastic) obj;
      if (slowPeriod != other.slowPeriod)
         return false;
      if (fastPeriod != other.fastPeriod)
         return false;
      return true;
   }
   
   @Override
   public QuoteSeries createDataset(Dataset dataset) {
      return calculate(dataset);
   }
}
