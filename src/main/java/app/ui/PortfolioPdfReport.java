/*
 * PDF report over a list of Security rows whose column set depends on the ColumnGroup chosen in
 * the export dialog. getRows and getColumnWidths switch over the same groups and must stay in
 * step, because entry i of the widths belongs to field i of the rows. The groups give a fixed
 * eleven-column portfolio layout, the prices tree of the CombinedPortfolioView, or that tree
 * followed by its fundamentals tree.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.joda.time.DateTime;

public class PortfolioPdfReport extends PdfReport<Security> {
	private static final StockField[] portfolioColumns = {StockField.SYMBOL, StockField.PORTFOLIO_NAME, StockField.SHARES,
			StockField.BUY_PRICE, StockField.COST_BASIS, StockField.LAST_TRADE, StockField.TOTAL_VALUE, StockField.TOTAL_CHANGE,
			StockField.TOTAL_CHANGE_PERCENT, StockField.TOTAL_RETURN_VALUE, StockField.TOTAL_RETURN_PERCENT};

	/**
	 * One width per entry of portfolioColumns, in the same order: 12 for SYMBOL, 15 for
	 * PORTFOLIO_NAME, and so on.
	 */
	private static final float[] columnWidths = {12f, 15f, 8f, 10f, 10f, 8f, 10f, 9f, 9f, 9f, 9f};

	private CombinedPortfolioView prices;

	public PortfolioPdfReport(final CombinedPortfolioView columnFactory, final List<Security> table, final TableSorter<?> comparator, final ColumnLabelProviderFactory reportOptions, final String title) {
		super(table, comparator, reportOptions, title);
		prices = columnFactory;
	}

	@Override
	protected InvestmentType getSummary() {
		return InvestmentType.PORTFOLIO;
	}

	@Override
	protected String getSubtitle() {
		// Builds the message key from the summary name, here export.pdf.pdf.PORTFOLIO.date, and
		// fills it with the current date.
		return Messages.getFormatted("export.pdf.pdf." + getSummary().name() + ".date", new String[]{translateFs(new DateTime())});
	}

	@Override
	public List<StockField> getRows(final ColumnGroup reportSection) {
		switch (reportSection) {
			case PORTFOLIO_COLUMNS:
				// A fixed-size list view over the static array.
				return Arrays.asList(portfolioColumns);
			case PRICES_FUNDS: {
				final List<StockField> fields = ColumnSettings.columnEnums(prices.pricesTree);
				// Price fields come first, then fundamentals, the same order the widths use.
				fields.addAll(ColumnSettings.columnEnums(prices.fundamentalsTree));
				return fields;
			}
			case PRICES:
				return ColumnSettings.columnEnums(prices.pricesTree);
			default:
				// Any other group yields no columns.
				return new ArrayList<StockField>();
		}
	}

	@Override
	public float[] getColumnWidths(final ColumnGroup reportSection) {
		switch (reportSection) {
			case PORTFOLIO_COLUMNS:
				return columnWidths;
			case PRICES_FUNDS: {
				final float[] columns1 = ColumnSettings.columnWidthArray(prices.pricesTree);
				final float[] columns2 = ColumnSettings.columnWidthArray(prices.fundamentalsTree);
				// Concatenates in row order; with 3 price columns and 2 fundamentals, the
				// fundamentals widths land at indexes 3 and 4 of a length-5 array.
				final float[] combined = new float[columns1.length + columns2.length];
				System.arraycopy(columns1, 0, combined, 0, columns1.length);
				System.arraycopy(columns2, 0, combined, columns1.length, columns2.length);
				return combined;
			}
			case PRICES:
				return ColumnSettings.columnWidthArray(prices.pricesTree);
			default:
				return new float[0];
		}
	}
}
