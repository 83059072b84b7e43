/*
 * Computes on-balance volume from a dataset's closes and volumes with the TA-Lib Core supplied by
 * IndicatorFactory, and shows it as a line in its own subplot whose legend holds a close marker.
 * calculate must run before updateAt or addValueLabel, because it stores the dataset and the
 * output array that those methods index into. addToChart must run before the mouse and update
 * handlers, which use the plot and marker it creates. Output element i belongs to dataset index i
 * plus the lookback from getPeriod.
 */
package app.ui;

import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.swt.ChartComposite;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.ui.RectangleAnchor;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.axis.TickUnits;
import org.jfree.chart.annotations.XYTitleAnnotation;
import com.tictactec.ta.lib.MInteger;
import com.tictactec.ta.lib.Core;
import java.awt.Paint;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OnBalanceVolume extends Indicator {

   private static final Logger LOG = LoggerFactory.getLogger(OnBalanceVolume.class);
   
   /**
    * Cached TA-Lib OBV lookback; it stays null until getPeriod first fills it.
    */
   Integer period = null;
   Dataset series = null;
   /**
    * Holds the closes when calculate starts, then the OBV output that obv writes over them.
    */
   double[] values;
   XYPlot plot = null;
   IndicatorCloseMarker marker;

   public OnBalanceVolume() {
      super(IndicatorType.ONBALANCEVOL);
   }

   @Override
   void loadParams(String[] params) {
   }

   @Override
   public String serialize() {
      return type.name();
   }

   /**
    * @return indicator's display name
    */
   @Override
   public String getDisplayName() {
      return "On Balance Vol";
   }

   @Override
   public int getWarmupLength() {
      return 0;
   }

   /**
    * The lookback is the number of leading input bars that have no output, so output element 0
    * belongs to that dataset index. It is never reset, since loadParams takes no parameters.
    */
   public int getPeriod() {
      if (period == null) {
         period = IndicatorFactory.getCalculator().obvLookback();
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
      // get data from dataset
      values = dataset.closes();
      double [] volumes = dataset.volumes();

      Core calc = IndicatorFactory.getCalculator();
      
      // obv fills begin with the first input index that has output and end with the number of
      // outputs; the index mapping elsewhere uses getPeriod for the first of these.
      MInteger begin = new MInteger(); begin.value = 1;
      MInteger end = new MInteger(); end.value = 1;
      // values is passed as both the close input and the output buffer, so the closes are replaced
      // in place; the whole range from 0 to length-1 is processed.
      calc.obv(0, values.length-1, values, volumes, begin, end, values);
      return new OnBalanceVolumeResult(this, dataset.getQuotes(), dataset.getBaseIndex(), dataset.getPeriod(), dataset.getXRange(), getPeriod(), values);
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

      // 50 is the only standard tick unit the axis is offered, so ticks fall on multiples of 50.
      TickUnits units = new TickUnits();
      units.add(new NumberTickUnit(50.));
      
      axis.setStandardTickUnits(units);
      // Leaves 20% of headroom above the highest plotted value.
      axis.setUpperMargin(.2);
      plot = new XYPlot(null, null, axis, renderer);
      ChartTheme.DEFAULT.applyTo(plot);

      // The close marker doubles as the legend label: updateAt writes the current value into it,
      // and onEvent treats a click on it as a request to close the indicator.
      marker = new IndicatorCloseMarker(this, chart.getPalette(), false);
      marker.setBackgroundPaint(ChartTheme2.defaultBackground);
      XYTitleAnnotation legend = new FilledBackdrop(0, 1, marker, RectangleAnchor.LEFT);
      legend.setToolTipText("");
      legend.setURL("");
      plot.addAnnotation(legend);
      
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
      // Mirrors the hovered position as a domain marker on this subplot; a null marker is ignored.
      if (annotation != null) {
         plot.addDomainMarker(annotation);
      }
   }

   @Override
   public void onMouseExit(Marker annotation) {
      if (annotation != null) {
         plot.removeDomainMarker(annotation);
         // -1 is also the value updateAt shows when no OBV value applies.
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
      // Subtracts the lookback to turn a dataset index into an output index; with lookback 0,
      // dataset index 25 reads values[25].
      int i = series.getIndex(date).intValue() - getPeriod();
      if (i < values.length && i >= 0) {
         setCurrentValue(values[i]);
      } else {
         LOG.debug("OBV index out of bounds. {}", date);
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
      // index counts from the dataset's base index, so base 100, index 5 and lookback 0 read
      // values[105]; outside the array an empty cell keeps the column count unchanged.
      int relativeIndex = index + series.getBaseIndex() - getPeriod();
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
      // Hash and equality use the cached lookback and the close marker, both null until getPeriod
      // or addToChart sets them, so the result depends on whether those have run.
      result = prime * result + ((period == null) ? 0 : period.hashCode());
      result = prime * result + ((marker == null) ? 0 : marker.hashCode());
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
      OnBalanceVolume other = (OnBalanceVolume) obj;
      if (period == null) {
         if (other.period != null)
            return false;
      } else if (!period.equals(other.period))
         return false;
      if (marker == null) {
         if (other.marker != null)
            return false;
      } else if (!marker.equals(other.marker))
         return false;
      return true;
   }
   @Override
   public QuoteSeries createDataset(Dataset dataset) {
      // Builds the chart series by the same computation as calculate, which also stores the
      // dataset.
      return calculate(dataset);
   }
}
