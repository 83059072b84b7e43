/*
 * Series wrapper for RSI output; each data point is labelled with the owning indicator's display
 * name, such as RSI(14).
 */
package app.ui;

import org.jfree.data.Range;
import java.util.List;

class RsiResult extends IndicatorSeries {
   final Rsi indicator;

   RsiResult(Rsi sto, List quotes, int baseIndex, long period, Range xRange, int warmUp, double[] values) {
      super(quotes, baseIndex, period, xRange, warmUp, values);
      indicator = sto;
   }

   @Override
   public String label(int index) {
      return indicator.getDisplayName();
   }
}
