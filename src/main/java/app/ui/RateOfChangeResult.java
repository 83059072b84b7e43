/*
 * Series wrapper for rate-of-change output; each point is labelled with the owning indicator's
 * display name, such as ROC(12).
 */
package app.ui;

import org.jfree.data.Range;
import java.util.List;

class RateOfChangeResult extends IndicatorSeries {
   final RateOfChange indicator;

   RateOfChangeResult(RateOfChange roc, List quotes, int baseIndex, long period, Range xRange, int warmUp, double[] values) {
      super(quotes, baseIndex, period, xRange, warmUp, values);
      indicator = roc;
   }

   @Override
   public String label(int index) {
      return indicator.getDisplayName();
   }
}
