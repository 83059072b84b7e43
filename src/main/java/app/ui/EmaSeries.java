/*
 * Single-line dataset for EmaIndicator whose label reads the owner's last hovered EMA value anew
 * on each call.
 */
package app.ui;

import org.jfree.data.Range;
import com.norlanix.quotes.historical.HistoricalQuote;
import java.util.List;

/** A time scaled EMA indicator dataset */
class EmaSeries extends RangedIndicatorSeries {
  final EmaIndicator owner;
  
  EmaSeries(EmaIndicator owner, List<HistoricalQuote> data, int baseIndex, long xInterval,
      Range initialRange, Range rangeOfAxis, int startIndex, double []values ) {
    super(data, baseIndex, xInterval, initialRange, rangeOfAxis, startIndex, values);
    this.owner = owner;
  }

  public String label(int seriesIndex) {
    // -1 is the owner's blank value, so in that case only the name appears, for example "EMA(20)",
    // with no colon and value.
    if (owner.lastValue!=-1) {
      return this.owner.getDisplayName()+":"+ColorUtils.formatGeneral(this.owner.lastValue);
    }
    else {
      return owner.getDisplayName();
    }
  } 
}
