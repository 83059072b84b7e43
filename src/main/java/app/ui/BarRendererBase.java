package app.ui;

public class BarRendererBase extends BarItemRenderer {

	@Override
	public ValueRange findDomainBounds(ChartNotifier notifier) {
		// Domain bounds always come from computeDomainBounds with its flag set to true.
		return computeDomainBounds(notifier, true);
	}
}
