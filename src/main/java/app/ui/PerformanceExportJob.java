/*
 * Exports a performance view as a PDF. The constructor keeps the view, and exportTo sets up the
 * page, draws PerformanceLayout sections from the view's metrics, then saves to the given file. A
 * single-date view gets one section for every entry of PerformanceView.PERIODS, and any other view
 * gets one section for its chosen period. The subtitle is the view's title.
 */
package app.ui;

import java.io.File;
import java.util.List;

public class PerformanceExportJob
        extends PdfReport<PropertyAwareRecord> {

    PerformanceView source;

    public PerformanceExportJob(PerformanceView performanceView) {
        // Only the portfolio name, as the title, reaches the base class; the other three
        // arguments are null.
        super(null, null, null, performanceView.getContext().getPortfolio().getName4());
        source = performanceView;
    }

    @Override
    public void exportTo(File output, ColumnGroup type, PageSize pageSize)
            throws Throwable {
        /*
         * Page setup.
         */
        this.setupPage(pageSize);

        // Passed as the integer argument for every period after the first; the first single-date
        // section and the from-to section pass 5 instead.
        int _6MonthsShown = 15;
        if (this.source.isSingleDate()) {
            /*
             * From-date report:
             * 
             * relative periods
             */
            YearToDateRange ytd = PerformanceView.PERIODS[0];
            new PerformanceLayout(this, this.source.getMetrics(ytd))
                    .drawSections(canvas, leftMargin, rightEdge, bottomMargin,
                            headerFont, 5, ytd);
            // Starts at 1 because the first period was already drawn above with its own integer
            // argument.
            for (int i = 1; i < PerformanceView.PERIODS.length; i++) {
                YearToDateRange period = PerformanceView.PERIODS[i];
                new PerformanceLayout(this, this.source.getMetrics(period))
                        .drawSections(canvas, leftMargin, rightEdge,
                                bottomMargin, headerFont, _6MonthsShown, period);
            }
        } else {
            /*
             * From - to date
             */
            DateRange period = source.getPeriod();
            new PerformanceLayout(this, source.getMetrics(period))
                    .drawSections(canvas, leftMargin, rightEdge, bottomMargin,
                            headerFont, 5, period);
        }
        // Runs only after every section is drawn, writing the finished document to output.
        this.finishAndSave(output);
    }

    @Override
    protected InvestmentType getSummary() { return InvestmentType.PERFORMANCE; }

    @Override
    protected String getSubtitle() { return source.getTitle(); }

    @Override
    public List<StockField> getRows(ColumnGroup caption) { return null; }

    @Override
    public float[] getColumnWidths(ColumnGroup caption) { return null; }
}
