/*
 * Computes benchmark returns for one portfolio from synthetic buy transactions plus dividend
 * reinvests built by ReturnsHelper, kept apart from plain portfolio returns by the "-BM" return
 * key.
 */
package app.ui;

import com.norlanix.quotes.historical.HistoricalQuote;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.joda.time.DateTime;

public class BenchmarkReturns extends ListReturns
{
    public BenchmarkReturns( PortfolioModel portfolio )
    {
        super( portfolio );
    }

    @Override
    protected String getReturnKey()
    {
        return "-BM";
    }

    /**
     * The date is ignored; buildTransactions runs up to getStartDate, which is the as-of date or
     * now, and appends reinvests after the buys, so the combined list is sorted by date here.
     */
    @Override
    protected Collection< TransactionModel> getTransactionsUntil( Date date )
    {
        // No use date currently; trans are always in "date added" time frame
        List< TransactionModel> trans = ReturnsHelper.buildTransactions( portfolio, getStartDate() );

        Collections.sort( trans, new TransactionDateComparator() );

        return trans;
    }

    @Override
    protected HistoricalQuote findHistoricalQuote( DateTime day, PortfolioModel acct3, boolean allowNetwork )
    {
        return acct3.computeHistoricalValue( day, allowNetwork );
    }
}
