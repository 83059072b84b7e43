/*
 * Controls the summary report view: build() places a SummaryPanel inside a scrolled container, and
 * populate() computes a CashFlowReport for the period and benchmark chosen in the SummaryPanel2
 * parameter bar, then copies its texts into the view's labels, chart and tables. refreshData() and
 * reload() run populate() under a busy cursor. The last computed report stays in the model field
 * and is what the CSV and PDF exports read, so populate() must have run before either export. One
 * scroll listener makes the mouse wheel over the three tables scroll the whole page.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The controller for the Summary view.
 */
public class SummaryPage
    extends SortableTableBase
    implements ReportController2, Target {

  private final static Logger logger = LoggerFactory.getLogger(SummaryPage.class);

  /**
   * Fields are filled in stages: context and panel by the constructor, scroller and content by
   * build(), model by each populate().
   */
  ScrolledComposite scroller;
  SummaryPanel content;
  ReportsPanel context;
  SummaryPanel2 panel;
  CashFlowReport model;

  /**
   * Registers this controller as the panel's page, which is how getPage() and the panel's menu
   * listeners reach it.
   */
  public SummaryPage(ReportsPanel context, SummaryPanel2 panel) {
    this.context = context;
    this.panel = panel;
    this.panel.setPage(this);
  }

  public Composite getComposite() {
    return scroller;
  }

  public SummaryPanel2 getPanel() {
    return panel;
  }

  public void build(Composite parent) {
    scroller = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
    scroller.setLayoutData(Layouts.createFullFillGridData());
    content = new SummaryPanel(scroller, SWT.NONE);
    scroller.setContent(content);
    // With both expand flags set, the content fills the viewport, and the minimum size taken from
    // the content's preferred size decides when scrollbars appear.
    scroller.setExpandHorizontal(true);
    scroller.setExpandVertical(true);
    scroller.setMinSize(content.computeSize(SWT.DEFAULT, SWT.DEFAULT));
    content.setListener(this);
  }

  /**
   * Sets a vertical scroll step of 10 pixels and attaches one shared wheel listener to the start,
   * end and transactions table controls, so wheel turns over a table scroll the page.
   */
  public void refresh() {
    logger.debug("Binding Summary");
    final int scrollIncrement = 10;
    scroller.getVerticalBar().setIncrement(scrollIncrement);
    Listener scrollListener = new SummaryScrollListener(this);
    content.startTable.getViewer().getControl().addListener(SWT.MouseVerticalWheel, scrollListener);
    content.endTable.getViewer().getControl().addListener(SWT.MouseVerticalWheel, scrollListener);
    content.transactionsTable.getModel().getControl().addListener(SWT.MouseVerticalWheel, scrollListener);
  }

  public void load() {
    // On that platform the layout and scroller minimum size are recomputed when the page loads.
    if (UiUtils.isMacYosemite()) {
      resizeContent();
    }
  }

  public void dispose() {
    scroller.dispose();
  }

  public void refreshData() {
    // BusyIndicator.showWhile runs the task on the calling thread and shows the busy cursor until
    // populate() returns.
    BusyIndicator.showWhile(Display.getDefault(), new SummaryRefreshTask(this));
  }

  protected void populate() {
    // The period comes from the panel, either a named range or the two date pickers, and the
    // report is computed before any widget reads from it.
    DateRange2 period = panel.getPeriod();
    Date start = period.getStart().toDate();
    Date end = period.getEnd().toDate();
    model = new CashFlowReport(context.getSettings(), start, end, panel.getBenchmarkSymbol());
    model.compute();

    content.accountLabel.setText(model.getTitle());
    content.dateRangeLabel.setText(model.getPeriodText());

    content.chart.setPerformanceData(model);

    content.depositsLabel.setText(model.getCashInText());
    content.withdrawalsLabel.setText(model.getCashOutText());
    content.interestInLabel.setText(model.getInterestInText());
    content.interestOutLabel.setText(model.getInterestOutText());
    content.feesLabel.setText(model.getFeesText());
    content.totalCashLabel.setText(model.getNetCashText());

    content.divsLabel.setText(model.getDividendsText());
    content.reinvestedDivsLabel.setText(model.getDividendReinvestText());
    content.capGainsLabel.setText(model.getCapGainsText());
    content.reinvestedCapGainsLabel.setText(model.getCapGainsReinvestText());
    content.returnOfCapitalLabel.setText(model.getReturnOfCapitalText());
    content.distributionsTotalLabel.setText(model.getTotalDistributionsText());

    content.purchasedLabel.setText(model.getBuysText());
    content.soldLabel.setText(model.getSellsText());

    content.startSection.setText(Messages.getFormatted("report.summary.preview.start.title", new String[] { model.getStartDateText() }));
    content.startTable.setPortfolio(model.getStartTransaction());
    content.endSection.setText(Messages.getFormatted("report.summary.preview.end.title", new String[] { model.getEndDateText() }));
    content.endTable.setPortfolio(model.getEndTransaction());

    content.transactionsSection.setText(Messages
        .getFormatted("report.summary.transactions.title", new String[] { model.getStartDateText(), model.getEndDateText() }));
    content.transactionsTable.setPortfolio(model.getPortfolio());
    content.transactionsTable.setTransactions(model.getEntries());
    // The transactions table is set to its preferred size first so the content size measured in
    // resizeContent() includes all entries.
    content.transactionsTable.setSize(content.transactionsTable.computeSize(SWT.DEFAULT, SWT.DEFAULT));

    // Label texts and table contents have changed, so the layout and the scroller's minimum size
    // are recomputed.
    resizeContent();

    if (UiUtils.isWindows()) {
      this.scroller.forceFocus();
    }
  }

  /*
   * ----------------------------------------------------------------------------- 
   * Public Interface :
   * -----------------------------------------------------------------------------
   */
  @Override
  public void reload() {
    refreshData();
  }

  @Override
  public void clearData() {
  }

  @Override
  public void onActivate() {
  }

  @Override
  public void selectItemAsync(LedgerItem t) {
  }

  @Override
  public void onDeactivate() {
    // Focus moves to the scroller when the page is left.
    scroller.forceFocus();
  }

  @Override
  public Control getControl() {
    return getComposite();
  }

  @Override
  protected boolean isInHeader(int mx, int my, ColumnViewer column) {
    return false;
  }

  @Override
  protected void applySortState(String[] names, Integer[] w, Enum<? extends WidgetKey> sortColumnName, Enum<? extends WidgetKey> sortDirection) {
    // Column names, widths and sort state are stored in the current settings.
    ColumnSettings.saveColumnSettings(context.getSettings(), names, w, sortColumnName, sortDirection);
  }

  public SelectionState getColumns() {
    return SelectionState.EMPTY;
  }

  public PortfolioModel[] getTransactionTypes() {
    return null;
  }

  public PortfolioModel getTransactionType() {
    return null;
  }

  /**
   * Uses the report from the last populate(): its title gives the dialog header and the default
   * file path, and the writer and dialog are handed to ExportUtils for an asynchronous export.
   */
  public void exportCsv() {
    CsvExportDialog3 exportDialog = new CsvExportDialog3(AppAccessor.getShell());
    exportDialog.setHeader(model.getTitle());
    String canonicalPath = ExportUtils.buildExportPath(model.getTitle(), ".csv");
    exportDialog.setFilePath(canonicalPath);

    SummaryCsvWriter writer = new SummaryCsvWriter(model);
    ExportUtils.exportAsync(InvestmentType.SUMMARY, context.getSettings().getName4(), writer, exportDialog);
  }

  /**
   * PDF counterpart of exportCsv, with the page size taken from ExportUtils.
   */
  public void exportPdf() {
    SummaryReportDialog printDialog = new SummaryReportDialog(AppAccessor.getShell());
    printDialog.setHeader(model.getTitle());
    String canonicalPath = ExportUtils.buildExportPath(model.getTitle(), ".pdf");
    printDialog.setFilePath(canonicalPath);
    printDialog.setPageSize(ExportUtils.getPaperSize());

    SummaryReportExport print = new SummaryReportExport(model);
    ExportUtils.printAsync(InvestmentType.SUMMARY, context.getSettings().getName4(), print, printDialog);
  }

  /**
   * layout(true, true) recomputes nested layouts before the preferred size is measured for the
   * scroller's minimum size.
   */
  public void resizeContent() {
    content.layout(true, true);
    scroller.setMinSize(content.computeSize(SWT.DEFAULT, SWT.DEFAULT));
  }

  @Override
  public ReportPanel getParameters() {
    return getPanel();
  }

  @Override
  public LedgerItem getSelected() {
    return getTransactionType();
  }

  @Override
  public LedgerItem[] getItems() {
    return getTransactionTypes();
  }
}
