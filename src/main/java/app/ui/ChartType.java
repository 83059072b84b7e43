package app.ui;

/**
 * How the price plot draws the quotes; the label is the menu text.
 */
public enum ChartType {
	LINE("Line"),
	MOUNTAIN("Mountain"),
	CANDLESTICK("Candlestick"),
	CANDLESTICK_GREENRED("Candlestick Green/Red"),
	OHLC("OHLC Bars"),
	OHLC_GREENRED("OHLC Bars Green/Red");

	public final String label;

	private ChartType(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return this.label;
	}
}
