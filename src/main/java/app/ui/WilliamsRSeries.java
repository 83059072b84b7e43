/*
 * Series for the Williams %R line; unlike SmaSeries, its label is always the owner's display name
 * with no value.
 */
package app.ui;

import org.jfree.data.Range;
import java.util.List;

class WilliamsRSeries extends IndicatorSeries
{
    final WilliamsRIndicator owner;

    WilliamsRSeries(WilliamsRIndicator owner, List quotes, int baseIndex, long period, Range valueRange,
                int warmupPeriod, double[] values){
        super(quotes, baseIndex, period, valueRange, warmupPeriod, values);
        this.owner=owner;
    }

    public String label(int item){
        return owner.getDisplayName();
    }
}
