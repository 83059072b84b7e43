/*
 * Column comparator for a JFace viewer that also serves as a plain Comparator. Header clicks go
 * through SortHeaderSelectionAdapter to setSorter. setSorter records the column and order in the
 * SortConfig and installs or reactivates the sorter. The viewer's compare then orders rows by the
 * subclass's compareRows, scaled by the order's direction.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import java.util.Comparator;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class TableSorter<I extends LedgerItem> extends
		ViewerComparator implements Comparator {

	private static final Logger LOG = LoggerFactory.getLogger(
			TableSorter.class);

	SortConfig model;
	SortOrder sortOrder = SortOrder.NONE;

	private ViewerColumn headerColumn;
	private StockField columnId;
	ColumnViewer viewer;

	private SelectionAdapter selectionAdapter;

	public TableSorter(SortConfig sortConfig, ColumnViewer viewer, ViewerColumn headerColumn, StockField columnId) {
		this.model = sortConfig;
		this.viewer = viewer;
		this.headerColumn = headerColumn;
		this.columnId = columnId;
		selectionAdapter = new SortHeaderSelectionAdapter(this);
	}

	public void setSortOrder(SortOrder sortOrder) {
		this.sortOrder = sortOrder;
	}

	public SortOrder getSortOrder() {
		return this.sortOrder;
	}

	public abstract int compareRows(I item1, I item2);

	public SelectionListener getSelectionListener() {
		return selectionAdapter;
	}

	public StockField getColumnId() {
		return columnId;
	}

	@Override
	public int compare(Viewer vwr, Object a, Object b) {
		LedgerItem ia = (LedgerItem) a;
		LedgerItem ib = (LedgerItem) b;
		// Rows with a negative row-type value always sort after other rows, ordered among
		// themselves by that value whatever the direction. For example, values -2 and -1 give -2
		// first, below every normal row.
		if (ia.getRowType().getValue().intValue() < 0
				&& ib.getRowType().getValue().intValue() < 0) {
			return ia.getRowType().getValue().compareTo(ib.getRowType().getValue());
		} else if (ia.getRowType().getValue().intValue() < 0) {
			return 1;
		} else if (ib.getRowType().getValue().intValue() < 0) {
			return -1;
		} else {
			return this.sortOrder.getDirection() * compareRows((I) ia, (I) ib);
		}
	}

	public int compareValues(Object a, Object b) {
		return compare(null, a, b);
	}

	public void setSorter(TableSorter<?> sorter, SortOrder newSortState) {
		LOG.debug("setSorter = {}(old={}), {}", newSortState, 
				this.getSortOrder(), this.columnId);
		if (newSortState == SortOrder.NONE) {
			model.setSortColumn2((ViewerColumn) null);
		} else {
			model.setSortColumn2(headerColumn);
		}
		model.setSortOrder(newSortState);
		// The order is set on the sorter before the model is told, so a re-sort started from the
		// model uses the new direction.
		sorter.sortOrder = newSortState;
		if (viewer.getComparator() == sorter) {
			model.onActivate();
		} else {
			model.setFilter(sorter);
		}
		model.sortBy(this.columnId, newSortState);
	}

	@Override
	public int compare(Object a, Object b) {
		return compareRows((I) a, (I) b);
	}

}
