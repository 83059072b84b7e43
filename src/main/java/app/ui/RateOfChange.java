/*
 * Computes the TA-Lib rate of change of closing prices over a configurable length (12 by default)
 * and plots it in its own subplot with a dashed zero line and a legend close marker. calculate
 * stores the dataset and the output array that updateAt and addValueLabel later index into.
 * addToChart creates the plot and the marker that the mouse and update handlers use. Output
 * element i belongs to dataset index i plus the rocLookback for the current length.
 */
package app.ui;

import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.swt.ChartComposite;
import org.jfree.ui.RectangleAnchor;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.annotations.XYTitleAnnotation;
import com.tictactec.ta.lib.MInteger;
import com.tictactec.ta.lib.Core;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RateOfChange extends Indicator {
   private static final Logger LOG = LoggerFactory.getLogger(RateOfChange.class);

   /**
    * Number of bars compared; serialize writes it as the second ';' field and loadParams reads it
    * back.
    */
   int length = 12;
   /**
    * Cached rocLookback for length; loadParams sets it back to null whenever length changes, so it
    * is recomputed.
    */
   Integer period = null;
   Dataset series = null;
   double[] values;
   XYPlot plot = null;
   IndicatorCloseMarker marker;

   RateOfChange() {
      super(IndicatorType.RATEOFCHANGE);
   }

   public int getLength() {
      return length;
   }

   @Override
   void loadParams(String[] params) {
      // params[0] is not read; params[1] holds the length, matching serialize's 'TYPE;length'
      // form. On a non-numeric value, length and the cached lookback keep their current values.
      if (params.length > 1) {
         try {
            length = Integer.valueOf(params[1]);
            period = null;
         } catch (NumberFormatException x) {
            LOG.warn("Can't convert '{}' to integer. Using default days={}", params[1], 12);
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
      return "ROC("+length+")";
   }

   @Override
   public int getWarmupLength() {
      return 1 * getLength();
   }

   /**
    * Computes the lookback lazily for the current length; TA-Lib's ROC lookback equals the period,
    * so length 12 gives 12.
    */
   public int getStartIndex() {
      if (period == null) {
         period = IndicatorFactory.getCalculator().rocLookback(getLength());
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

      Core calc = IndicatorFactory.getCalculator();
      MInteger begin = new MInteger(); begin.value = 1;
      MInteger end = new MInteger(); end.value = 1;
      // Writes ROC output over the closes array in place; begin and end receive the first valid
      // input index and the output count.
      calc.roc(0, values.length-1, values, getLength(), begin, end, values);
      return new RateOfChangeResult(this, dataset.getQuotes(), dataset.getBaseIndex(), dataset.getPeriod(), dataset.getXRange(), getStartIndex(), values);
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
      
      LinearAxis axis = new LinearAxis();
      plot = new XYPlot(null, null, axis, renderer);
      ChartTheme.DEFAULT.applyTo(plot);

      marker = new IndicatorCloseMarker(this, chart.getPalette(), false);
      marker.setBackgroundPaint(ChartTheme2.defaultBackground);
      XYTitleAnnotation legend = new FilledBackdrop(0, 1, marker, RectangleAnchor.LEFT);
      legend.setToolTipText("");
      legend.setURL("");
      plot.addAnnotation(legend);
      // Horizontal line at 0 that separates rises from falls, drawn with a dash pattern of 2 on, 8
      // off, 10 on, 8 off.
      ValueMarker handle = new ValueMarker(0);
      handle.setAlpha(1);
      handle.setPaint(Color.black);
      handle.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 1f, new float[]{2f, 8f, 10f, 8f}, 0));
      plot.addRangeMarker(handle);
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
         // -1 matches the no-value case in updateAt.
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
      // Example: with length 12, a bar at dataset index 30 reads values[18]; bars before index 12
      // have no output and show -1.
      int i = series.getIndex(date).intValue() - getStartIndex();
      if (i < values.length && i >= 0) {
         setCurrentValue(values[i]);
      } else {
         LOG.debug("ROC index out of bounds. {}", date);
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
      // With base index 100, row index 5 and length 12, this reads values[93]; rows out of range
      // get an empty cell so the columns stay aligned.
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
      // Hash and equality depend only on length, so two ROC indicators with the same length match
      // whatever their chart state.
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
      RateOfChange other = (RateOfChange) obj;
      if (length != other.length)
         return false;
      return true;
   }

   @Override
   public QuoteSeries createDataset(Dataset dataset) {
      return calculate(dataset);
   }
}
