/*
 * Quote provider that works across every portfolio of the main window rather than a single one.
 * Its transaction list merges the transactions of all portfolios marked for totals into one sorted
 * list. Each simulated portfolio is a historical copy with lot tracking and gain/loss turned off.
 * Chart data is treated as shared: clearing purges cached historical quotes for the symbols of
 * every portfolio, and hasChart reports whether any of those symbols has records.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class TransactionSearchFilter extends PortfolioQuoteProvider {
	
	public TransactionSearchFilter(final Database database, final PortfolioModel stubPortfolio) {
		super(database, stubPortfolio);
	}

	@Override
	protected boolean isActive(final PortfolioModel portfolio) {
		// Every portfolio counts as active, whatever its settings.
		return true;
	}
	
	@Override
	protected PortfolioModel copyForSimulation(final PortfolioModel livePortfolio) {
		final HistoricalHolding histPortfolio = new HistoricalHolding();
		livePortfolio.copySettingsTo(histPortfolio);
		// The two flags are cleared after both copies, so values carried over by the copies cannot
		// override them.
		livePortfolio.copyTo(histPortfolio);
		histPortfolio.setLotTracking(false);
		histPortfolio.setGainLossEnabled(false);
		return histPortfolio;
	}
	
	/**
	 * The argument is ignored; the list is rebuilt from the live portfolio set on each call, and
	 * portfolios not included in totals are skipped.
	 */
	@Override
	protected List<TransactionModel> getTransactions(final PortfolioModel unused) {
		final List<TransactionModel> all = new ArrayList<TransactionModel>();
		
		final FolderTreeModel livePortfolios = 
			AppAccessor.getMainWindowController().getQuoteSet();
		
		for(final PortfolioModel livePortfolio : livePortfolios.getPortfolios()) {
			if (livePortfolio.isIncludeInTotals()) {
				all.addAll(livePortfolio.getTransactionIndex().getTransactions());		
			}
		}
		// Sorting after the merge puts transactions from different portfolios into a single
		// combined order.
		TransactionList.sortTransactionList(all);
		
		return all;
	}
	
	@Override
	public void clearChart(final String unused) {
		// The symbol argument is ignored, and every portfolio is purged, including those not
		// included in totals.
		this.cumulativeSeries = null;
		final FolderTreeModel portfolios = 
			AppAccessor.getMainWindowController().getQuoteSet();
		
		for(final PortfolioModel portfolio : portfolios.getPortfolios()) {
			for(final String key : database.getPortfolioTransactionDao().findSymbolsByPortfolioId(portfolio.getId()) ) {
				QuoteCache.purgeHistoricalQuotes(key, database);
			}
			ensured.clear();
		}
	}
	
	/**
	 * Ignores the symbol asked about. It returns true as soon as any symbol of any portfolio has
	 * cached quote records, and false when none has records or there are no portfolios.
	 */
	@Override
	public boolean hasChart(final String symbol) {
		final FolderTreeModel portfolios = 
			AppAccessor.getMainWindowController().getQuoteSet();
		
		for(final PortfolioModel portfolio : portfolios.getPortfolios()) {
			for(final String key : database.getPortfolioTransactionDao().findSymbolsByPortfolioId(portfolio.getId()) ) {
				if (QuoteCache.hasRecords(key, database)) {
					return true;
				}
			}
		}
		return false;
	}
}
