package app.ui;

import com.norlanix.base.Money;
import com.norlanix.quotes.historical.HistoricalQuote;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Performance of a portfolio over one period, next to a benchmark bought with the portfolio's
 * start value and fed the same deposits and withdrawals. compute fills in the values; the getters
 * give them as display text for the Performance tab and its CSV and PDF exports.
 */
public class PeriodReport {

    protected PortfolioModel portfolio;
    protected Date startDate;
    protected Date endDate;
    private String benchmarkSymbol;
    protected PortfolioModel calculator;

    /** The holdings at the start of the period. */
    protected PortfolioModel startModel;

    /** The ledger's transactions within the period, by date. */
    protected List<TransactionModel> transactions;

    private Money startValue = Money.zero;
    private Money endValue = Money.zero;
    private Money benchmarkEndValue = Money.zero;

    private Money periodReturn = Money.zero;
    private Money annualizedReturn = Money.zero;
    private Money irrNonAnnualized = Money.zero;
    private Money irr = Money.zero;

    private Money benchmarkPeriodReturn = Money.zero;
    private Money benchmarkAnnualizedReturn = Money.zero;
    private Money benchmarkIrrNonAnnualized = Money.zero;
    private Money benchmarkIrr = Money.zero;

    /**
     * @param portfolio the portfolio whose ledger is measured
     * @param startDate start of the period
     * @param endDate end of the period
     * @param benchmarkSymbol the symbol the benchmark row is bought in
     * @param calculator the portfolio as of endDate, priced with that day's closes
     */
    public PeriodReport(PortfolioModel portfolio, Date startDate, Date endDate, String benchmarkSymbol,
            PortfolioModel calculator) {
        this.portfolio = portfolio;
        this.startDate = startDate;
        this.endDate = endDate;
        this.benchmarkSymbol = benchmarkSymbol;
        this.calculator = calculator;
    }

    /**
     * Values the portfolio at both ends of the period and computes the returns of the portfolio
     * and of the benchmark.
     */
    public void compute() {
        // The start is valued at the close of its day: the returns skip the transactions of that
        // day, so the start value holds them.
        Date startClose = new DateTime(startDate).millisOfDay().withMaximumValue().toDate();
        startModel = createModel(startClose);
        startValue = valueOf(startModel.summarize(true));
        endValue = valueOf(calculator.summarize(true));

        transactions = portfolio.getTransactionIndex().getTransactionsInRange(startDate, endDate, TransactionType2.values());

        // The returns replay the period's transactions into a model of their own, so startModel
        // keeps the holdings at the start.
        PeriodReturns returns = new PeriodReturns(createModel(startClose), transactions, startDate, endDate,
                startValue);
        periodReturn = returns.getReturns();
        annualizedReturn = returns.getBeginningValue();
        irrNonAnnualized = returns.getIrrNonAnnualized();
        irr = returns.getEndingValue();

        LabeledPeriodReturns benchmark = new LabeledPeriodReturns(portfolio, transactions, startDate, endDate,
                startValue, benchmarkSymbol);
        benchmarkPeriodReturn = benchmark.getReturns();
        benchmarkAnnualizedReturn = benchmark.getBeginningValue();
        benchmarkIrrNonAnnualized = benchmark.getIrrNonAnnualized();
        benchmarkIrr = benchmark.getEndingValue();
        benchmarkEndValue = benchmark.getFinalValue();
    }

    /**
     * Rebuilds the portfolio from its ledger as of the given date, priced with that day's closes.
     */
    protected PortfolioModel createModel(Date date) {
        PortfolioModel model = portfolio.getTransactionIndex().buildPortfolioFromAll(date, false, portfolio.getName4(),
                portfolio.getCurrency(), true, false);
        model.setAsOfDate(date);
        model.applyClosingPrices(date);
        model.refreshHoldingsView();
        return model;
    }

    private static Money valueOf(HistoricalQuote quote) {
        return quote == null ? Money.zero : new Money(quote.getPrice());
    }

    /** The benchmark symbol, shown in the benchmark captions. */
    public String getLabel() {
        return benchmarkSymbol;
    }

    public String getStartDateText() {
        return Formats.formatDate(startDate);
    }

    public String getEndDateText() {
        return Formats.formatDate(endDate);
    }

    /** Portfolio value at the start, which is also what the benchmark starts with. */
    public String getStartValueText() {
        return Formats.formatLongAck(startValue);
    }

    /** Portfolio value at the end. */
    public String getEndTransactionValueText() {
        return Formats.formatLongAck(endValue);
    }

    /** Change of the portfolio value over the period. */
    public String getChangeText() {
        return Formats.formatLongAck(endValue.subtract(startValue));
    }

    /** Benchmark value at the end. */
    public String getEndValueText() {
        return Formats.formatLongAck(benchmarkEndValue);
    }

    /** Change of the benchmark value over the period. */
    public String getGainText() {
        return Formats.formatLongAck(benchmarkEndValue.subtract(startValue));
    }

    /** Portfolio return over the period (time-weighted). */
    public String getAccumulatedInText() {
        return Formats.formatPercent(periodReturn);
    }

    /** Portfolio return, annualized. */
    public String getValuationText() {
        return Formats.formatPercent(annualizedReturn);
    }

    /** Portfolio internal rate of return, not annualized. */
    public String getAccumulatedOutText() {
        return Formats.formatPercent(irrNonAnnualized);
    }

    /** Portfolio internal rate of return, annualized. */
    public String getIncomeText() {
        return Formats.formatPercent(irr);
    }

    /** Benchmark return over the period. */
    public String getDetailedInText() {
        return Formats.formatPercent(benchmarkPeriodReturn);
    }

    /** Benchmark return, annualized. */
    public String getDetailedValuationText() {
        return Formats.formatPercent(benchmarkAnnualizedReturn);
    }

    /** Benchmark internal rate of return, not annualized. */
    public String getDetailedTotalText() {
        return Formats.formatPercent(benchmarkIrrNonAnnualized);
    }

    /** Benchmark internal rate of return, annualized. */
    public String getDetailedOutText() {
        return Formats.formatPercent(benchmarkIrr);
    }
}
