/*
 * An empty live quote tied to a BasePosition2. The constructor clears every quote field to null
 * and marks the symbol invalid. The copy methods return a fresh empty QuoteView for the same owner
 * rather than copying field values.
 */
package app.ui;

import com.norlanix.quotes.live.Quote;
import com.norlanix.quotes.live.SimpleLiveQuote;

class QuoteView extends SimpleLiveQuote
{
    final BasePosition2 owner;
    
    public QuoteView(BasePosition2 owner)
    {
        this.owner = owner;
        symbol = null;
        name  = null;
        exchange = null;
        lastTrade = null;
        lastTradeDate = null;
        lastTradeSize = null;
        changePoints = null;
        volume = null;
        previousClose = null;
        open = null;
        dayHigh = null;
        dayLow = null;
        bid = null;
        bidSize = null;
        ask = null;
        askSize = null;
        contractHigh = null;
        contractLow = null;
        openInterest = null;
        strike = null;
        expirationDate = null;
        validSymbol = false;
    }
    
    /**
     * Because the constructor resets all fields, a copy never carries values set on this instance
     * after it was built.
     */
    public QuoteView copy5()
    {
        return new QuoteView(owner);
    }
    
    public SimpleLiveQuote copy()
    {
        return copy5();
    }
    
    public Quote copyAsQuote()
    {
        return copy5();
    }
}
