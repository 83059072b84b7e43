package app.ui;

import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;
import org.jfree.chart.renderer.xy.HighLowRenderer;
public class BarRendererBase extends HighLowRenderer {

	@Override
	public Range findDomainBounds(XYDataset notifier) {
		// Domain bounds always come from findDomainBounds with its flag set to true.
		return findDomainBounds(notifier, true);
	}
}
