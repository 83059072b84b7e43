/*
 * Supplies CSV export rows for the back-in-time view. Rows come from the tree model and headers
 * are hidden. Only the BACK_IN_TIME group yields columns, which are read from the view's live
 * tree.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class BackInTimeCsvExporter extends TableExporter<Security> {

	protected BackInTimeView view;

	public BackInTimeCsvExporter(BackInTimeView view, PortfolioTreeModel model, TableSorter<LedgerItem> sorter, ColumnLabelProviderFactory factory) {
		super(model.getRows(), sorter, factory);
		this.view = view;
	}

	@Override
	public boolean isHeaderVisible(ColumnGroup group) {
		return false;
	}

	@Override
	public List<StockField> getRows(ColumnGroup group) {
		switch (group) {
			case BACK_IN_TIME:
				return ColumnSettings.columnEnums(view.tree);
		}
		// Any other column group exports no columns.
		return new ArrayList<StockField>();
	}

}
