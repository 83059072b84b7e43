/*
 * Series for the SMA line. Its label shows the owning indicator's name and, when set, the last
 * value under the cursor, read from owner.lastValue.
 */
package app.ui;

import org.jfree.data.Range;
import java.util.List;

class SmaSeries extends RangedIndicatorSeries
{
    final SmaIndicator owner;

    SmaSeries(SmaIndicator owner, List quotes, int baseIndex, long period, Range valueRange,
              Range xValueRange, int warmupPeriod, double[] values){
        super(quotes, baseIndex, period, valueRange, xValueRange, warmupPeriod, values);
        this.owner=owner;
    }

    public String label(int item){
        if(owner.lastValue!=-1){
            return owner.getDisplayName()+":"+ColorUtils.formatGeneral(owner.lastValue);
        }
        else{
            return owner.getDisplayName();
        }
    }
}
