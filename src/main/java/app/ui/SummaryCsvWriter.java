/*
 * Writes the summary report to CSV from a CashFlowReport, in the order the summary view shows it:
 * a title row, performance and returns blocks, cash, distribution and purchase totals, two
 * holdings snapshots, then the transaction list. Label and value rows are written directly from
 * the report's text getters. The snapshot and transaction tables write a column header row and
 * then pass their items to ItemConsumer callbacks, which format each one with a CellFormatter.
 * Rows holding one empty string separate the blocks.
 */
package app.ui;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class SummaryCsvWriter
    extends TableExporter<PropertyAwareRecord> {

  /**
   * Report that supplies every written value; set once in the constructor.
   */
  CashFlowReport model;

  public SummaryCsvWriter(CashFlowReport model) {
    super(null, null, null);
    this.model = model;
  }

  /**
   * Builds one CsvWriter over fileWriter with the given options and writes the whole report
   * through it; showHeader is handed on to each CellFormatter.
   */
  public void writeTable(FileWriter fileWriter, List<StockField> items, BaseOptions baseOptions, ColumnGroup exportType, boolean showHeader) throws IOException {
    CsvWriter writer = new CsvWriter(fileWriter, baseOptions);

    writer.writeRow(Messages.get("report.summary.title"), model.getTitle(), model.getPeriodText());
    // A row holding one empty string is the blank separator line used between all blocks.
    writer.writeRow("");

    // Performance block: a header row naming the start date, end date and change columns, then one
    // row for the portfolio and one for the benchmark labelled with model.getLabel().
    writer.writeRow(Messages.get("report.performance.performance.title"));
    writer.writeRow(Messages.get("report.performance.performance.onclose"),
        model.getStartDateText(), model.getEndDateText(), Messages.get("report.performance.performance.change"));

    writer.writeRow(Messages.get("report.performance.performance.tmv"),
        model.getStartValueText(), model.getEndTransactionValueText(), model.getChangeText());

    writer.writeRow(Messages.getFormatted("report.performance.performance.benchmark", new String[] { model.getLabel() }),
        model.getStartValueText(), model.getEndValueText(), model.getGainText());

    writer.writeRow("");
    // The first cell of the title row is left empty so the four period titles sit above the value
    // columns of the portfolio and benchmark rows.
    writer.writeRow(Messages.get("report.performance.returns.title"));
    writer.writeRow("",
        Messages.get("report.performance.returns.period"),
        Messages.get("report.performance.returns.periodann"),
        Messages.get("report.performance.returns.irrnonann"),
        Messages.get("report.performance.returns.irr")
    );
    writer.writeRow(Messages.get("report.performance.returns.portfolio"),
        model.getAccumulatedInText(),
        model.getValuationText(),
        model.getAccumulatedOutText(),
        model.getIncomeText()
    );
    writer.writeRow(Messages.getFormatted("report.performance.returns.benchmark", new String[] { model.getLabel() }),
        model.getDetailedInText(),
        model.getDetailedValuationText(),
        model.getDetailedTotalText(),
        model.getDetailedOutText()
    );

    writer.writeRow("");
    // Cash block: one label and value pair per row, ending with the net cash total.
    writer.writeRow(Messages.get("report.summary.cash.title"));
    writer.writeRow(Messages.get("report.summary.cash.deposits"), model.getCashInText());
    writer.writeRow(Messages.get("report.summary.cash.withdrawals"), model.getCashOutText());
    writer.writeRow(Messages.get("report.summary.cash.interestin"), model.getInterestInText());
    writer.writeRow(Messages.get("report.summary.cash.interestout"), model.getInterestOutText());
    writer.writeRow(Messages.get("report.summary.cash.fees"), model.getFeesText());
    writer.writeRow(Messages.get("report.summary.cash.total"), model.getNetCashText());

    writer.writeRow("");
    // Distributions block, in the same two-cell row shape as the cash block.
    writer.writeRow(Messages.get("report.summary.distributions.title"));
    writer.writeRow(Messages.get("report.summary.distributions.divs"), model.getDividendsText());
    writer.writeRow(Messages.get("report.summary.distributions.redivs"), model.getDividendReinvestText());
    writer.writeRow(Messages.get("report.summary.distributions.capgains"), model.getCapGainsText());
    writer.writeRow(Messages.get("report.summary.distributions.recapgains"), model.getCapGainsReinvestText());
    writer.writeRow(Messages.get("report.summary.distributions.roc"), model.getReturnOfCapitalText());
    writer.writeRow(Messages.get("report.summary.distributions.total"), model.getTotalDistributionsText());

    writer.writeRow("");
    writer.writeRow(Messages.get("report.summary.purchases.title"));
    writer.writeRow(Messages.get("report.summary.purchases.purchased"), model.getBuysText());
    writer.writeRow(Messages.get("report.summary.purchases.sold"), model.getSellsText());

    // Two holdings snapshots follow, titled with the start and end dates; writeSection adds its
    // own blank line and title row before each.
    String text = Messages.getFormatted("report.summary.preview.start.title", new String[] { model.getStartDateText() });
    writeSection(writer, text, model.getStartTransaction(), showHeader);

    String text2 = Messages.getFormatted("report.summary.preview.end.title", new String[] { model.getEndDateText() });
    writeSection(writer, text2, model.getEndTransaction(), showHeader);

    writer.writeRow("");
    writer.writeRow(Messages.getFormatted("report.summary.transactions.title", new String[] { model.getStartDateText(), model.getEndDateText() }));
    // The column header row goes through a TextCellFormatter, and the same column list is reused
    // for the data rows so headers and values line up.
    List columns = Arrays.asList(SummaryPanel.transactionColumns);
    writer.writeRow(new TextCellFormatter(), columns);

    // The factory gets the report's portfolio as its column configuration before the formatter is
    // built on it.
    TransactionColumnFactory2 factory = new TransactionColumnFactory2();
    factory.setColumnConfig(model.getPortfolio());
    CellFormatter formatter = new CellFormatter(this, factory, showHeader, false);

    // Each ledger entry handed to the callback becomes one CSV row over the transaction columns.
    TransactionsWriteCallback consumer = new TransactionsWriteCallback(this, writer, formatter, columns);
    writeList(consumer, model.getEntries());

  }

  /**
   * Writes one holdings snapshot: a blank line, the title, a header row from
   * SummaryPanel.summaryColumns, then the rows of a tree model built over root.
   */
  private void writeSection(CsvWriter writer, String sectionTitle, PortfolioModel root, boolean showHeader) throws IOException {
    writer.writeRow("");
    writer.writeRow(sectionTitle);

    List columns = Arrays.asList(SummaryPanel.summaryColumns);
    writer.writeRow(new TextCellFormatter(), columns);

    ColumnFactoryImpl factory = new ColumnFactoryImpl(null);
    CellFormatter formatter = new CellFormatter(this, factory, showHeader, false);
    // reload() runs before getRows() so the rows listed come from root.
    PortfolioTreeModel model = new PortfolioTreeModel(root);
    model.reload();
    List rows = model.getRows();
    PreviewWriteCallback consumer = new PreviewWriteCallback(this, writer, formatter, columns);
    writeList(consumer, rows);
  }

  /*
   * -----------------------------------------------------------------------------
   * Stub Implementation :
   * -----------------------------------------------------------------------------
   */
  public List<StockField> getRows(ColumnGroup export) {
    return null;
  }

  @Override
  public boolean isHeaderVisible(ColumnGroup export) {
    return false;
  }
}
