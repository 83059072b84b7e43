/*
 * Collects an account's lots in insertion order and indexes each one by symbol. addTrade builds a
 * closed lot from an opening and a closing transaction, and addPosition wraps a still-held
 * Security in an OpenPosition. Both derive two adjustment factors from the account's transaction
 * index over the holding period and pass them to the lot. sortLots orders the list in place with
 * LotComparator.
 */
package app.ui;

import com.norlanix.base.Money;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class LotList 
{
    protected PortfolioModel account;
    List<TradePosition> lots;
    /**
     * Filled only through addLot, alongside lots; sorting reorders lots but leaves this index as
     * it is.
     */
    SymbolMap<String, TradePosition> lotIndex = new SymbolMap<>();
    
    public LotList(PortfolioModel account)
    {
        this.account = account;
        lots = new ArrayList();
    }
    
    public List<TradePosition> getLots()
    {
        return lots;
    }
    
    /**
     * Returns the ratio of the split transactions between two dates
     */
    private Money sumSplits(String symbol, Date startDate, Date endDate)
    {
        List splits = account.getTransactionIndex().getTransactionsBetween(symbol, startDate, endDate, TransactionType2.SPLIT, TransactionType2.CORP_ACTION);
        
        // Starts at one and multiplies in the share value of each SPLIT or CORP_ACTION transaction
        // in the range. No transactions give one, and splits of 2 and 3 give 6.
        Money ratio = Money.one;
        Iterator i = splits.iterator();
        while (i.hasNext())
        {
            TransactionModel trade = (TransactionModel)i.next();
            ratio = ratio.multiply(trade.getShares2());
        }
        
        return ratio;
    }
    
    private Money sumCorpActions(String symbol, Date startDate, Date endDate)
    {
        // Unlike sumSplits, only CORP_ACTION transactions count, and the factor comes from their
        // share price.
        List splits = account.getTransactionIndex().getTransactionsBetween(symbol, startDate, endDate, TransactionType2.CORP_ACTION);
        Money ratio = Money.one;
        Iterator i = splits.iterator();
        while (i.hasNext())
        {
            TransactionModel trade = (TransactionModel)i.next();
            ratio = ratio.multiply(trade.getSharePrice2());
        }
        
        return ratio;
    }
    
    private void addLot(TradePosition lot)
    {
        lots.add(lot);
        lotIndex.put(lot.getSymbol3(), lot);
    }
    
    public void addTrade(Money strikePrice, TransactionModel openTrade, TransactionModel closeTrade)
    {
        // The window runs from the opening transaction's date to the closing one's, so closeTrade
        // must not be null.
        Money openCarry = sumSplits(openTrade.getSymbol3(), openTrade.getDate(), closeTrade.getDate());
        Money closeCarry = sumCorpActions(openTrade.getSymbol3(), openTrade.getDate(), closeTrade.getDate());
        
        addLot(new TradePosition(strikePrice, openTrade, closeTrade, openCarry, closeCarry));
    }
    
    public void addPosition(Security position)
    {
        // Without an opening transaction both factors stay at one; otherwise the window ends at
        // the current time.
        Money openCarry = Money.one;
        Money closeCarry = Money.one;
        if (position.getTransaction() != null)
        {
            openCarry = sumSplits(position.getSymbol3(), position.getTransaction().getDate(), new Date());
            closeCarry = sumCorpActions(position.getSymbol3(), position.getTransaction().getDate(), new Date());
        }
        addLot(new OpenPosition(position, openCarry, closeCarry));
    }
    
    /**
     * A new list for the same account holding the lots recorded so far, so lots added to it do
     * not reach this one.
     */
    public LotList createLotList()
    {
        // The TradePosition objects are shared, so a change to a lot shows in both lists; addLot
        // rebuilds the symbol index for the copy.
        LotList copy = new LotList(account);
        for (TradePosition lot : lots)
            copy.addLot(lot);
        return copy;
    }
    
    public void sortLots()
    {
        sortList(lots);
    }
    
    protected void sortList(List<TradePosition> list)
    {
        Collections.sort(list, new LotComparator(this));
    }
    
    public String toString()
    {
        StringBuilder trades = new StringBuilder();
        Iterator i = lots.iterator();
        while (i.hasNext())
        {
            TradePosition trade = (TradePosition)i.next();
            trades.append(trade.toString()).append("\n");
        }
        
        // Drops the trailing newline; an empty list gives an empty string.
        if (trades.length() > 0) trades.deleteCharAt(trades.length() - 1);
        
        return trades.toString();
    }
 }
