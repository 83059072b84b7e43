/*
 * Writes one period's performance and returns tables as CSV rows, using the same PeriodReport
 * getters and message keys as the two PDF tables PerformanceLayout draws. Each table is preceded
 * by a blank row and a title row, and its titles name the period when one is given, with ALL using
 * its own label.
 */
package app.ui;

import java.io.IOException;

/**
 * Performance and Returns table.
 */
public class PerformanceSection {

	private PeriodReport data;

	public PerformanceSection(PeriodReport data) {
		this.data = data;
	}

	/**
	 * Rows written: blank, title, a heading row, then the market value and benchmark rows of four
	 * cells; then blank, title, five headings, and the portfolio and benchmark rows of five cells.
	 */
	public void writeSection(CsvWriter w, DateRange period) throws IOException {

		// The blank row keeps consecutive sections apart when PerformanceExporter writes several
		// periods into one file.
		w.writeRow(new String[] { "" });
		String performanceTitle = Messages.get("report.performance.performance.title");
		if (period != null) {
			String periodText = period.displayLabel();
			// ALL swaps its display label for a dedicated message, as in the PDF layout.
			if (period == YearToDateRange.ALL) {
				periodText = Messages.get("report.performance.perf.ALL");
			}
			performanceTitle = Messages.getFormatted("report.performance.performance.title.period", new String[] { periodText });
		}
		w.writeRow(new String[] { performanceTitle });
		w.writeRow(Messages.get("report.performance.performance.onclose"), data.getStartDateText(),
				data.getEndDateText(), Messages.get("report.performance.performance.change"));
		w.writeRow(Messages.get("report.performance.performance.tmv"), data.getStartValueText(),
				data.getEndTransactionValueText(), data.getChangeText());
		// The benchmark row repeats getStartValueText in its start column, matching the row above
		// and the PDF layout.
		w.writeRow(Messages.getFormatted("report.performance.performance.benchmark", new String[] { data.getLabel() }),
				data.getStartValueText(), data.getEndValueText(), data.getGainText());

		w.writeRow(new String[] { "" });
		String returnsTitle = Messages.get("report.performance.returns.title");
		if (period != null) {
			String periodText = period.displayLabel();
			if (period == YearToDateRange.ALL) {
				periodText = Messages.get("report.performance.perf.ALL");
			}
			returnsTitle = Messages.getFormatted("report.performance.returns.title.period", new String[] { periodText });
		}
		w.writeRow(new String[] { returnsTitle });
		// The leading empty cell keeps the headings aligned above the value columns rather than
		// above the row labels.
		w.writeRow("", Messages.get("report.performance.returns.period"),
				Messages.get("report.performance.returns.periodann"),
				Messages.get("report.performance.returns.irrnonann"),
				Messages.get("report.performance.returns.irr"));
		w.writeRow(Messages.get("report.performance.returns.portfolio"), data.getAccumulatedInText(),
				data.getValuationText(), data.getAccumulatedOutText(), data.getIncomeText());
		w.writeRow(Messages.getFormatted("report.performance.returns.benchmark", new String[] { data.getLabel() }),
				data.getDetailedInText(), data.getDetailedValuationText(), data.getDetailedTotalText(),
				data.getDetailedOutText());
	}

}
