package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import com.norlanix.base.DateUtils;

class SecondFieldSortColumn extends SortableColumnComparator<QuotedItemModel> {

	final ColumnViewFactory owner;

	SecondFieldSortColumn(ColumnViewFactory owner, SortConfig model,
			ColumnViewer viewer, ViewerColumn headerColumn, StockField columnId) {
		super(model, viewer, headerColumn, columnId);
		this.owner = owner;
	}

	/**
	 * Orders rows by their fundamentals' second date. getFundamentals() must be non-null for both
	 * rows.
	 */
	@Override
	protected int compareField(QuotedItemModel s1, QuotedItemModel s2) {
		return DateUtils.compareDates(s1.getFundamentals().getSecondDate(), 
				s2.getFundamentals().getSecondDate());
	}

}
