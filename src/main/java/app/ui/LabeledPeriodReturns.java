/*
 * Period returns where the balance between cash flows is grown by a PositionReturn on the label
 * rather than by replaying transactions into a state. The start entries come from
 * PeriodReturns.addInitialEntries through loadCashFlows; computeValues then appends one date, flow
 * and balance per cash flow after the start date, and a closing entry at the end. finalValue keeps
 * that closing balance for getFinalValue.
 */
package app.ui;

import com.norlanix.base.DateUtils;
import com.norlanix.base.Money;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Summary performance between dates.
 */
public class LabeledPeriodReturns extends PeriodReturns
{
    private static final Logger log4 = LoggerFactory.getLogger( LabeledPeriodReturns.class );

    String label;
    /**
     * Stays zero until computeValues has run.
     */
    Money finalValue = Money.zero;

    public LabeledPeriodReturns( PortfolioModel info, List< TransactionModel> transactions,
                                 Date startDate, Date endDate, Money startValue, String label )
    {
        super( info, transactions, startDate, endDate, startValue );
        this.label = label;
    }
    
    public String getLabel()
    {
    	return label;
    }
    
    public Money getFinalValue()
    {
    	return finalValue;
    }

    @Override
    protected String getReturnKey()
    {
        return "-SumBM";
    }

    @Override
    protected void computeValues()
    {
        // Between flows the balance is grown with PositionReturn rather than by replaying
        // transactions into a state.
        Money balance = startValue;
        Date start = startDate;
        for( TransactionModel item : transactions )
        {
            // Drop transactions that don't apply
            if( DateUtils.isOnOrBefore( item.getDate(), startDate ) )
                continue;

            if( isCashFlow( item ) )
            {
                dates.add( item.getDate() );

                Money flow = getSignedAmount( item );
                cashFlows.add( flow );

                // Growth is applied only across a gap between days; two flows on the same day just
                // add. For example, 1000 grown to 1050 over the gap, plus a flow of 200, gives a
                // balance of 1250.
                if( !DateUtils.isSameDay( start, item.getDate() ) )
                {
                    Date startCompute = item.getDate();
                    balance = computeEndValue( getLabel(), balance, start, startCompute );
                }
                balance = balance.add( flow );

                balances.add( balance );

                start = item.getDate();
            }
        }

        dates.add( endDate );

        // The growth runs to endDate2, the period end given to the constructor, while dates
        // records endDate, the date given to loadCashFlows.
        Money pb = computeEndValue( getLabel(), balance,
                                    start, endDate2 );

        cashFlows.add( pb );
        balances.add( pb );
        finalValue = pb;
    }

    private Money computeEndValue( String label, Money startValue, Date startDate, Date endDate )
    {
        PositionReturn calculator = new PositionReturn( getPortfolio().getDataSource(), label, startValue, Money.zero, startDate, endDate );
        Money pb = calculator.getAdjustedGain();
        // A missing gain counts as a zero balance.
        if( pb == null )
        {
            pb = Money.zero;
        }
        
        return pb;
    }
}
