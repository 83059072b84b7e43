package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Table exporter for transactions.
 */
public class TransactionsTable extends TableExporter<TransactionModel> {
	
	/**
	 * Owning transactions panel. 
	 */
	protected TransactionsPanel app;
	
	public TransactionsTable(TransactionsPanel app, 
			List<TransactionModel> transactions, TableSorter<LedgerItem> sorter,
			ColumnLabelProviderFactory factory) {
		super(transactions, sorter, factory);
		this.app = app;
	}
	
	@Override
	protected boolean accepts(LedgerItem item, ColumnGroup cg) {
		// Rows are filtered only for the import group; for any other group every row passes.
		boolean result = true;
		if (cg == ColumnGroup.TRANSACTIONS_IMPORTS) {
			//we skip Total and Empty rows
			RowType rt = item.getRowType();
			if ( rt == RowType.EMPTY || rt == RowType.TOTAL) {
				result = false;
			}
		}
		return result;
	}
	
	@Override
	public boolean isHeaderVisible(ColumnGroup cg) {
		boolean result = false;
		if (cg == ColumnGroup.TRANSACTIONS_IMPORTS) {
			result = true;
		}
		return result;
	}
	
	/* Predefined list for transaction imports.*/
	private final static List<StockField> importColumns = 
		new ArrayList<StockField>();
	static {
		// The order of these additions fixes the column order for the import group, and getRows
		// returns this same shared list.
		importColumns.add(StockField.TRANS_DATE);
		importColumns.add(StockField.TRANS_TYPE);
		importColumns.add(StockField.TRANS_SYMBOL);
		importColumns.add(StockField.TRANS_SHARES);
		importColumns.add(StockField.TRANS_SHARE_PRICE);
		importColumns.add(StockField.TRANS_COSTS);
		importColumns.add(StockField.TRANS_FEES);
		importColumns.add(StockField.TRANS_TOTAL_AMOUNT);
		importColumns.add(StockField.TRANS_DIV_AMOUNT);
		importColumns.add(StockField.TRANS_SHARES_AFFECTED);
		importColumns.add(StockField.TRANS_CURRENCY);
		importColumns.add(StockField.TRANS_RATE);
		importColumns.add(StockField.TRANS_CASH_AFFECTED);
		importColumns.add(StockField.TRANS_NAME);
		importColumns.add(StockField.TRANS_COMMENT);
		importColumns.add(StockField.TRANS_BROKERAGE_ID);
	}
	
	/**
	 * Returns the columns for the given column group.
	 */
	@Override
	public List<StockField> getRows(ColumnGroup cg) {
		List<StockField> result;
		switch (cg) {
			case TRANSACTIONS_IMPORTS:
				result = importColumns;
				break;
			case TRANSACTIONS:
				// Reads the columns configured on the owning panel's table at each call, so the
				// export reflects later column changes.
				result = ColumnSettings.columnEnums(app.table);
				break;
			default:	
				result = new ArrayList<StockField>();
		}
		return result;
	}


}
