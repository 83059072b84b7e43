/*
 * Returns over a fixed period, computed from a given transaction list and a start value.
 * loadCashFlows resets three parallel lists, dates, cashFlows and balances, and seeds them with
 * the start date and value. computeValues then adds an entry for each cash-flow transaction after
 * startDate, plus a closing entry at the end date priced with getCurrentValue. Transactions that
 * are not cash flows still go through cashFlowFor so the holdings keep up. A repeat call for the
 * same day returns without recomputing.
 */
package app.ui;

import com.norlanix.base.DateUtils;
import com.norlanix.base.Money;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Summary performance between dates.
 */
public class PeriodReturns extends PortfolioPerformance
{
    private static final Logger log3 = LoggerFactory.getLogger( PeriodReturns.class );

    List< TransactionModel> transactions;
    Date startDate;
    /**
     * End of the period; the inherited endDate is a different field, set by loadCashFlows.
     */
    Date endDate2;
    Money startValue;

    public PeriodReturns( PortfolioModel info, List< TransactionModel> transactions,
                          Date startDate, Date endDate, Money startValue )
    {
        super( info );
        this.transactions = transactions;
        this.startDate = startDate;
        this.endDate2 = endDate;
        this.startValue = startValue;
    }

    @Override
    protected String getReturnKey()
    {
        return "-Sum";
    }

    @Override
    protected Date getStartDate()
    {
        return endDate2;
    }

    @Override
    public synchronized void loadCashFlows( Date date )
    {
        // It is a cache hit only when the lists exist and the same calendar day was already
        // loaded; any other date clears the cache and rebuilds.
        if( dates != null && endDate != null && DateUtil.isSameDay( date, endDate ) )
        {
            // Already loaded for this date
            return;
        }

        clearCache();

        dates = new ArrayList< Date>();
        cashFlows = new ArrayList< Money>();
        balances = new ArrayList< Money>();

        endDate = date;

        // A null date leaves all three lists empty, so nothing is computed.
        if( date == null )
        {
            return;
        }

        addInitialEntries();

        computeValues();
    }

    protected void computeValues()
    {
        // Detach the portfolio while the flows are computed, restored at the end
        PortfolioModel portfolio = this.portfolio;
        this.portfolio = null;

        for( TransactionModel item : transactions )
        {
            // Drop transactions that don't apply
            if( DateUtils.isOnOrBefore( item.getDate(), startDate ) )
                continue;

            if( isCashFlow( item ) )
            {
                dates.add( item.getDate() );

                Money flow = cashFlowFor( portfolio, item );
                cashFlows.add( flow );

                // The balance at each flow is priced from that transaction's share price.
                Money bal = computeBalance( portfolio, item.getDate(), item.getSharePrice2(), true );
                balances.add( bal );
            }
            else
            {
                // Call cashFlowFor anyway as it is the only way to track amount
                cashFlowFor( portfolio, item );
            }
        }

        dates.add( endDate );

        log3.debug( "last aQOD( item, {}, {} ) - {}",
                    endDate, getCurrentValue(), this.getClass().getSimpleName() );
        Money m = computeBalance( portfolio, endDate, getCurrentValue(), true );

        // The closing balance is entered as both the last flow and the last balance.
        cashFlows.add( m );
        balances.add( m );

        this.portfolio = portfolio;
    }

    /**
     * Adds the start date and the start value as the first entries.
     *
     * @return true
     */
    protected boolean addInitialEntries()
    {
        dates.add( startDate );
        balances.add( startValue );

        cashFlows.add( startValue );
        return true;
    }

    @Override
    protected int getPeriodDays()
    {
        return MoneyMath.countDays( startDate, endDate2 );
    }

    /**
     * Initial guess for the IRR search, taken from the annualized return
     * where it is usable.
     */
    @Override
    protected double getInitialGuess()
    {
        Money beginningValue = getBeginningValue();
        // Money.min is the no-result value, compared here by identity.
        if( beginningValue != Money.min )
        {
            // Below -100 the value is not a usable guess; otherwise the percentage becomes a
            // fraction, for example 12.5 gives 0.125.
            if( beginningValue.lessThan( -100 ) )
            {
                return super.getInitialGuess();
            }
            return beginningValue.divide( Money.hundred ).toDouble();
        }
        else
        {
            return super.getInitialGuess();
        }
    }

    @Override
    protected Collection< TransactionModel> getTransactionsUntil( Date date )
    {
        return null;
    }

    @Override
    protected Object createState()
    {
        return null;
    }

    /**
     * Only cash and other in/out moves count, plus shares in/out that affected cash; trades,
     * income, splits, fees and any unlisted type are not flows.
     */
    protected boolean isCashFlow( TransactionModel tran )
    {
        switch( tran.getType() )
        {
        case CASH_IN:
        case OTHER_IN:
        case CASH_OUT:
        case OTHER_OUT:
            return true;

        case SHARES_IN:
        case SHARES_OUT:
            if( tran.getCashAffected() )
                return true;
            return false;

        // Non-cash flows
        case BUY:
        case SELL:
        case SELL_SHORT:
        case COVER_SHORT:
        case RETURN_OF_CAPITAL:
        case RETURN_OF_CAPITAL_REINV:
        case INTEREST_IN:
        case INTEREST_IN_REINVEST:
        case INTEREST_OUT:
        case DIVIDEND:
        case CORP_ACTION:
        case CAPGAIN:
        case CAPGAIN_REINVEST:
        case DIVIDEND_REINVEST:
        case SPLIT:
        case FEES:
            return false;

        }

        return false;
    }

}
