package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.joda.time.DateTime;

/**
 * Generates the PDF report of one portfolio's holdings, either with the standard portfolio
 * columns or with the columns shown in the portfolio's price and fundamentals trees.
 */
public class PortfolioPdfExporter extends PdfReport<Security> {

	/**
	 * The standard portfolio columns, also exported to CSV. COLUMN_WIDTHS holds one width for
	 * each, in the same order.
	 */
	public static final StockField[] COLUMNS = {StockField.SYMBOL, StockField.NAME, StockField.SHARES,
			StockField.BUY_PRICE, StockField.COST_BASIS, StockField.LAST_TRADE, StockField.TOTAL_VALUE, StockField.TOTAL_CHANGE,
			StockField.TOTAL_CHANGE_PERCENT, StockField.TOTAL_RETURN_VALUE, StockField.TOTAL_RETURN_PERCENT};

	private static final float[] COLUMN_WIDTHS = {12f, 15f, 8f, 10f, 10f, 8f, 10f, 9f, 9f, 9f, 9f};

	private PortfolioDualTreePage page;

	public PortfolioPdfExporter(PortfolioDualTreePage page, List<Security> rows, TableSorter<?> sorter,
			ColumnLabelProviderFactory factory, String title) {
		super(rows, sorter, factory, title);
		this.page = page;
	}

	@Override
	protected InvestmentType getSummary() {
		return InvestmentType.PORTFOLIO;
	}

	@Override
	protected String getSubtitle() {
		// export.pdf.pdf.PORTFOLIO.date, filled in with today's date.
		return Messages.getFormatted("export.pdf.pdf." + getSummary().name() + ".date", new String[]{translateFs(new DateTime())});
	}

	@Override
	public List<StockField> getRows(ColumnGroup group) {
		switch (group) {
			case PORTFOLIO_COLUMNS:
				return Arrays.asList(COLUMNS);
			case PRICES_FUNDS: {
				// Price columns come before the fundamentals, as in getColumnWidths.
				List<StockField> fields = ColumnSettings.columnEnums(page.pricesTree);
				fields.addAll(ColumnSettings.columnEnums(page.fundsTree));
				return fields;
			}
			case PRICES:
				return ColumnSettings.columnEnums(page.pricesTree);
			default:
				return new ArrayList<StockField>();
		}
	}

	@Override
	public float[] getColumnWidths(ColumnGroup group) {
		switch (group) {
			case PORTFOLIO_COLUMNS:
				return COLUMN_WIDTHS;
			case PRICES_FUNDS: {
				float[] prices = ColumnSettings.columnWidthArray(page.pricesTree);
				float[] funds = ColumnSettings.columnWidthArray(page.fundsTree);
				float[] widths = new float[prices.length + funds.length];
				System.arraycopy(prices, 0, widths, 0, prices.length);
				System.arraycopy(funds, 0, widths, prices.length, funds.length);
				return widths;
			}
			case PRICES:
				return ColumnSettings.columnWidthArray(page.pricesTree);
			default:
				return new float[0];
		}
	}
}
