/*
 * Computes the relative strength index of closing prices through TA-Lib over a configurable length
 * (14 by default) and plots it in its own subplot on a fixed 10–90 scale with a shaded 30–70 band.
 * calculate stores the dataset and overwrites the closes array with RSI output. updateAt and
 * addValueLabel then read that output by subtracting the lookback from the dataset index.
 * addToChart creates the plot and the close marker that those handlers use.
 */
package app.ui;

import org.jfree.data.Range;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.swt.ChartComposite;
import org.jfree.ui.RectangleAnchor;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.annotations.XYTitleAnnotation;
import org.jfree.chart.plot.IntervalMarker;
import com.tictactec.ta.lib.FuncUnstId;
import com.tictactec.ta.lib.MInteger;
import com.tictactec.ta.lib.Core;
import java.awt.Paint;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Rsi extends Indicator {

   private static final Logger LOG = LoggerFactory.getLogger(Rsi.class);
   int length = 14;
   /**
    * Cached rsiLookback for length; loadParams clears it whenever length changes.
    */
   Integer period = null;
   Dataset series = null;
   double[] values;
   XYPlot plot = null;
   IndicatorCloseMarker marker;

   Rsi() {
      super(IndicatorType.RSI);
   }

   public Rsi(int length) {
      super(IndicatorType.RSI);
      this.length = length;
   }

   public int getLength() {
      return length;
   }

   @Override
   void loadParams(String[] params) {
      // params[1] carries the length as serialize writes it. A non-numeric value leaves length
      // unchanged, and a missing one only logs a warning.
      if (params.length > 1) {
         try {
            length = Integer.valueOf(params[1]);
            period = null;
         } catch (NumberFormatException x) {
            LOG.warn("Can't convert '{}' to integer. Using default days={}", params[1], 14);
         }
      } else {
         LOG.warn("Missing required initialization parameter. Using defaults for {}.", type.name());
      }
   }

   @Override
   public String serialize() {
      return type.name() + ";" + length;
   }

   /**
    * @return indicator's display name
    */
   @Override
   public String getDisplayName() {
      return "RSI(" + length + ")";
   }

   public String getTitle() {
      return length + "-period RSI";
   }

   @Override
   public int getWarmupLength() {
      return 1 * getLength();
   }

   /**
    * TA-Lib's RSI lookback is the length plus the calculator's Rsi unstable period, which
    * calculate sets to 0, so length 14 then gives 14.
    */
   public int getStartIndex() {
      if (period == null) {
         period = IndicatorFactory.getCalculator().rsiLookback(getLength());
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
      values = dataset.closes();

      // set function id and parameters
      Core calc = IndicatorFactory.getCalculator();
      // A zero unstable period starts the output right after the lookback bars, so the index
      // mapping offset equals the length; the setting stays on the calculator object.
      calc.SetUnstablePeriod(FuncUnstId.Rsi, 0);
      MInteger begin = new MInteger(); begin.value = 1;
      MInteger end = new MInteger(); end.value = 1;
      // RSI output overwrites the closes array in place over the full range 0 to length-1.
      calc.rsi(0, values.length - 1, values, getLength(), begin, end, values);
      return new RsiResult(this, dataset.getQuotes(), dataset.getBaseIndex(), dataset.getPeriod(), dataset.getXRange(), getStartIndex(), values);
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

      // Ticks appear only at 30, 50 and 70, and the range is fixed at 10–90 with auto range off,
      // so values below 10 or above 90 fall outside the visible area.
      LinearAxis axis = new FixedTickSource(new int[]{30, 50, 70});
      axis.setRange(new Range(10, 90));
      axis.setAutoRange(false);
      plot = new XYPlot(null, null, axis, renderer);
      ChartTheme.DEFAULT.applyTo(plot);

      marker = new IndicatorCloseMarker(this, chart.getPalette(), false);
      marker.setBackgroundPaint(ChartTheme2.defaultBackground);
      XYTitleAnnotation legend = new FilledBackdrop(0, 1, marker, RectangleAnchor.LEFT);
      legend.setToolTipText("");
      legend.setURL("");
      plot.addAnnotation(legend);
      // Shades the 30–70 band at 20% opacity.
      IntervalMarker bar = new IntervalMarker(30, 70);
      bar.setAlpha(0.2f);
      plot.addRangeMarker(bar);
      chart.getPlot().add(plot, 1);
      chart.applyPalette();
   }

   @Override
   public void removeFromChart(StockChart chart) {
      chart.getPlot().remove(plot);
   }

   @Override
   public void updateSeries(StockChart chart, QuoteSeries series) {
      plot.setDataset(series);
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
      }
   }

   private void setCurrentValue(double value) {
      marker.setValue(value);
   }

   @Override
   public void updateAt(Date date) {
      if (series == null || date == null) {
         setCurrentValue(-1);
         return;
      }
      // getIndex returns null for a date that is not in the dataset; this is handled the same way
      // as an out-of-range index.
      Long index = series.getIndex(date);
      if (index == null) {
         LOG.debug("{} index out of bounds. {}", getClass().getSimpleName(), date);
         setCurrentValue(-1);
         return;
      }
      // Example: length 14 and dataset index 20 give values[6].
      int i = index.intValue() - getStartIndex();
      if (i < values.length && i >= 0) {
         setCurrentValue(values[i]);
      } else {
         LOG.debug("{} index out of bounds. {}", getClass().getSimpleName(), date);
         setCurrentValue(-1);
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
      colValues.add(getDisplayName());

   }

   @Override
   protected void addValueLabel(List<String> colValues, int index, ValueFormatterApi currencyFormatter) {
      // Base index 100, row index 5 and lookback 14 read values[91]; outside the array an empty
      // cell is added instead.
      int relativeIndex = index + series.getBaseIndex() - getStartIndex();
      if (relativeIndex < values.length && relativeIndex >= 0) {
         colValues.add(currencyFormatter.formatDecimal(values[relativeIndex]));
      } else {
         colValues.add("");
      }
   }

   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 1;
      // Hash and equality depend only on length.
      result = prime * result + length;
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
      Rsi other = (Rsi) obj;
      if (length != other.length)
         return false;
      return true;
   }
   @Override
   public QuoteSeries createDataset(Dataset dataset) {
      return calculate(dataset);
   }
}
