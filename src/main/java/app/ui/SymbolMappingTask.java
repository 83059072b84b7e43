package app.ui;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * First page of a transaction import. After the file is parsed, it collects the symbols of the
 * imported transactions for the symbol mapping page.
 */
public abstract class SymbolMappingTask extends FileStartPage<ImportedPortfolioTransaction> {

	protected SymbolMappingTask(ImportSettings settings) {
		super(settings);
	}

	public ImportSettings getSettings() {
		return (ImportSettings) getContext();
	}

	/**
	 * Adds each symbol not yet mapped with no mapping, so the mapping page lists it as not
	 * accepted. Transactions without a symbol are skipped.
	 */
	public void mapSymbols(IProgressMonitor monitor) {
		ImportResult<ImportedPortfolioTransaction> result = getSettings().getHolder();
		monitor.beginTask("Mapping symbols", result.getItems().size());
		for (ImportedPortfolioTransaction transaction : result.getItems()) {
			String symbol = transaction.getSymbol3();
			if (!symbol.isEmpty() && !result.getSymbolNames().containsKey(symbol)) {
				result.getSymbolNames().put(symbol, null);
			}
			monitor.worked(1);
		}
		monitor.done();
	}
}
