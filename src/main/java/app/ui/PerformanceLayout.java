/*
 * Draws the performance report's two side-by-side PDF tables from one PeriodReport: a performance
 * table on the left and a returns table on the right. Both tables start at the same y: the cursor
 * is lifted by skipUp and saved, the left table is painted, then the cursor is put back so the
 * right table starts at that height. The usable width right - left loses a 10-unit gap, and the
 * rest is split into two equal table widths.
 */
package app.ui;

public class PerformanceLayout {

	private PdfReport<?> document;

	private PeriodReport data;

	public PerformanceLayout(PdfReport<?> document, PeriodReport data) {
		this.document = document;
		this.data = data;
	}

	/**
	 * Draws both tables with a 5-unit lift and no period, so the titles use their plain,
	 * period-free text; bottom is passed through as the top argument.
	 */
	public void draw(ContentWriter cw, float left, float right, float bottom, TextStyle boldStyle)
			throws Throwable {
		drawSections(cw, left, right, bottom, boldStyle, 5, null);
	}

	public void drawSections(ContentWriter cw, float left, float right, float top, TextStyle boldStyle, int skipUp,
			DateRange period) throws Throwable {
		// Example: left 36 and right 576 give (540 - 10) / 2 = 265 for each table, leaving a
		// 10-unit gap between them.
		float tableWidth = ((right - left) - 10) / 2;
		// Lift the cursor by skipUp and keep this y so the second table can start at the same
		// height after the first one moves the cursor.
		float y = cw.getCursorY() - skipUp;
		cw.setCursorY(y);

		String performanceTitle = Messages.get("report.performance.performance.title");
		// With a period, the title names it; ALL uses its own message instead of its display
		// label.
		if (period != null) {
			String periodText = period.displayLabel();
			if (period == YearToDateRange.ALL) {
				periodText = Messages.get("report.performance.perf.ALL");
			}
			performanceTitle = Messages.getFormatted("report.performance.performance.title.period", new String[] { periodText });
		}
		PdfLayout.drawSectionBar(cw, performanceTitle, left, tableWidth, boldStyle);

		// Weights 15:10:10:10 make the label column one and a half times as wide as each value
		// column once scaled to tableWidth.
		float[] columnWidths = new float[] { 15, 10, 10, 10 };
		PdfLayout.scaleToTotal(columnWidths, tableWidth);

		ColumnRenderer ct = PdfLayout.layoutFor(document);
		RowType ty = RowType.STANDARD;
		Alignment al = Alignment.ALIGN_LEFT;
		Alignment ar = Alignment.ALIGN_RIGHT;

		// The first four cells, set with setText, hold the caption and the start date, end date
		// and change headings; the eight drawValue cells after them form two rows of four that
		// match the column widths.
		ct.initTable(columnWidths);
		ct.setText(Messages.get("report.performance.performance.onclose"), al);
		ct.setText(data.getStartDateText(), ar);
		ct.setText(data.getEndDateText(), ar);
		ct.setText(Messages.get("report.performance.performance.change"), ar);
		ct.drawValue(ty, Messages.get("report.performance.performance.tmv"), al, 0, columnWidths[0]);
		ct.drawValue(ty, data.getStartValueText(), ar, 0, columnWidths[1]);
		ct.drawValue(ty, data.getEndTransactionValueText(), ar, 0, columnWidths[2]);
		ct.drawValue(ty, data.getChangeText(), ar, 0, columnWidths[3]);
		// Benchmark row, labelled with data.getLabel(); its start column uses the same start value
		// text as the row above.
		ct.drawValue(ty, Messages.getFormatted("report.performance.performance.benchmark", new String[] { data.getLabel() }), al, 0,
				columnWidths[0]);
		ct.drawValue(ty, data.getStartValueText(), ar, 0, columnWidths[1]);
		ct.drawValue(ty, data.getEndValueText(), ar, 0, columnWidths[2]);
		ct.drawValue(ty, data.getGainText(), ar, 0, columnWidths[3]);
		// Paint the performance table at the left margin from the current cursor y.
		ct.paintItem(document, cw, left, cw.getCursorY(), top + 6);

		// Restore the saved y so the returns table lines up with the top of the performance table
		// rather than starting below it.
		cw.setCursorY(y);

		String returnsTitle = Messages.get("report.performance.returns.title");
		if (period != null) {
			String periodText = period.displayLabel();
			if (period == YearToDateRange.ALL) {
				periodText = Messages.get("report.performance.perf.ALL");
			}
			returnsTitle = Messages.getFormatted("report.performance.returns.title.period", new String[] { periodText });
		}
		// The right table starts after the left table and the gap: with left 36 and width 265 it
		// begins at x = 311.
		PdfLayout.drawSectionBar(cw, returnsTitle, left + tableWidth + 10, tableWidth, boldStyle);

		// Five weights, 12 for the label and 10 for each of the four return columns, scaled to the
		// same tableWidth.
		float[] retColumnWidths = new float[] { 12, 10, 10, 10, 10 };
		PdfLayout.scaleToTotal(retColumnWidths, tableWidth);

		// ct is fetched again and set up with the five-column widths before any returns cells are
		// added.
		ct = PdfLayout.layoutFor(document);
		ct.initTable(retColumnWidths);
		// An empty first heading leaves the label column blank above the row labels.
		ct.setText("", al);
		ct.setText(Messages.get("report.performance.returns.period"), ar);
		ct.setText(Messages.get("report.performance.returns.periodann"), ar);
		ct.setText(Messages.get("report.performance.returns.irrnonann"), ar);
		ct.setText(Messages.get("report.performance.returns.irr"), ar);
		// Portfolio row from the accumulated-in, valuation, accumulated-out and income texts; the
		// benchmark row below uses the four detailed texts.
		ct.drawValue(ty, Messages.get("report.performance.returns.portfolio"), al, 0, retColumnWidths[0]);
		ct.drawValue(ty, data.getAccumulatedInText(), ar, 0, retColumnWidths[1]);
		ct.drawValue(ty, data.getValuationText(), ar, 0, retColumnWidths[2]);
		ct.drawValue(ty, data.getAccumulatedOutText(), ar, 0, retColumnWidths[3]);
		ct.drawValue(ty, data.getIncomeText(), ar, 0, retColumnWidths[4]);
		ct.drawValue(ty, Messages.getFormatted("report.performance.returns.benchmark", new String[] { data.getLabel() }), al, 0,
				retColumnWidths[0]);
		ct.drawValue(ty, data.getDetailedInText(), ar, 0, retColumnWidths[1]);
		ct.drawValue(ty, data.getDetailedValuationText(), ar, 0, retColumnWidths[2]);
		ct.drawValue(ty, data.getDetailedTotalText(), ar, 0, retColumnWidths[3]);
		ct.drawValue(ty, data.getDetailedOutText(), ar, 0, retColumnWidths[4]);
		ct.paintItem(document, cw, left + tableWidth + 10, cw.getCursorY(), top + 6);
	}

}
