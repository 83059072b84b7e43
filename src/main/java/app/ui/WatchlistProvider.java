/*
 * Supplies the columns a watchlist export uses for each column group. The import group gets a
 * fixed list of five fields and is the only group that shows a header. The price and fundamentals
 * groups get the columns of the panel's tables, in their current display order.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class WatchlistProvider extends TableExporter<Lot> {
	
	protected WatchlistPanel3 source;
	
	private static final List<StockField> columns = new ArrayList<>();
	static {
		columns.add(StockField.SYMBOL);
		columns.add(StockField.WATCH_START);
		columns.add(StockField.DATE_ADDED);
		columns.add(StockField.COMMENT);
		columns.add(StockField.NAME);
	}
	
	public WatchlistProvider(WatchlistPanel3 source,
			List<Lot> tableModel,
			TableSorter<QuotedItemModel> sorter,
			ColumnLabelProviderFactory options
	) {
		super(tableModel, sorter, options);
		this.source = source;
	}
	
	@Override
	public boolean isHeaderVisible(ColumnGroup section) {
		boolean result = false;
		if (section == ColumnGroup.WATCHLIST_IMPORTS) {
			return true;
		}
		return result;
	}

	@Override
	public List<StockField> getRows(ColumnGroup section) {
		switch (section) {
		case WATCHLIST_IMPORTS:
			// The shared static list itself is returned, so callers must not change it.
			return columns;
		case FUNDAMENTALS:
			return ColumnSettings.columnEnums(source.fundamentalsTable);
		case PRICES_FUNDS:
			// columnEnums builds a new list, so adding the fundamentals columns leaves the tables
			// untouched; the price columns come first.
			List<StockField> temp = ColumnSettings.columnEnums(source.pricesTable);
			temp.addAll(ColumnSettings.columnEnums(source.fundamentalsTable));
			return temp;
		case PRICES:
			return ColumnSettings.columnEnums(source.pricesTable);
		default:
			return new ArrayList<>();
		}
	}
	
	
	
}
