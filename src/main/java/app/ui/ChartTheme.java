package app.ui;

/**
 * The theme the indicator sub-plots are styled with when they are built.
 */
public final class ChartTheme {

	public static final ChartTheme2 DEFAULT = new ChartTheme2();

	private ChartTheme() {
	}
}
