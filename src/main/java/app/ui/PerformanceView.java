/*
 * Performance report tab: a scrollable summary panel that shows a portfolio's performance and
 * returns, either for a fixed set of periods up to one date or for one chosen period. refreshData
 * runs updateContent under a busy indicator; updateContent picks the mode from the parameter
 * panel, builds one PortfolioModel as of the end date, and for each period computes a
 * PeriodReport, shows it in a new period panel and stores it in resultsByPeriod. The CSV and PDF
 * exports read those stored reports back through getMetrics, isSingleDate and getPeriod, so they
 * reflect the last fill. build must run before anything that touches scroll or content.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.joda.time.DateTime;

public class PerformanceView extends SortableTableBase implements ReportController2, Target {

    private static final Logger LOG = LoggerFactory.getLogger(PerformanceView.class);

    /**
     * Periods shown in overview mode, in display order; the CSV exporter walks the same array, so
     * reordering it changes both.
     */
    static final YearToDateRange[] PERIODS = new YearToDateRange[] {
            YearToDateRange.YEAR_TO_DATE,
            YearToDateRange.LAST_3_MONTHS,
            YearToDateRange.LAST_12_MONTHS,
            YearToDateRange.LAST_3_YEARS,
            YearToDateRange.LAST_5_YEARS,
            YearToDateRange.ALL
    };

    /**
     * Created in build and null until then, so refresh, dispose and onDeactivate depend on build
     * having run.
     */
    ScrolledComposite scroll;

    PerformanceSummaryPanel content;

    ReportsPanel context;

    PerformanceReportPanel parameters;

    /**
     * Last computed report for each period, filled by fillPeriod and read by the exporters through
     * getMetrics; each fill overwrites the entries for the periods it covers.
     */
    Map<DateRange, PeriodReport> resultsByPeriod = new HashMap<DateRange, PeriodReport>();

    /**
     * Set only in overview mode, from the parameter panel's date; getTitle formats it.
     */
    DateTime reportDate;

    public PerformanceView(ReportsPanel context, PerformanceReportPanel form) {
        this.context = context;
        this.parameters = form;
        // Hands the parameter panel a reference back to this view.
        this.parameters.setReportHost(this);
    }

    @Override
    public Composite getComposite() {
        return scroll;
    }

    public PerformanceReportPanel getPerformancePanel() {
        return this.parameters;
    }

    @Override
    public void build(Composite tabFolder) {
        // Content scrolls both ways; the expand flags stretch it to the viewport, and the minimum
        // size set in resizeContent makes the bars appear once the panel is larger than that.
        scroll = new ScrolledComposite(tabFolder, SWT.V_SCROLL | SWT.H_SCROLL);
        scroll.setLayoutData(Layouts.createFullFillGridData());
        content = new PerformanceSummaryPanel(scroll, SWT.NONE);
        scroll.setContent(content);
        scroll.setExpandHorizontal(true);
        scroll.setExpandVertical(true);

        resizeContent();
    }

    /**
     * Must run after any change to the panel's contents, otherwise the scroll area keeps the old
     * minimum size.
     */
    private void resizeContent() {
        scroll.setMinSize(content.computeSize(SWT.DEFAULT, SWT.DEFAULT));
    }

    @Override
    public void refresh() {
        LOG.debug("Binding Performance");
        // Scroll step of 10 per arrow click on the vertical bar.
        int GAP_SIZE = 10;
        int yIncrement = GAP_SIZE;
        scroll.getVerticalBar().setIncrement(yIncrement);
    }

    @Override
    public void dispose() {
        scroll.dispose();
    }

    @Override
    public void refreshData() {
        // showWhile runs the task on this thread with a busy cursor, so the UI waits until the
        // fill ends.
        BusyIndicator.showWhile(Display.getDefault(), new PerformanceRefreshTask(this));
    }

    boolean isSingleDate() {
        return parameters.isOverviewSelected();
    }

    PeriodReport getMetrics(DateRange period) {
        return resultsByPeriod.get(period);
    }

    DateRange getPeriod() {
        return parameters.getSelectedPeriod();
    }

    protected void updateContent() {
        content.nameLabel.setText(context.getSettings().getName4());
        // Overview mode stores reportDate before updateTitle because getTitle formats it.
        if (parameters.isOverviewSelected()) {
            reportDate = parameters.getDate();
            updateTitle();
            fillForDate(reportDate);
        } else {
            updateTitle();
            fillForPeriod();
        }
        if (UiUtils.isWindows()) {
            scroll.forceFocus();
        }
    }

    /**
     * Also used as the third cell of the CSV title row written by PerformanceExporter.
     */
    String getTitle() {
        if (parameters.isOverviewSelected()) {
            return Messages.getFormatted("report.performance.title.report.date",
                    new String[] { Formats.formatDate(reportDate) });
        } else {
            DateRange period = parameters.getSelectedPeriod();
            return Messages.getFormatted("report.performance.title.report.period",
                    new String[] { period.displayLabel() });
        }
    }

    private void updateTitle() {
        String title = getTitle();
        content.dateRangeLabel.setText(title);
    }

    /**
     * Create the metrics calculator.
     */
    private PortfolioModel createCalculator(Date date) {
        // Builds the model from every transaction up to date, in the portfolio's name and
        // currency, then sets its as-of date, applies that date's closing prices and refreshes the
        // holdings view, in that order.
        PortfolioModel calculator = context.getSettings().getTransactionIndex().buildPortfolioFromAll(date, false,
                context.getSettings().getName4(), context.getSettings().getCurrency(), true, false);
        calculator.setAsOfDate(date);
        calculator.applyClosingPrices(date);
        calculator.refreshHoldingsView();
        return calculator;
    }

    /**
     * Fill a calculator for a single date.
     */
    protected void fillForDate(DateTime calendarDate) {
        Date date = calendarDate.toDate();

        // One model, priced at the report date, is shared by all six periods; the periods differ
        // only in their start dates.
        PortfolioModel calculator = createCalculator(date);

        // Old period panels are removed before the new ones are added.
        content.clearPeriods();
        for (YearToDateRange period : PERIODS) {
            fillPeriod(period, date, calculator);
        }

        // relayout comes before resizeContent so the scroll area picks up the new size.
        content.relayout();
        resizeContent();
    }

    /**
     * Fill a single calculator for a single period.
     */
    protected void fillForPeriod() {
        DateRange period = parameters.getSelectedPeriod();
        // The model is priced at the end of the selected period's range.
        Date date = period.dateRange().getEnd().toDate();

        PortfolioModel calculator = createCalculator(date);

        content.clearPeriods();
        fillPeriod(period, date, calculator);

        content.relayout();
        resizeContent();
    }

    /**
     * Add data for a single period.
     */
    private void fillPeriod(DateRange period, Date date, PortfolioModel calculator) {
        // The panel is added before computing, so panels follow the order in which periods are
        // filled.
        PeriodPerformancePanel panel = content.addPeriodPanel(period);

        PeriodReport metrics = computeAndStore(panel, period, date, calculator);
        resultsByPeriod.put(period, metrics);
    }

    /**
     * Start of a period's range. For YearToDateRange, startFrom counts back from date, except ALL,
     * which starts at the transaction index's start date with its time set to 00:00:00.000; other
     * ranges use their own start date, independent of date.
     */
    private DateTime resolvePeriod(DateRange period, Date date) {
        if (period instanceof YearToDateRange) {
            YearToDateRange ytd = (YearToDateRange) period;
            DateTime rangeFrom = ytd.startFrom(new DateTime(date));
            if (ytd == YearToDateRange.ALL) {
                rangeFrom = context.getSettings().getTransactionIndex().getStartDate().withTime(0, 0, 0, 0);
            }
            return rangeFrom;
        } else {
            return period.startDate();
        }
    }

    /**
     * Compute the performance for a period and show it in the given panel.
     */
    private PeriodReport computeAndStore(PeriodPerformancePanel panel, DateRange period, Date date,
                                             PortfolioModel calculator) {
        // The range runs from the resolved start to date; the benchmark symbol comes from the
        // parameter panel.
        DateTime calendarDate = resolvePeriod(period, date);
        PeriodReport data = new PeriodReport(context.getSettings(), calendarDate.toDate(), date,
                parameters.getBenchmarkSymbol(), calculator);
        // Computed once here; the panel and resultsByPeriod share this same instance.
        data.compute();

        panel.setPerformanceData(data);
        panel.setPeriod(period);

        return data;
    }

    @Override
    public void reload() {
        // Reload recomputes everything through refreshData.
        refreshData();
    }

    @Override
    public void clearData() {

    }

    @Override
    public void onActivate() {

    }

    @Override
    public void selectItemAsync(LedgerItem row) {

    }

    @Override
    public void onDeactivate() {
        scroll.forceFocus();
    }

    public PortfolioView getContext() {
        return context.getSession();
    }

    @Override
    public Control getControl() {
        return getComposite();
    }

    @Override
    protected boolean isInHeader(int x, int y, ColumnViewer column) {
        return false;
    }

    @Override
    protected void applySortState(String[] columnNames, Integer[] widths, Enum<? extends WidgetKey> sortOrderSetting,
            Enum<? extends WidgetKey> sortDirectionSetting) {
        // Column widths and sort settings are saved into the portfolio settings.
        ColumnSettings.saveColumnSettings(context.getSettings(), columnNames, widths, sortOrderSetting,
                sortDirectionSetting);
    }

    @Override
    public SelectionState getColumns() {
        return SelectionState.EMPTY;
    }

    public PortfolioModel[] getRowsArray() {
        // getItems passes this null through.
        return null;
    }

    public PortfolioModel getRow() {
        // getSelected passes this null through.
        return null;
    }

    public void exportCsv() {
        // The default file name comes from the portfolio name plus .csv; the exporter reads this
        // view's stored reports, so the export reflects the last refresh.
        final PerformanceExportDialog dialog = new PerformanceExportDialog(AppAccessor.getShell());
        dialog.setHeader(context.getSettings().getName4());
        dialog.setFilePath(ExportUtils.buildExportPath(context.getSettings().getName4(), ".csv"));

        final PerformanceExporter exporter = new PerformanceExporter(PerformanceView.this);
        ExportUtils.exportAsync(InvestmentType.PERFORMANCE, context.getSettings().getName4(), exporter, dialog);
    }

    public void exportPdf() {
        // Same flow as exportCsv, but with a .pdf path, the configured paper size set on the
        // dialog and a PDF export job.
        final PerformanceReportWindow dialog = new PerformanceReportWindow(AppAccessor.getShell());
        dialog.setHeader(context.getSettings().getName4());
        dialog.setFilePath(ExportUtils.buildExportPath(context.getSettings().getName4(), ".pdf"));
        dialog.setPageSize(ExportUtils.getPaperSize());

        final PerformanceExportJob exporter = new PerformanceExportJob(PerformanceView.this);
        ExportUtils.printAsync(InvestmentType.PERFORMANCE, context.getSettings().getName4(), exporter, dialog);
    }

    @Override
    public ReportPanel getParameters() {
        return getPerformancePanel();
    }

    @Override
    public LedgerItem getSelected() {
        return getRow();
    }

    @Override
    public LedgerItem[] getItems() {
        return getRowsArray();
    }

}
