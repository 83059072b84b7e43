/*
 * Plugs an ex-dividend date comparison into SortableColumnComparator for quote rows. Construction
 * only forwards the sort config, viewer, header column and column id to the base class and keeps
 * owner.
 */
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
	 * Orders rows by their fundamentals' ex-dividend date. getFundamentals() must be non-null for both
	 * rows.
	 */
	@Override
	protected int compareItems(QuotedItemModel s1, QuotedItemModel s2) {
		return DateUtils.compareDates(s1.getFundamentals().getExDividendDate(), 
				s2.getFundamentals().getExDividendDate());
	}

}
