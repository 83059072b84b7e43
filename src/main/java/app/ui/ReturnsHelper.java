/*
 * Builds synthetic transactions for benchmark returns: a buy-like transaction for each holding,
 * plus dividend-reinvest transactions made from each symbol's dividend records. Reinvests are
 * created with shares set to Money.min as a marker. fillReinvestPrice later gives them a share
 * count and total, using the shares held at the time and the historical price on the dividend
 * date. buildTransactions ties these steps together for a whole portfolio.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;
import com.norlanix.quotes.historical.HistoricalQuote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ReturnsHelper
{
    /**
     * Creates a transaction for the holding; with buysOnly, returns null
     * unless it is a buy or a shares-in transaction.
     */
    public static TransactionModel createTransaction(
            String symbol, Security s, boolean buysOnly )
    {
                TransactionModel trans = TransactionList.createTransaction(
                null,
                s.getDataSource(), s );
        // Without buysOnly every holding yields a transaction; with it, only BUY and SHARES_IN
        // types get through.
        if( !buysOnly ||
                trans.getType() == TransactionType2.BUY
                || trans.getType() == TransactionType2.SHARES_IN )
        {
            trans.setSymbol( symbol );
            // Shares come from getCalcValueB; a null result becomes zero so later arithmetic
            // always has a value.
            trans.setShares( s.getCalcValueB() );
            if( trans.getShares2() == null )
            {
                trans.setShares( Money.zero );
            }
        }
        else
        {
            return null;
        }

        return trans;
    }

    public static List< TransactionModel> buildDividendReinvests(
            List< Dividend> dividends,
            Database context, String symbol,
            Currency curr,
            Date startDate, Date endDate )
    {
        List< TransactionModel> list = new ArrayList< >();
        for( Dividend idRecord : dividends )
        {
            // Both bounds are strict, so a dividend dated exactly on startDate is left out as
            // well.
            if( idRecord.getTimestamp().after( startDate ) )
            {
                if( idRecord.getTimestamp().before( endDate ) )
                {
                    // < endDate excludes dividends paid on endDate
                    TransactionModel reinvest = context.getCache().createTransactionModel();
                    reinvest.setCurrency( curr );
                    reinvest.setSymbol( symbol );
                    reinvest.setDate( idRecord.getTimestamp() );
                    reinvest.setType( TransactionType2.DIVIDEND_REINVEST );
                    reinvest.setShares( Money.min ); // signals fillReinvestPrice to fill in the price
                    reinvest.setDivPerShare( idRecord.getAmount() );  // must later multiply by value and divide by price
                    list.add( reinvest );
                }
            }
        }
        return list;
    }

    public static void fillReinvestPrice( Money fillPrice,
                                          TransactionModel item, String symbol, Database context )
    {
                // Identity check against the marker; transactions already priced, or ordinary
                // ones, are left unchanged.
                if( item.getShares2() == Money.min )
        {
            // For example, 100 shares held at 0.50 per share gives 50; at a quote price of 25 that
            // buys 2 shares, with a total of 50.
            Money val = fillPrice.multiply( item.getDivPerShare() );

            HistoricalQuote q = QuoteCache.getCachedQuote( symbol, item.getDate(), context, null, true );
            item.setSharePrice( new Money( Double.valueOf( q.getPrice() ) ) );
            item.setShares( val.divide( item.getSharePrice2() ) );
            item.setTotal( val );
        }
    }

    public static List< Dividend> loadDividends( Database context, String symbol, Date asOf )
    {
        DividendDao dividendDao = context.getDividendDao();
        return dividendDao.findBySymbolAfterDate( symbol, asOf );
    }

    public static List< TransactionModel> buildTransactions( PortfolioModel portfolio, Date startDate )
    {
        List< TransactionModel> tranList = new ArrayList< >();
        for( Security item : portfolio.getEntries() )
        {
            TransactionModel r = createTransaction(
                    item.getCalcName(), item, true );
            if( r != null )
                tranList.add( r );
        }

        if( tranList.isEmpty() )
            return tranList;

        Collections.sort( tranList, new TransactionDateComparator() );

        ArrayList< TransactionModel> reinvestList = new ArrayList< >();

        for( TransactionModel item : tranList )
        {
            // Dividends are loaded from the earliest transaction's date for every item;
            // buildDividendReinvests then narrows them to after the item's own date and before
            // startDate.
            List< Dividend> toInstDividends =
                    loadDividends( portfolio.getDataSource(), item.getSymbol3(), tranList.get( 0 ).getDate() );
            List< TransactionModel> divTrans =
                    buildDividendReinvests( toInstDividends,
                                            portfolio.getDataSource(), item.getSymbol3(),
                                            portfolio.getCurrency(), item.getDate(), startDate
                    );

            // Each reinvest adds its shares to the running count, so later dividends pay on the
            // enlarged position.
            Money currentShares = item.getShares2();
            for( TransactionModel tx : divTrans )
            {
                ReturnsHelper.fillReinvestPrice( currentShares,
                                                 tx, item.getSymbol3(), portfolio.getDataSource() );
                currentShares = currentShares.add( tx.getShares2() );
            }
            reinvestList.addAll( divTrans );
        }

        // Reinvests are placed after the buys without re-sorting; the callers shown sort the
        // result by date.
        tranList.addAll( reinvestList );
        return tranList;
    }

}
