/*
 * Builds the PDF report for the back-in-time view. It offers two column groups.
 * BACK_IN_TIME_STANDARDS uses a fixed set of eleven fields with matching fixed widths, while
 * BACK_IN_TIME mirrors the columns and widths currently shown in the view's tree. The subtitle is
 * a localized message formatted with the date chosen in the view's date bar.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.joda.time.DateTime;

public class BackInTimePdfExporter extends PdfReport<Security> {

	final private static StockField[] STANDARD_COLUMNS = new StockField[] {
		StockField.SYMBOL,
		StockField.NAME,
		StockField.SHARES,
		StockField.BUY_PRICE,
		StockField.COST_BASIS,
		StockField.LAST_TRADE,
		StockField.TOTAL_VALUE,
		StockField.TOTAL_CHANGE,
		StockField.TOTAL_CHANGE_PERCENT,
		StockField.TOTAL_RETURN_VALUE,
		StockField.TOTAL_RETURN_PERCENT,
		};
	/**
	 * Widths pair by index with STANDARD_COLUMNS, so both arrays must keep eleven entries in the
	 * same order; for example, SYMBOL gets 12 and NAME gets 15.
	 */
	final private static float[] COLUMN_WIDTHS = {
		12, 15, 8, 10, 10, 8, 10, 9, 9, 9, 9,
		};

	protected BackInTimeView view;

	public BackInTimePdfExporter(BackInTimeView view, List<Security> rows, TableSorter<?> sorter, ColumnLabelProviderFactory factory, String header) {
		super(rows, sorter, factory, header);
		this.view = view;
	}

	@Override
	protected InvestmentType getSummary() {
		return InvestmentType.BACK_IN_TIME;
	}

	@Override
	protected String getSubtitle() {
		DateTime date = view.getController().getDate();
		// The key is built from the summary's enum name, giving
		// "export.pdf.pdf.BACK_IN_TIME.date".
		String key = "export.pdf.pdf." + getSummary().name() + ".date";
		String message = Messages.getFormatted(key, new String[] {translate(date)});
		return message;
	}

	@Override
	public List<StockField> getRows(ColumnGroup group) {
		switch (group) {
		case BACK_IN_TIME_STANDARDS: return Arrays.asList(STANDARD_COLUMNS);
		case BACK_IN_TIME: return ColumnSettings.columnEnums(view.tree);
		}
		return new ArrayList<StockField>();
	}

	@Override
	public float[] getColumnWidths(ColumnGroup group) {
		switch (group) {
		case BACK_IN_TIME_STANDARDS: return COLUMN_WIDTHS;
		case BACK_IN_TIME: return ColumnSettings.columnWidthArray(view.tree);
		}
		// An unknown group gets an empty width array, matching the empty column list that getRows
		// returns for it.
		return new float[0];
	}


}
