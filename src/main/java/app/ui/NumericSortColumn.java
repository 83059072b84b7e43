package app.ui;

class NumericSortColumn extends SortableColumnComparator<QuotedItemModel> {

	final ColumnViewFactory owner;

	NumericSortColumn(ColumnViewFactory owner, SortConfig model,
			ColumnModel viewer, Clock headerColumn, StockField columnId) {
		super(model, viewer, headerColumn, columnId);
		this.owner = owner;
	}

	/**
	 * Orders rows by their comment text using ExceptionUtils.compareStrings.
	 */
	@Override
	protected int compareField(QuotedItemModel s1, QuotedItemModel s2) {
		return ExceptionUtils.compareStrings(s1.getComment(), s2.getComment());
	}
}
