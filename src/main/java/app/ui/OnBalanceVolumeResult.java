/*
 * Series wrapper for OBV output, built by calculate; every data point is labelled with the owning
 * indicator's display name.
 */
package app.ui;

import org.jfree.data.Range;
import java.util.List;

class OnBalanceVolumeResult extends IndicatorSeries {
   final OnBalanceVolume indicator;

   OnBalanceVolumeResult(OnBalanceVolume dema, List quotes, int baseIndex, long period, Range xRange, int warmUp, double[] values) {
      super(quotes, baseIndex, period, xRange, warmUp, values);
      indicator = dema;
   }

   @Override
   public String label(int index) {
      return indicator.getDisplayName();
   }
}
