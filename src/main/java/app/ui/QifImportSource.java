package app.ui;

public class QifImportSource extends ImportSettings {

	/**
	 * Installs a QifParser on the session, which the cast in getQifSettings relies on.
	 */
	QifImportSource() {
		getHolder().setParser(new QifParser());
	}

	/**
	 * Type-safe access to the QIF parser of the session
	 * 
	 * @return The QIF parser
	 */
	public QifParser getQifSettings() {
		return (QifParser) getHolder().getParser();
	}

	/**
	 * see {@link ImportSettings}
	 */
	@Override
	public String getFormatName() {
		return "QIF";
	}

	/**
	 * see {@link ImportSettings}
	 */
	@Override
	public ImportParser getContext() {
		return getQifSettings();
	}


}
