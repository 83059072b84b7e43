/*
 * A drawing supplier that cycles ChartTheme2's six series paints for paint, fill and outline, with
 * JFreeChart's default strokes and shapes.
 */
package app.ui;

import org.jfree.chart.plot.DefaultDrawingSupplier;

class SeriesStyle extends DefaultDrawingSupplier {
	public SeriesStyle() {
		super(ChartTheme2.seriesPaints, ChartTheme2.seriesPaints,
				ChartTheme2.seriesPaints, DEFAULT_STROKE_SEQUENCE,
				DEFAULT_OUTLINE_STROKE_SEQUENCE, DEFAULT_SHAPE_SEQUENCE);
	}
}
