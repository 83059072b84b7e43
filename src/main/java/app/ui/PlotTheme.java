package app.ui;

import java.awt.Color;
import java.awt.Paint;

/**
 * Paints of the price plot's own texts.
 */
final class PlotTheme {

	/** The no-data message. */
	static final Paint MESSAGE = Color.darkGray;

	private PlotTheme() {
	}
}
