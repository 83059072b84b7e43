package app.ui;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Renders the summary report to PDF with the same sections as the summary page and its CSV
 * export: performance and returns against the benchmark, cash, distributions, purchases, the
 * holdings at the start and end of the period, and the period's transactions.
 */
public class SummaryReportExport extends PdfReport<PropertyAwareRecord> {

	/**
	 * Height a section needs below the cursor for its bar and first rows; below that a new page
	 * is started first.
	 */
	private static final float MIN_SECTION_SPACE = 80f;

	private CashFlowReport model;

	public SummaryReportExport(CashFlowReport model) {
		super(null, null, null, model.getTitle());
		this.model = model;
	}

	@Override
	public void exportTo(File output, ColumnGroup type, PageSize pageSize) throws Throwable {
		setupPage(pageSize);

		new PerformanceLayout(this, model).draw(canvas, leftMargin, rightEdge, bottomMargin, headerFont);

		drawAmounts(Messages.get("report.summary.cash.title"), new String[][] {
				{ Messages.get("report.summary.cash.deposits"), model.getCashInText() },
				{ Messages.get("report.summary.cash.withdrawals"), model.getCashOutText() },
				{ Messages.get("report.summary.cash.interestin"), model.getInterestInText() },
				{ Messages.get("report.summary.cash.interestout"), model.getInterestOutText() },
				{ Messages.get("report.summary.cash.fees"), model.getFeesText() },
				{ Messages.get("report.summary.cash.total"), model.getNetCashText() } });

		drawAmounts(Messages.get("report.summary.distributions.title"), new String[][] {
				{ Messages.get("report.summary.distributions.divs"), model.getDividendsText() },
				{ Messages.get("report.summary.distributions.redivs"), model.getDividendReinvestText() },
				{ Messages.get("report.summary.distributions.capgains"), model.getCapGainsText() },
				{ Messages.get("report.summary.distributions.recapgains"), model.getCapGainsReinvestText() },
				{ Messages.get("report.summary.distributions.roc"), model.getReturnOfCapitalText() },
				{ Messages.get("report.summary.distributions.total"), model.getTotalDistributionsText() } });

		// Purchases have no total row, so the last row is drawn like the others.
		drawAmounts(Messages.get("report.summary.purchases.title"), new String[][] {
				{ Messages.get("report.summary.purchases.purchased"), model.getBuysText() },
				{ Messages.get("report.summary.purchases.sold"), model.getSellsText() },
				{ "", "" } });

		drawHoldings(Messages.getFormatted("report.summary.preview.start.title",
				new String[] { model.getStartDateText() }), model.getStartTransaction());
		drawHoldings(Messages.getFormatted("report.summary.preview.end.title",
				new String[] { model.getEndDateText() }), model.getEndTransaction());

		TransactionColumnFactory2 factory = new TransactionColumnFactory2();
		factory.setColumnConfig(model.getPortfolio());
		drawTable(Messages.getFormatted("report.summary.transactions.title",
				new String[] { model.getStartDateText(), model.getEndDateText() }),
				Arrays.asList(SummaryPanel.transactionColumns), factory, model.getEntries());

		finishAndSave(output);
	}

	/**
	 * Draws a section bar and a two-column table of labels and amounts over half the page width.
	 * The last row is drawn as the total.
	 */
	private void drawAmounts(String title, String[][] rows) throws Throwable {
		float width = ((rightEdge - leftMargin) - 10) / 2;
		startSection(title, width);
		float[] widths = new float[] { 3, 2 };
		PdfLayout.scaleToTotal(widths, width);
		ColumnRenderer table = PdfLayout.layoutFor(this);
		table.initTable(widths);
		for (int i = 0; i < rows.length; i++) {
			RowType rowType = (i == rows.length - 1) ? RowType.TOTAL : RowType.STANDARD;
			table.drawValue(rowType, rows[i][0], Alignment.ALIGN_LEFT, 0, widths[0]);
			table.drawValue(rowType, rows[i][1], Alignment.ALIGN_RIGHT, 0, widths[1]);
		}
		table.paintItem(this, canvas, leftMargin, canvas.getCursorY(), bottomMargin + 6f);
	}

	/**
	 * Draws the holdings of the given portfolio with the summary page's columns.
	 */
	private void drawHoldings(String title, PortfolioModel holdings) throws Throwable {
		PortfolioTreeModel tree = new PortfolioTreeModel(holdings);
		tree.reload();
		drawTable(title, Arrays.asList(SummaryPanel.summaryColumns), new ColumnFactoryImpl(null), tree.getRows());
	}

	/**
	 * Draws a section bar and a full-width table of the given rows, one column per field, its
	 * widths scaled from the fields' own widths.
	 */
	private void drawTable(String title, List<StockField> fields, ColumnLabelProviderFactory factory,
			List<? extends LedgerItem> rows) throws Throwable {
		startSection(title, rightEdge - leftMargin);
		float[] widths = PdfLayout.extractWidths(fields);
		scaleColumns(widths);
		ColumnRenderer table = new ColumnRenderer(factory, boldBodyFont, textFont, positiveFont, negativeFont,
				boldBodyFont);
		table.initTable(widths);
		table.setColumnWidths(fields, widths);
		writeList(new PdfRowConsumer(this, table, fields), rows);
		table.paintItem(this, canvas, leftMargin, canvas.getCursorY(), bottomMargin + 6f);
	}

	/**
	 * Leaves a gap below the previous section, starting a new page when little room is left,
	 * and draws the section's bar.
	 */
	private void startSection(String title, float width) throws Throwable {
		canvas.moveCursorDown(15f);
		if (canvas.getCursorY() - MIN_SECTION_SPACE < bottomMargin) {
			execute();
		}
		PdfLayout.drawSectionBar(canvas, title, leftMargin, width, headerFont);
	}

	@Override
	protected InvestmentType getSummary() {
		return InvestmentType.SUMMARY;
	}

	@Override
	protected String getSubtitle() {
		return model.getPeriodText();
	}

	@Override
	public List<StockField> getRows(ColumnGroup group) {
		return null;
	}

	@Override
	public float[] getColumnWidths(ColumnGroup group) {
		return null;
	}
}
