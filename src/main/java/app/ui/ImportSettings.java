package app.ui;

/**
 * Settings of a transaction import (QIF or CSV) shared by the wizard pages: the parsed result and
 * how the transactions are applied to the target portfolio.
 */
public abstract class ImportSettings extends ImportPageContext<ImportedPortfolioTransaction> {

	/**
	 * When set, the imported transactions update the portfolio's cash.
	 */
	boolean useHeaderRow = true;
	/**
	 * When set, the transactions create holdings in the target portfolio; otherwise they are only
	 * added to its transaction list.
	 */
	boolean importAllRows = true;

	/**
	 * @return the name of the file format, for example "QIF"
	 */
	public abstract String getFormatName();

	public boolean isUseHeaderRow() {
		return useHeaderRow;
	}

	public void setUseHeaderRow(boolean useHeaderRow) {
		this.useHeaderRow = useHeaderRow;
	}

	public boolean isImportAllRows() {
		return importAllRows;
	}

	public void setImportAllRows(boolean importAllRows) {
		this.importAllRows = importAllRows;
	}
}
