/*
 * Orders lots for LotList.sortList by casting both arguments to TradePosition and delegating to
 * compareWith, so any other element type throws ClassCastException.
 */
package app.ui;

import java.util.Comparator;

class LotComparator implements Comparator
{
    final LotList owner;
        
    LotComparator(LotList owner)
    {
        this.owner = owner;
    }

    public int compareLots(TradePosition o1, TradePosition o2)
    {
        return ((TradePosition)o1).compareWith((TradePosition)o2);
    }

    public int compare(Object o1, Object o2)
    {
        return compareLots((TradePosition)o1, (TradePosition)o2);
    }
}
