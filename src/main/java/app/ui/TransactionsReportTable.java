/*
 * Builds a PDF report of transactions whose subtitle shows the selected date range and whose
 * columns and widths depend on the section. The import section uses a fixed column list with
 * matching widths. The transactions section takes the columns and widths currently set in the
 * panel's table, and other sections get none.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TransactionsReportTable extends PdfReport<TransactionModel> {
	

	/**
	 * IMPORT_COLUMNS and COLUMN_WIDTHS are parallel arrays of eleven entries each, so a column
	 * added or removed needs a matching width.
	 */
	private static final StockField[] IMPORT_COLUMNS = {
			StockField.TRANS_SYMBOL, StockField.TRANS_TYPE, StockField.TRANS_DATE, StockField.TRANS_SHARES,StockField.TRANS_SHARE_PRICE,
			StockField.TRANS_COSTS, StockField.TRANS_AMOUNT, StockField.TRANS_RATE, StockField.TRANS_RATED_AMOUNT, StockField.TRANS_DIV_AMOUNT,
			StockField.TRANS_SHARES_AFFECTED};
	private static final float[] COLUMN_WIDTHS = {12f, 16f, 11f, 10f, 8f, 8f, 9f,
		9f, 9f, 9f, 9f} ;

	protected TransactionsPanel view;
	
	public TransactionsReportTable(TransactionsPanel view, List<TransactionModel> set, TableSorter<?> sorter,
			ColumnLabelProviderFactory provFactory, String title) {
		super(set, sorter, provFactory, title);
		this.view = view;
	}

	@Override
	protected InvestmentType getSummary() {
		return InvestmentType.TRANSACTIONS;
	}

	@Override
	protected String getSubtitle() {

		DateRange2 range =view.getController().getSelectedPeriod(); 
		// With the preset range chosen and set to ALL, the start moves to the portfolio's
		// first transaction date and the end is kept.
		if (view.getController().getRangeButton().getSelection() &&  
				view.getController().getRangePreset() == YearToDateRange.ALL) 
					range = new DateRange2(view.getApp().getSession().getPortfolio().getTransactionIndex().getStartDate(),
							range.getEnd());
		
		
		// The key is built from the summary name, giving export.pdf.pdf.TRANSACTIONS.date, with
		// the localized start and end as its two arguments.
		return Messages.getFormatted("export.pdf.pdf." + getSummary().name() + ".date", 
				new String[]{localize(range.getStart()), 
						localize(range.getEnd())});
	}
	
	@Override
	public List<StockField> getRows(ColumnGroup section) {
		
		switch (section) {
		case TRANSACTIONS_IMPORTS:
			// Arrays.asList wraps the shared static array, so the list cannot be resized, and
			// setting an element changes it for every later report.
			return Arrays.asList(IMPORT_COLUMNS);
		case TRANSACTIONS:
			return ColumnSettings.columnEnums(view.table);
		default:
			return new ArrayList<>();
		}
	}
	
	@Override
	public float[] getColumnWidths(ColumnGroup section) {
		
		switch (section) {
		case TRANSACTIONS_IMPORTS:
			// The shared static array itself is returned, so a caller writing into it changes the
			// widths for every later report.
			return COLUMN_WIDTHS;
		case TRANSACTIONS:
			return ColumnSettings.columnWidthArray(view.table);
		default:
			return new float[0];
		}
	}
}
