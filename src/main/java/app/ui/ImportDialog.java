package app.ui;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.Wizard;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the wizards that import transactions from a file into a portfolio.
 */
public abstract class ImportDialog extends Wizard {

	private static final Logger LOG = LoggerFactory.getLogger(ImportDialog.class);

	protected final ImportSettings aSettings;

	protected ImportDialog(ImportSettings settings) {
		aSettings = settings;
		setNeedsProgressMonitor(true);
	}

	/**
	 * Applies the imported transactions to the portfolio chosen on the finish page, then refreshes
	 * its view.
	 *
	 * @param fork whether the import runs outside the UI thread
	 * @return false if the portfolio is not found or the import fails
	 */
	protected boolean doImport(boolean fork) {
		final PortfolioModel portfolio = AppAccessor.getMainWindowController()
				.getPortfolioModel(aSettings.getHolder().getTargetName());
		if (portfolio == null) {
			LOG.error("No portfolio named {}", aSettings.getHolder().getTargetName());
			return false;
		}
		try {
			getContainer().run(fork, false, new IRunnableWithProgress() {
				@Override
				public void run(IProgressMonitor monitor) {
					monitor.beginTask("Importing transactions", aSettings.getHolder().getItems().size());
					for (ImportedPortfolioTransaction transaction : aSettings.getHolder().getItems()) {
						transaction.setCashAffected(aSettings.isUseHeaderRow());
						transaction.setDataSource(portfolio.getDataSource());
						// As the transaction dialog does, a transaction without a currency takes its symbol's.
						if (transaction.getCurrency2() == null) {
							transaction.setCurrency(CurrencyPairs.resolveCurrency(transaction.getSymbol3(), portfolio.getCurrency()));
						}
						if (aSettings.isImportAllRows()) {
							portfolio.processTransaction(transaction);
						} else {
							portfolio.syncTransaction(transaction);
							portfolio.getTransactionIndex().addTransaction(transaction);
						}
						monitor.worked(1);
					}
					portfolio.renumber();
					monitor.done();
				}
			});
		} catch (InvocationTargetException e) {
			LOG.error("Problem importing transactions.", e);
			return false;
		} catch (InterruptedException e) {
			return false;
		}
		PortfolioView view = (PortfolioView) AppAccessor.getMainWindowController().getController(portfolio.getKey());
		view.refreshAll();
		// History is fetched for the symbols that came in with the import.
		view.ensureHistoricalImport();
		return true;
	}
}
