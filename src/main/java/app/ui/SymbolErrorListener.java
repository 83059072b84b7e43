package app.ui;

/**
 * Told when a quote source reports a problem with a symbol, such as a changed ticker.
 */
public interface SymbolErrorListener {

	/**
	 * @param symbol the symbol the source names, for a changed ticker the new one
	 * @param detail the source's own message
	 */
	void onSymbolError(String symbol, String detail);
}
