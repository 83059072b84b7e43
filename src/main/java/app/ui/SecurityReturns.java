/*
 * Returns for one security, benchmarked with its dividends reinvested. When the holding is not a
 * group and has no dividends after its date added, both results come straight from getCalcValueG
 * without replaying flows. Otherwise loadCashFlows replays the synthetic buys plus reinvests, and
 * applyAddition prices each reinvest from the shares held so far. Dividends are looked up by the
 * holding's calc name and cached along with that name; reset clears both.
 */
package app.ui;

import com.norlanix.base.Money;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Returns for one security. Reinvest transactions are generated from the symbol's dividend
 * history. A group holding (TransactionGroup) contributes one buy transaction per child.
 */
public class SecurityReturns extends BaseReturns
{
    /**
     * Set by getDividends; getTransactionsUntil uses it as the symbol of the synthetic
     * transactions.
     */
    private String                  lastSymbol;
    private List< Dividend> cachedDividends;

    public SecurityReturns( Security holding )
    {
        super( holding );
    }

    @Override
    public synchronized void reset()
    {
        super.reset();
        lastSymbol = null;
        cachedDividends = null;
    }

    @Override
    public Money getBeginningValue()
    {
        if( !hasCachedAnnualizedTwr() )
        {
            List< ? > list = getDividends();
            if( holding instanceof TransactionGroup || !list.isEmpty() )
            {
                loadCashFlows( getStartDate() );
                logCashFlows( holding.getSymbol3() + ":miTWRR-BM" );
            }
            else
            {
                // No replay is needed, so the holding's own value is taken; null becomes
                // Money.min, the no-result value.
                cachedAnnualizedTwr = holding.getCalcValueG();
                if( cachedAnnualizedTwr == null )
                {
                    cachedAnnualizedTwr = Money.min;
                }
                return cachedAnnualizedTwr;
            }
        }

        return getAnnualizedTwr();
    }

    @Override
    public Money getEndingValue()
    {
        if( !hasCachedIrr() )
        {
            List< ? > list = getDividends();
            if( !(holding instanceof TransactionGroup) && list.isEmpty() )
            {
                // "no buys"
                cachedIrr = holding.getCalcValueG();
                if( cachedIrr == null )
                {
                    cachedIrr = Money.min;
                }
                return cachedIrr;
            }

            loadCashFlows( getStartDate() );
            logCashFlows( holding.getSymbol3() + ":miIRR-BM" );

        }

        return getIrr();
    }

    // Dividends of the holding's symbol, cached until the symbol changes
    private List< Dividend> getDividends()
    {
        String symbol = holding.getCalcName();

        // Reloads when the calc name has changed or nothing is cached; an empty list is cached too
        // and is not reloaded.
        if( lastSymbol == null || !lastSymbol.equals( symbol ) || cachedDividends == null )
        {
            Database ds = holding.getDataSource();
            DividendDao ld = ds.getDividendDao();
            Date dateAdded = holding.getDateAdded();
            cachedDividends = ld.findBySymbolAfterDate( symbol, dateAdded );
            lastSymbol = symbol;
        }

        return cachedDividends;
    }

    @Override
    protected Collection< TransactionModel> getTransactionsUntil( Date date )
    {
        List< TransactionModel> list = new ArrayList<TransactionModel>();

        // A group contributes one transaction per child that is a buy or shares-in; a single
        // holding contributes its transaction whatever its type.
        if( holding instanceof TransactionGroup )
        {
            for( Security sr33 : ((TransactionGroup) holding).getChildren() )
            {
                TransactionModel s = ReturnsHelper.createTransaction( lastSymbol, sr33, true );
                if( s != null )
                    list.add( s );
            }
        }
        else
        {
            TransactionModel s = ReturnsHelper.createTransaction( lastSymbol, holding, false );
            if( s != null )
                list.add( s );
        }

        // With no base transaction, no reinvests are built either.
        if( list.isEmpty() )
        {
            return list;
        }

        // Generate reinvest transactions...
        List< Dividend> dividends = getDividends();
        // Reinvests run from the date added up to the instrument's as-of date, or up to now when
        // none is set.
        Date toDate = holding.getInstrument().getAsOfDate() == null ? new Date() : holding.getInstrument().getAsOfDate();
        List< TransactionModel> divTrans = ReturnsHelper.buildDividendReinvests( dividends, holding.getDataSource(), lastSymbol, holding.getCurrency(), holding.getDateAdded(), toDate );
        list.addAll( divTrans );
        Collections.sort( list, new TransactionDateComparator() );

        return list;
    }

    @Override
    protected void applyAddition( Security current, TransactionModel t )
    {
        // Fill in missing price if it's a reinvest
        ReturnsHelper.fillReinvestPrice( current.getShares(), t, holding.getCalcName(), holding.getDataSource() );

        super.applyAddition( current, t );
    }

    @Override
    protected String getKey()
    {
        return holding.getCalcName();
    }

    @Override
    protected Money getCurrentValue()
    {
        return holding.getCalcValueA();
    }
}
