/*
 * Writes the performance report as CSV sections instead of a column table: first a title row with
 * the portfolio name and the report title, then one performance-and-returns section per period. In
 * overview mode it writes a section for each entry of PerformanceView.PERIODS, in that order;
 * otherwise only for the selected period. The figures are the reports the view stored when it was
 * last filled, so the view must have been refreshed before exporting.
 */
package app.ui;

import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class PerformanceExporter extends TableExporter<PropertyAwareRecord> {

	PerformanceView report;

	public PerformanceExporter(PerformanceView report) {
		super(null, null, null);
		this.report = report;
	}

	@Override
	public void writeTable(FileWriter fw, List<StockField> properties, BaseOptions exportOptions, ColumnGroup exportType,
			boolean skipHeader) throws IOException {
		CsvWriter w = new CsvWriter(fw, exportOptions);
		w.writeRow(Messages.get("report.performance.title"), report.getContext().getPortfolio().getName4(), report.getTitle());

		if (report.isSingleDate()) {
			for (YearToDateRange period : PerformanceView.PERIODS) {
				PerformanceSection section = new PerformanceSection(report.getMetrics(period));
				section.writeSection(w, period);
			}
		} else {
			DateRange period = report.getPeriod();
			PerformanceSection section = new PerformanceSection(report.getMetrics(period));
			section.writeSection(w, period);
		}
	}

	@Override
	public List<StockField> getRows(ColumnGroup exportType) {
		return null;
	}

	@Override
	public boolean isHeaderVisible(ColumnGroup exportType) {
		return false;
	}

}
