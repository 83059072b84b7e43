package app.ui;

/**
 * Settings of the CSV transaction import: the CSV options and the parser installed on the session.
 */
public class CsvImportSettings extends ImportSettings {

	final CsvOptions csvOptions = new CsvOptions();

	CsvImportSettings() {
		getHolder().setParser(new CsvTransactionParser(csvOptions));
	}

	public CsvOptions getCsvOptions() {
		return csvOptions;
	}

	/**
	 * see {@link ImportSettings}
	 */
	@Override
	public String getFormatName() {
		return "CSV";
	}

	/**
	 * see {@link ImportSettings}
	 */
	@Override
	public ImportParser getContext() {
		return getHolder().getParser();
	}
}
