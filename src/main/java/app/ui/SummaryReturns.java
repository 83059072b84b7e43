/*
 * Returns summed over several portfolios: transactions from every entry of each account included
 * in totals are merged, sorted by date and replayed into a new portfolio model in the given
 * currency. The base class gets no portfolio, so the portfolio ID, start date, transactions and
 * state are all supplied here from the stored list, database and currency.
 */
package app.ui;

import com.norlanix.base.Currency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SummaryReturns extends ListReturns
{
    Database context;
    List< PortfolioModel> portfolios;
    Currency curr;

    public SummaryReturns( Database context, List< PortfolioModel> portfolios, Currency curr )
    {
        super( null );
        this.context = context;
        this.portfolios = portfolios;
        this.curr = curr;
        // Note currency will be used later to call applyFundamentals
    }

    @Override
    protected String getPortfolioId()
    {
        return "Summary";
    }

    @Override
    protected Date getStartDate()
    {
        // The summary has no as-of date and always runs up to the current moment.
        return new Date();
    }

    @Override
    public Collection< TransactionModel> getTransactionsUntil( Date date )
    {
        ArrayList< TransactionModel> trans = new ArrayList< >();
        for( PortfolioModel account : portfolios )
        {
            // Accounts left out of totals contribute no transactions.
            if( !account.isIncludeInTotals() )
                continue;

            for( Security item : account.getEntries() )
            {
                trans.add( TransactionList.createTransaction(
                        null,
                        item.getDataSource(), item ) );
            }
        }

        Collections.sort( trans, new TransactionDateComparator() );

        return trans;

    }

    /**
     * Creates a new internal portfolio model.
     */
    @Override
    protected Object createState()
    {
        PortfolioModel resourceSummary = context.getCache().createPortfolioModel();
        resourceSummary.setLotTracking( false );
        // Uses the currency stored by the constructor, since there is no portfolio to take it
        // from.
        resourceSummary.applyFundamentals( curr );

        return resourceSummary;
    }

}
