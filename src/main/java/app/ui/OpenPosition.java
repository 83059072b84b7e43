/*
 * A lot that is still held, built around a Security. The close side comes from the position's live
 * figures: the close date is its last trade date or the current time, the close amount is its last
 * trade, and the close dividend is its current value, negated for a short sale. When the position
 * has no opening transaction, the open-side getters read the position's own values instead of the
 * inherited ones based on the transaction.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;

import java.util.Date;

public class OpenPosition extends TradePosition
{
    private Security position;
    
    public OpenPosition(Security position, Money openCarryAmount, Money closeCarryAmount)
    {
        // position is still null while the superclass constructor runs, so any override that
        // constructor calls takes the null-position branch. The three fields are recomputed below
        // once position is set.
        super(position.getQuantity(), position.getTransaction(), null, openCarryAmount, closeCarryAmount);
        this.position = position;
        openCarry = computeOpenFee();
        closeCarry = computeCloseFee();
        shortSale = computeShortSale();
    }
    
    public String getSymbol3()
    {
        return position.getSymbol3();
    }
    
    public String getName5()
    {
        return position.getName5();
    }
    
    public boolean isOpen()
    {
        return true;
    }
    
    public Currency getTradeCurrency()
    {
        return position.getCurrency();
    }
    
    public Date getOpenDate()
    {
        if (openTrade == null)
            return position.getDateAdded();
        return super.getOpenDate();
    }
    
    public Money getOpenCommission()
    {
        if (openTrade == null)
            return position.getBuyPrice();
        return super.getOpenCommission();
    }
    
    public Money getOpenInterest()
    {
        if (openTrade == null)
            return position.getMarketValue();
        return super.getOpenInterest();
    }
    
    public Money getOpenDividend()
    {
        if (openTrade == null)
            return position.getBookValue2();
        return super.getOpenDividend();
    }
    
    public Money getCloseValue()
    {
        if (openTrade == null)
            return position.getAdjustedTotal();
        return super.getCloseValue();
    }
    
    public Money getCarry()
    {
        if (openTrade == null)
            return position.getOverrideRate();
        return super.getCarry();
    }
    
    public Date getCloseDate()
    {
        if (position.getLastTradeDate() != null)
            return position.getLastTradeDate();
        // A fresh Date on each call, so two calls can return different times.
        return new Date();
    }
    
    public Money getCloseAmount()
    {
        return position.getLastTrade();
    }
    
    public Money getCloseCommission()
    {
        return Money.minusOne;
    }
    
    public Money getCloseInterest()
    {
        return Money.zero;
    }
    
    public Money getCloseDividend()
    {
        // For a short sale the sign flips: a current value of 1000 gives -1000.
        if (isShortSale())
            return position.getCurrentValue().negate();
        return position.getCurrentValue();
    }
    
    public Money getCloseCarry()
    {
        return position.getExchangeRate();
    }
    
    protected Money getOpenCarryAmount()
    {
        if (openTrade == null)
        {
            if (position == null)
                return Money.one;
            return position.getQuantity();
        }
        
        return super.getOpenCarryAmount();
    }
    
    protected Money getCloseCarryAmount()
    {
        // Unlike the open side, this is the position's quantity even when an opening transaction
        // exists.
        if (position == null)
            return Money.one;
        return position.getQuantity();
    }
    
    protected String openTradeString()
    {
        if (openTrade == null)
            return position.toString();
        return super.openTradeString();
    }
    
    protected String closeTradeString()
    {
        return position.toString();
    }
    
    protected boolean computeShortSale()
    {
        // Without an opening transaction, short-sale status comes from the position's side, and it
        // is false if the position is not yet set.
        if (openTrade == null)
        {
            if (position == null)
                return false;
            return (position.getPositionType() == PositionSide.SHORT);
        }
        
        return super.computeShortSale();
    }
}
