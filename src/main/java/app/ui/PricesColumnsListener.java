/*
 * Opens the column dialog for the combined prices tree when its header menu item is chosen. It
 * passes that tree's saved name and width settings, the prices investment type, the column group,
 * its viewer, and the shared CombinedColumnsListener callback.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PricesColumnsListener extends SelectionAdapter {
	final CombinedPortfolioView combined;
	final ColumnsCallback callback;

	PricesColumnsListener(CombinedPortfolioView view, ColumnsCallback callback) {
		this.combined = view;
		this.callback = callback;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		ColumnSettings.openColumnDialog(FeedSetting.TOPLVL_PF_COMBINED_PRICES_COLUMN_NAMES, FeedSetting.TOPLVL_PF_COMBINED_PRICES_COLUMN_WIDTHS,
				InvestmentType.TOP_LEVEL_PORTFOLIO_COMBINED_PRICES, ColumnGroup.TOP_LEVEL_PORTFOLIOS, combined.pricesSorter, callback);
	}
}
