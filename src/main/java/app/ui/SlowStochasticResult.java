/*
 * Series that holds both stochastic lines: %K goes into the inherited values array and %D into its
 * own dValues, so the series reports a count of two to the chart.
 */
package app.ui;

import org.jfree.data.Range;
import java.util.List;

public class SlowStochasticResult extends IndicatorSeries {
   double[] dValues;
   final SlowStochastic indicator;

   protected SlowStochasticResult(SlowStochastic sto, List quotes, int start, long period, Range xRange, int warmup, double[] kValues, double[] dValues) {
      super(quotes, start, period, xRange, warmup, kValues);
      indicator = sto;
      this.dValues = dValues;
   }

   @Override
   public String label(int index) {
      return indicator.getDisplayName();
   }

   @Override
   public int getSeriesCount() {
      return 2;
   }

   /**
    * Series 0 yields %K and series 1 yields %D through the inherited valueAt; any other series
    * index returns null.
    */
   @Override
   public Number getY(int series, int domainIndex) {
      switch (series) {
      case 0:
         return valueAt(domainIndex, values);
      case 1:
         return valueAt(domainIndex, dValues);
      }
      return null;
   }

}
