package app.ui;

import com.norlanix.base.Money;

/**
 * Pairs an item with two Money amounts, which both start at zero and change only through setValue
 * and setCost; these amounts back the PerformanceMetrics getters.
 */
public abstract class ValuedHolder< E extends SecurityList2< ? > > implements PerformanceMetrics
{
    protected E item;
    protected Money value;
    protected Money cost;

    public ValuedHolder( E item )
    {
        this.item = item;
        this.value = Money.zero;
        this.cost = Money.zero;
    }

    public E getItem()
    {
        return this.item;
    }

    @Override
    public Money getCostBasis()
    {
        return value;
    }

    public void setValue( Money value )
    {
        this.value = value;
    }

    @Override
    public Money getMarketValue()
    {
        return cost;
    }

    public void setCost( Money cost )
    {
        this.cost = cost;
    }

}
