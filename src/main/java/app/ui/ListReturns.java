/*
 * Portfolio returns replayed into a fresh portfolio model: one transaction per entry of the
 * portfolio, ordered by date, with the start date taken from the portfolio's as-of date or else
 * the current moment.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

/**
 * Creates an internal return-calculating portfolio model for a portfolio.
 */
public class ListReturns extends PortfolioPerformance
{
    public ListReturns( PortfolioModel portfolio )
    {
        super( portfolio );
    }

    @Override
    protected Date getStartDate()
    {
        if( portfolio.getAsOfDate() != null )
        {
            return portfolio.getAsOfDate();
        }

        return new Date();
    }

    @Override
    protected String getReturnKey()
    {
        // Empty key; the subclasses shown add suffixes such as "-BM".
        return "";
    }

    @Override
    protected Collection< TransactionModel> getTransactionsUntil( Date date )
    {
        ArrayList< TransactionModel> trans = new ArrayList< >();
        for( Security item : portfolio.getEntries() )
        {
            trans.add( TransactionList.createTransaction(
                    null,
                    item.getDataSource(), item ) );
        }

        // Entries arrive in portfolio order, and the replay needs them in date order.
        Collections.sort( trans, new TransactionDateComparator() );

        return trans;
    }

    /**
     * Creates a new internal portfolio model.
     */
    @Override
    protected Object createState()
    {
        PortfolioModel transEquiv = portfolio.getDataSource().getCache().createPortfolioModel();
        // The replay state is a new model with lot tracking turned off, priced in the portfolio's
        // currency.
        transEquiv.setLotTracking( false );

        transEquiv.applyFundamentals( portfolio.getCurrency() );

        return transEquiv;
    }
}
