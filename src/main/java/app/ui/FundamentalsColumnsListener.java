/*
 * Opens the column dialog for the combined fundamentals tree when its header menu item is chosen.
 * It passes that tree's saved name and width settings, its investment type and column group, its
 * viewer, and the shared callback that stores the result.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FundamentalsColumnsListener extends SelectionAdapter {
	final CombinedPortfolioView combined;
	final ColumnsCallback callback;

	FundamentalsColumnsListener(CombinedPortfolioView view, ColumnsCallback callback) {
		this.combined = view;
		this.callback = callback;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		ColumnSettings.openColumnDialog(FeedSetting.TOPLVL_PF_COMBINED_FUNDAMENTALS_COLUMN_NAMES, FeedSetting.TOPLVL_PF_COMBINED_FUNDAMENTALS_COLUMN_WIDTHS,
				InvestmentType.TOP_LEVEL_PORTFOLIO_COMBINED_FUNDS, ColumnGroup.TOP_LEVEL_PORTFOLIOS, combined.fundamentalsSorter, callback);
	}
}
