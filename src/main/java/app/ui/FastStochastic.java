/*
 * Fast stochastic variant of SlowStochastic that uses TA-Lib's stochF for the computation and the
 * lookback and inherits everything else. The two parameters are the %K period and the %D smoothing
 * period, and %D uses an SMA.
 */
package app.ui;

import com.tictactec.ta.lib.MAType;
import com.tictactec.ta.lib.MInteger;
import com.tictactec.ta.lib.Core;
public class FastStochastic extends SlowStochastic{
  FastStochastic() {
    super(IndicatorType.FAST_STOCHASTIC, 14, 3);
  }
  public FastStochastic(int k, int d) {
    super(IndicatorType.FAST_STOCHASTIC, k, d);
  }
  
  public String getDisplayName() {
    return "Fast STO";
  }
  
  public String getTitle() {
    return "Fast Stochastic: %K("+fastPeriod+") %D("+slowPeriod+")";
  }
  /**
   * Computes the stochF lookback once and caches it in the inherited period field.
   */
  @Override
  public int getStartIndex() {
    if (period==null)
      period = IndicatorFactory.getCalculator().stochFLookback(getFastPeriod(), getSlowPeriod(), MAType.Sma);
    return period;
  }
  
  /**
   * kValues and dValues are passed as the high and low inputs and also receive %K and %D. They
   * therefore hold highs and lows on entry and the oscillator afterwards, while values is the
   * close input.
   */
  @Override
  protected void compute(Core c, double[] values, MInteger outBegIndex, MInteger outNBElement) {
    c.stochF(0, kValues.length-1, kValues, dValues, values, getFastPeriod(), getSlowPeriod(), MAType.Sma,
        outBegIndex, outNBElement, kValues, dValues);    
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + slowPeriod;
    result = prime * result + fastPeriod;
    return result;
  }
  @Override
  public boolean equals(Object obj) {
    if (this == obj){
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Requires an exact class match, so a SlowStochastic with the same periods is not equal.
    if (getClass() != obj.getClass()) {
      return false;
    }
    FastStochastic other = (FastStochastic) obj;
    if (slowPeriod != other.slowPeriod) {
        return false;
    }
    if (fastPeriod != other.fastPeriod) {
        return false;
    }
    return true;
  }
}
