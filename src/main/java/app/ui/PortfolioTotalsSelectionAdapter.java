/*
 * On selection, opens the column dialog for top-level portfolio totals, passing the same name and
 * width setting keys that ColumnReloadTask uses, plus the owner's sorter and the columns callback.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PortfolioTotalsSelectionAdapter extends SelectionAdapter {
	final PortfolioTableView owner;
	final ColumnsCallback model;

	PortfolioTotalsSelectionAdapter(PortfolioTableView owner, ColumnsCallback model) {
		this.owner = owner;
		this.model = model;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		ColumnSettings.openColumnDialog(FeedSetting.TOPLVL_PF_TOTALS_COLUMN_NAMES, FeedSetting.TOPLVL_PF_TOTALS_COLUMN_WIDTHS, InvestmentType.TOP_LEVEL_PORTFOLIO_TOTALS, ColumnGroup.TOP_LEVEL_PORTFOLIOS, owner.sorter, model);
	}
}
