package app.ui;

import com.norlanix.base.Money;

import java.util.Date;
import java.util.List;

/**
 * The summary report of a portfolio over a period: its performance against the benchmark, the
 * cash moved in and out, the distributions received, the purchases and sales, the holdings at
 * both ends and the transactions in between.
 */
public class CashFlowReport extends PeriodReport {

    private Money cashIn = Money.zero;
    private Money cashOut = Money.zero;
    private Money interestIn = Money.zero;
    private Money interestOut = Money.zero;
    private Money fees = Money.zero;
    private Money dividends = Money.zero;
    private Money dividendReinvest = Money.zero;
    private Money capGains = Money.zero;
    private Money capGainsReinvest = Money.zero;
    private Money returnOfCapital = Money.zero;
    private Money buys = Money.zero;
    private Money sells = Money.zero;

    public CashFlowReport(PortfolioModel portfolio, Date startDate, Date endDate, String benchmarkSymbol) {
        super(portfolio, startDate, endDate, benchmarkSymbol, null);
    }

    /**
     * Builds the holdings at the end of the period, computes the performance and sums the
     * period's transactions by type.
     */
    @Override
    public void compute() {
        calculator = createModel(endDate);
        super.compute();

        cashIn = TransactionList.sumAmounts(transactions, TransactionType2.CASH_IN, TransactionType2.OTHER_IN);
        cashOut = TransactionList.sumAmounts(transactions, TransactionType2.CASH_OUT, TransactionType2.OTHER_OUT);
        interestIn = TransactionList.sumAmounts(transactions, TransactionType2.INTEREST_IN,
                TransactionType2.INTEREST_IN_REINVEST);
        interestOut = TransactionList.sumAmounts(transactions, TransactionType2.INTEREST_OUT);
        fees = TransactionList.sumAmounts(transactions, TransactionType2.FEES);
        dividends = TransactionList.sumAmounts(transactions, TransactionType2.DIVIDEND);
        dividendReinvest = TransactionList.sumAmounts(transactions, TransactionType2.DIVIDEND_REINVEST);
        capGains = TransactionList.sumAmounts(transactions, TransactionType2.CAPGAIN);
        capGainsReinvest = TransactionList.sumAmounts(transactions, TransactionType2.CAPGAIN_REINVEST);
        returnOfCapital = TransactionList.sumAmounts(transactions, TransactionType2.RETURN_OF_CAPITAL,
                TransactionType2.RETURN_OF_CAPITAL_REINV);
        buys = TransactionList.sumAmounts(transactions, TransactionType2.BUY);
        sells = TransactionList.sumAmounts(transactions, TransactionType2.SELL);
    }

    /** The portfolio name. */
    public String getTitle() {
        return portfolio.getName4();
    }

    public String getPeriodText() {
        return getStartDateText() + " - " + getEndDateText();
    }

    public PortfolioModel getPortfolio() {
        return portfolio;
    }

    /** The holdings at the start of the period. */
    public PortfolioModel getStartTransaction() {
        return startModel;
    }

    /** The holdings at the end of the period. */
    public PortfolioModel getEndTransaction() {
        return calculator;
    }

    /** The transactions within the period, by date. */
    public List<TransactionModel> getEntries() {
        return transactions;
    }

    public String getCashInText() {
        return Formats.formatLongAck(cashIn);
    }

    public String getCashOutText() {
        return Formats.formatLongAck(cashOut);
    }

    public String getInterestInText() {
        return Formats.formatLongAck(interestIn);
    }

    public String getInterestOutText() {
        return Formats.formatLongAck(interestOut);
    }

    public String getFeesText() {
        return Formats.formatLongAck(fees);
    }

    /** Deposits and interest received, less withdrawals, interest paid and fees. */
    public String getNetCashText() {
        return Formats.formatLongAck(cashIn.add(interestIn).subtract(cashOut).subtract(interestOut).subtract(fees));
    }

    public String getDividendsText() {
        return Formats.formatLongAck(dividends);
    }

    public String getDividendReinvestText() {
        return Formats.formatLongAck(dividendReinvest);
    }

    public String getCapGainsText() {
        return Formats.formatLongAck(capGains);
    }

    public String getCapGainsReinvestText() {
        return Formats.formatLongAck(capGainsReinvest);
    }

    public String getReturnOfCapitalText() {
        return Formats.formatLongAck(returnOfCapital);
    }

    public String getTotalDistributionsText() {
        return Formats.formatLongAck(dividends.add(dividendReinvest).add(capGains).add(capGainsReinvest)
                .add(returnOfCapital));
    }

    public String getBuysText() {
        return Formats.formatLongAck(buys);
    }

    public String getSellsText() {
        return Formats.formatLongAck(sells);
    }
}
