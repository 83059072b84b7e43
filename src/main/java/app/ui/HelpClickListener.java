package app.ui;

class HelpClickListener extends ClickHandler {
	final PerformanceSummaryPanel panel;
	
	HelpClickListener(PerformanceSummaryPanel parent) {
		this.panel = parent;
	}
	
	@Override
	public void onClick(ClickEvent event) {
		// The click event is not used; every click opens the performance report help.
		HelpLinks.openPerformanceReport();
	}  
}
