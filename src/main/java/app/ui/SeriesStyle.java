package app.ui;

/**
 * The same six series paints are used for all three paint sequences.
 */
class SeriesStyle extends ank {
	public SeriesStyle() {
		super(ChartTheme2.seriesPaints, ChartTheme2.seriesPaints,
				ChartTheme2.seriesPaints, d, e, f);
	}
}
