package app.ui;

import com.norlanix.base.DateUtils;
import com.norlanix.base.Money;
import com.norlanix.quotes.historical.HistoricalQuote;
import com.norlanix.quotes.live.SimpleLiveQuote;

import java.util.Collection;
import java.util.Date;
import org.joda.time.DateTime;

/**
 * Returns for a holding. This base version treats the holding as a group (TransactionGroup) and
 * replays its lots into a summary security.
 */
public class BaseReturns extends ReturnCalculator
{
    protected final Security holding;

    public BaseReturns( Security holding )
    {
        this.holding = holding;
    }

    Date getStartDate()
    {
        Date d = holding.getLastTradeDate();
        // Now is used when there is no last-trade date or when it is overridden.
        if( null == d || holding.hasLastTradeOverride() )
        {
            d = new Date();
        }
        return d;
    }

    /**
     * Throws ClassCastException unless the holding is a TransactionGroup. SecurityReturns
     * overrides every method that calls this.
     */
    private TransactionGroup asGroup()
    {
        return (TransactionGroup) holding;
    }

    @Override
    public Money getBeginningValue()
    {
        // A group without children yields Money.min and loads no cash flows.
        if( asGroup().getChildren().size() < 1 )
        {
            // "no buys"
            return Money.min;
        }

        if( !hasCachedAnnualizedTwr() )
        {
            loadCashFlows( getStartDate() );

            logCashFlows( holding.getSymbol3() + ":miTWRR" );
        }

        return getAnnualizedTwr();
    }

    @Override
    public Money getEndingValue()
    {
        if( asGroup().getChildren().size() < 1 )
        {
            return Money.min;
        }

        if( !hasCachedIrr() )
        {
            loadCashFlows( getStartDate() );

            logCashFlows( holding.getSymbol3() + ":miIRR" );
        }

        return getIrr();
    }

    @Override
    protected Collection< TransactionModel> getTransactionsUntil( Date date )
    {
        return asGroup().getLots();
    }

    @Override
    protected Object createState()
    {
        Security resourceSummary = holding.getDataSource().getCache().createSecurity();
        resourceSummary.setSymbol( holding.getSymbol3() );

        resourceSummary.setCurrency( holding.getCurrency() );

        return resourceSummary;
    }

    /**
     * Applies the transaction to the security summary object.
     *
     * @param compositeObj The security summary object.
     * @param tx
     * @return the signed amount of the transaction
     */
    @Override
    protected Money cashFlowFor( Object compositeObj, TransactionModel tx )
    {
        Security p = (Security) compositeObj;
        // Additions and subtractions move the summary's value by the amount. Splits and non-zero
        // corporate actions scale it, so a split amount of 2 doubles it. A zero corporate action
        // is skipped so the value is not wiped to zero. Other types leave it unchanged.
        switch( tx.getType() )
        {
        case BUY:
        case COVER_SHORT:
        case DIVIDEND_REINVEST:
        case RETURN_OF_CAPITAL_REINV:
        case INTEREST_IN_REINVEST: // treat same as reinvest
        case SHARES_IN:
            applyAddition( p, tx );
            break;
        case SELL:
        case SELL_SHORT:
        case SHARES_OUT:
            applySubtraction( p, tx );
            break;
        case SPLIT:
            p.setShares( p.getShares().multiply( tx.getShares2() ) );
            break;
        case CORP_ACTION:
            if( tx.getShares2().isNonZero() )
            {
                p.setShares( p.getShares().multiply( tx.getShares2() ) );
            }
            break;
        }

        // The signed amount is returned for every type, including those that leave the summary
        // unchanged.
        return getSignedAmount( tx );
    }

    protected void applyAddition( Security p, TransactionModel tx )
    {
        p.setShares( p.getShares().add( tx.getShares2() ) );
    }

    protected void applySubtraction( Security p, TransactionModel tx )
    {
        p.setShares( p.getShares().subtract( tx.getShares2() ) );
    }

    /**
     * Looks up the historical price of the symbol, falling back to the given
     * price for today or when no quote is found.
     */
    protected Money lookupPrice( String securitySymbol, Date nonLiveDate, Money unitPrice )
    {
        // Today always uses the given price. Other days fall back to it when no quote is cached.
        if( DateUtils.isSameDay( new DateTime(), nonLiveDate ) )
        {
            return unitPrice;
        }

        HistoricalQuote hq =
                QuoteCache.getCachedQuote( securitySymbol, nonLiveDate,
                                           holding.getDataSource(), null, true );
        return hq == null ? unitPrice : new Money( Double.valueOf( hq.getPrice() ) );
    }

    @Override
    protected Money computeBalance( Object state, Date date, Money price, boolean historical )
    {

        // Zero without a state or a date.
        if( state == null || date == null )
        {
            return Money.zero;
        }

        Security p = (Security) state;

        // Price the summary with the quote of the given date
        Money qt = lookupPrice( getKey(), date, price );
        ((SimpleLiveQuote) p.getLiveQuote()).setLastTrade( qt );

        Money curVal = p.getCurrentValue();

        return curVal;
    }

    protected String getKey()
    {
        return holding.getSymbol3();
    }

    /**
     * Returns the current value of the holding for purposes of IRR
     * recalculation.
     */
    @Override
    protected Money getCurrentValue()
    {
        return holding.getLastTrade();
    }

}
