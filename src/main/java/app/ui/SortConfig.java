/*
 * Receives sort choices from column sorters: activation, the active column, the comparator to
 * install, the order, and a combined sort by field and order.
 */
package app.ui;

import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.jface.viewers.ViewerComparator;

public interface SortConfig {
	public void onActivate();

	public void setSortColumn2(ViewerColumn column);
	
	public void setFilter(ViewerComparator filter);
	
	public void setSortOrder(SortOrder order);
	
	public void sortBy(StockField column2, SortOrder order);
}
