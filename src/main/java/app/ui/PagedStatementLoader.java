/*
 * Pulls an investment statement page by page. Each request runs from a start date with an open
 * end, and the next start comes from the end date the response reports. Pages continue until that
 * end reaches a target just before today. Transactions from all pages are gathered, reduced to one
 * per brokerage id, and put into the portfolio of the last page. The protected fields tune the
 * first start, the target and the step between pages.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.ofx4j.client.FinancialInstitutionDataStore;
import net.sf.ofx4j.client.InvestmentAccount;
import net.sf.ofx4j.domain.data.investment.statements.InvestmentStatementResponse;
import net.sf.ofx4j.domain.data.investment.transactions.InvestmentTransactionList;
import org.joda.time.DateTime;

public class PagedStatementLoader extends OfxPortfolioLoader {
    
    public PagedStatementLoader(Database context, FinancialInstitutionDataStore dataStore) {
        super(context, dataStore);
    }

    /**
     * Days, despite the name, subtracted from today's midnight to get the target; 1 makes the loop
     * run until a page ends at or after yesterday's midnight, and 0 uses today's midnight.
     */
    protected int monthsOffset = 1;
    /**
     * Days stepped back from each reported end before the next request; a positive value makes
     * pages overlap, and sumShares drops the repeated ids.
     */
    protected int endOffset = 0;
    /**
     * When set, replaces the inherited default start for the first page.
     */
    protected DateTime fixedStart = null;
    
    @Override
    protected Date defaultStartDate(ImportSession session) {
        if (fixedStart == null) {
            return super.defaultStartDate(session);
        } else {
            return fixedStart.toDate();
        }
    }

    @Override
    public PortfolioModel loadPortfolio(ImportSession session) {
        InvestmentAccount account = loadInvestmentAccount(createInstitution(session.getInstitutionData()), session.getAccountNumber(), session.getUsername(), session.getPassword());
        DateTime from = new DateTime(defaultStartDate(session));
        PortfolioModel portfolio = null;
        DateTime end = null;
        
        DateTime last = initialStart();
        
        // Request statements page by page until the last returned end reaches the initial start
        List<TransactionModel> actions = new ArrayList<>();
        // Example with monthsOffset 1 and endOffset 0: if a page reports an end three days ago,
        // the next page starts three days ago; once a page ends yesterday at midnight or later,
        // the loop stops.
        do {
            InvestmentStatementResponse response = requestStatement(account, from.toDate(), null);
            // Each page builds a fresh portfolio; only the last one is returned, and the earlier
            // ones contribute just their transactions through actions.
            portfolio = toPortfolio(session, response);
            actions.addAll(portfolio.getTransactionIndex().getTransactions());
            end = transactionsEnd(response);
            from = offsetDate(end);
        } while(last.isAfter(end));
        
        List<TransactionModel> result = sumShares(actions);
        // Cleared first because the index already holds the last page's transactions, which are
        // also in actions and would otherwise be added twice.
        portfolio.getTransactionIndex().clear();
        portfolio.getTransactionIndex().addTransactions(result);
        
        // The stored from-date is the end reported by the last page.
        session.setFromDate(end.toDate());
        return portfolio;
    }

    protected DateTime initialStart() {
        DateTime from = new DateTime().withTime(0, 0, 0, 0);
        if (monthsOffset != 0) {
            from = from.minusDays(monthsOffset);
        }
        return from;
    }

    protected DateTime offsetDate(DateTime date) {
        DateTime result = date;
        if (endOffset != 0) {
            result = date.minusDays(endOffset);
        }
        return result;
    }

    protected DateTime transactionsEnd(InvestmentStatementResponse response) {
        InvestmentTransactionList list = response.getInvestmentTransactionList();
        // A missing list or end date counts as now, which is after the target and so ends the
        // loop.
        if (list == null) {
            return new DateTime();
        }
        
        Date end = list.getEnd();
        if (end == null) {
            return new DateTime();
        }
        return new DateTime(end);
    }

    /**
     * Keeps one transaction per id, the last one seen, followed by all transactions without an id.
     */
    private List<TransactionModel> sumShares(List<TransactionModel> all) {
        Map<String, TransactionModel> allById = new HashMap<>();
        List<TransactionModel> allOther = new ArrayList<>();
        for (TransactionModel p: all) {
            if ((p.getBrokerageId() == null) || p.getBrokerageId().trim().isEmpty()) {
                allOther.add(p);
            } else {
                allById.put(p.getBrokerageId(), p);
            }
        }
        
        // Kept transactions come out in HashMap order, not in request order. Example: ids A, B, A
        // plus one blank id give the second A, B and the blank one.
        List<TransactionModel> result = new ArrayList<>(allById.values());
        result.addAll(allOther);
        return result;
    }

}
