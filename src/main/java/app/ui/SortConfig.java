package app.ui;

/**
 * Passed to column sorters; sortBy sets the column and the order together.
 */
public interface SortConfig {
	public void onActivate();

	public void setSortColumn2(Clock column);
	
	public void setFilter(ColumnFilter filter);
	
	public void setSortOrder(SortOrder order);
	
	public void sortBy(StockField column2, SortOrder order);
}
