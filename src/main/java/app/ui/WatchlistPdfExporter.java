/*
 * PDF report for a Watchlist that supplies the columns and column widths for each column group. It
 * takes them from the prices and fundamentals tables of a WatchlistPanel3, or from a fixed list
 * for the imports group. getRows and getColumnWidths must agree case by case, because each width
 * belongs to the column at the same position.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.joda.time.DateTime;

/**
 * Generates and formats the PDF report for the Watchlist.
 */
public class WatchlistPdfExporter extends PdfReport<Lot> {

	// Columns for the Watchlist imports report
	private final static StockField[] importFields = {
			
		StockField.SYMBOL,
		StockField.NAME,
		StockField.LAST_TRADE,
		StockField.PERCENT_CHANGE_3MONTH,
		StockField.PERCENT_CHANGE_6MONTH,
		StockField.PERCENT_CHANGE_1YEAR,
		StockField.PERCENT_CHANGE_2YEAR,
		StockField.PERCENT_CHANGE_5YEAR,	
		StockField.WATCH_START,
		StockField.WATCH_CHANGE,
		StockField.WATCH_PERCENT,
	};
	
	/**
	 * One width per importFields entry, in the same order, eleven each; edit both arrays together.
	 */
	private final static float[] importWidths = {
		
		12,
		15,
		8,
		10,
		10,
		8,
		10,
		9,
		9,
		9,
		9
	};
	
	protected WatchlistPanel3 source;
	
	public WatchlistPdfExporter(WatchlistPanel3 source, List<Lot> items, TableSorter<?> sorter, ColumnLabelProviderFactory factory, String title) {
		super(items, sorter, factory, title);
		this.source = source;
	}
	
	@Override
	protected InvestmentType getSummary() {
		return InvestmentType.WATCHLIST;
	}
	
	@Override
	protected String getSubtitle() {
		// The key is built from the enum name, for example export.pdf.pdf.WATCHLIST.date, with the
		// current date formatted by translateFs as its one argument.
		return Messages.getFormatted("export.pdf.pdf." + getSummary().name() + ".date", new String[] {translateFs(new DateTime())}); //$NON-NLS-1$
	}
	
	@Override
	public List<StockField> getRows(ColumnGroup id) {
		switch(id) {
		case FUNDAMENTALS: return ColumnSettings.columnEnums(source.fundamentalsTable);
		case PRICES_FUNDS: {
				// The list from columnEnums is extended in place, so it must be modifiable. Prices
				// columns come first, then fundamentals columns.
				List<StockField> result = ColumnSettings.columnEnums(source.pricesTable);
				result.addAll(ColumnSettings.columnEnums(source.fundamentalsTable));
				return result;
			}
		case PRICES: return ColumnSettings.columnEnums(source.pricesTable);
		case WATCHLIST_IMPORTS: return Arrays.asList(importFields);  // For import
		default:
			return new ArrayList<>();
		}
	}
	
	@Override
	public float[] getColumnWidths(ColumnGroup id) {
		switch(id) {
		case FUNDAMENTALS: return ColumnSettings.columnWidthArray(source.fundamentalsTable);
		case PRICES_FUNDS: {
				float[] prices = ColumnSettings.columnWidthArray(source.pricesTable);
				float[] funds = ColumnSettings.columnWidthArray(source.fundamentalsTable);
				// Prices widths come first, then fundamentals, matching getRows. For example, 3
				// and 2 widths give a result of length 5, with the fundamentals widths at indices
				// 3 and 4.
				float[] result = new float[prices.length + funds.length]; 
				System.arraycopy(prices, 0, result, 0, prices.length); 
				System.arraycopy(funds, 0, result, prices.length, funds.length);
				return result;
			}
		case PRICES: return ColumnSettings.columnWidthArray(source.pricesTable);
		case WATCHLIST_IMPORTS: return importWidths;  // For import
		default:
			return new float[0];
		}
	}
}
