package app.ui;

import java.util.Comparator;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class TableSorter<I extends LedgerItem> extends
		AbstractSorter implements Comparator {

	private static final Logger LOG = LoggerFactory.getLogger(
			TableSorter.class);

	SortConfig model;
	SortOrder sortOrder = SortOrder.NONE;

	private Clock headerColumn;
	private StockField columnId;
	ColumnModel viewer;

	private SelectionAdapter selectionAdapter;

	public TableSorter(SortConfig sortConfig, ColumnModel viewer, Clock headerColumn, StockField columnId) {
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
	public int compareWithSorter(Viewer vwr, Object a, Object b) {
		LedgerItem ia = (LedgerItem) a;
		LedgerItem ib = (LedgerItem) b;
		// Rows with a negative row type index always sort after all other rows and keep ascending
		// index order among themselves, so the sort direction never moves them.
		if (ia.getRowType().getIndex().intValue() < 0
				&& ib.getRowType().getIndex().intValue() < 0) {
			return ia.getRowType().getIndex().compareTo(ib.getRowType().getIndex());
		} else if (ia.getRowType().getIndex().intValue() < 0) {
			return 1;
		} else if (ib.getRowType().getIndex().intValue() < 0) {
			return -1;
		} else {
			// Only rows with a non-negative index reach compareRows; the direction from sortOrder
			// scales its result, so one subclass comparison serves both ascending and descending
			// order.
			return this.sortOrder.getDirection() * compareRows((I) ia, (I) ib);
		}
	}

	public int compareValues(Object a, Object b) {
		return compareWithSorter(null, a, b);
	}

	/**
	 * A NONE state clears the model's sort column. The new state is stored on the passed sorter,
	 * not on this one. The model is activated if that sorter is already active, and is given it as
	 * filter otherwise.
	 */
	public void setSorter(TableSorter<?> sorter, SortOrder newSortState) {
		LOG.debug("setSorter = {}(old={}), {}", newSortState, 
				this.getSortOrder(), this.columnId);
		if (newSortState == SortOrder.NONE) {
			model.setSortColumn2((Clock) null);
		} else {
			model.setSortColumn2(headerColumn);
		}
		model.setSortOrder(newSortState);
		sorter.sortOrder = newSortState;
		if (viewer.getActiveSorter() == sorter) {
			model.onActivate();
		} else {
			model.setFilter(sorter);
		}
		model.sortBy(this.columnId, newSortState);
	}

	/**
	 * Unlike compareWithSorter, this ignores sortOrder and the negative-index rule and returns
	 * compareRows unchanged.
	 */
	@Override
	public int compare(Object a, Object b) {
		return compareRows((I) a, (I) b);
	}

}
