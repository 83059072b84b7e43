/*
 * Benchmark returns across several portfolios: each included account's buys and reinvests are
 * merged into one date-ordered list, while the summary state and start date come from
 * SummaryReturns.
 */
package app.ui;

import com.norlanix.base.Currency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class GroupBenchmarkReturns extends SummaryReturns
{
    public GroupBenchmarkReturns( Database context, List< PortfolioModel> portfolios, Currency curr )
    {
        super( context, portfolios, curr );
    }

    @Override
    protected String getReturnKey()
    {
        return "-BM";
    }

    @Override
    public Collection< TransactionModel> getTransactionsUntil( Date date )
    {
        ArrayList< TransactionModel> list = new ArrayList< >();
        for( PortfolioModel account : portfolios )
        {
            // Accounts not flagged for totals contribute nothing.
            if( !account.isIncludeInTotals() )
                continue;

            List< TransactionModel> trans = ReturnsHelper.buildTransactions( account, getStartDate() );

            list.addAll( trans );
        }

        // Lists from different accounts interleave in time, so the merged list is sorted by date
        // once at the end.
        Collections.sort( list, new TransactionDateComparator() );

        return list;
    }
}
