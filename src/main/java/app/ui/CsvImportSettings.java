package app.ui;

/**
 * Settings of the CSV transaction import: the CSV options, the column layout of the file and the
 * parser for that layout installed on the session.
 */
public class CsvImportSettings extends ImportSettings {

	final CsvOptions csvOptions = new CsvOptions();

	SmeVersion version;

	CsvImportSettings() {
		// The layout the transactions CSV export writes for import.
		setVersion(SmeVersion.SME_V2);
	}

	public CsvOptions getCsvOptions() {
		return csvOptions;
	}

	public SmeVersion getVersion() {
		return version;
	}

	public void setVersion(SmeVersion version) {
		this.version = version;
		getHolder().setParser(version == SmeVersion.SME_V2
				? new SmeV2Parser(csvOptions, AppAccessor.getHistoricalQuoteManager())
				: new SmeV3Parser(csvOptions, AppAccessor.getHistoricalQuoteManager()));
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
