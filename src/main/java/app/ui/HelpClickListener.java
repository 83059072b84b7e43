/*
 * Opens the performance report help when the summary panel's help hyperlink is activated; the
 * event's details are not read.
 */
package app.ui;

import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;

class HelpClickListener extends HyperlinkAdapter {
	final PerformanceSummaryPanel panel;
	
	HelpClickListener(PerformanceSummaryPanel parent) {
		this.panel = parent;
	}
	
	@Override
	public void linkActivated(HyperlinkEvent event) {
		HelpLinks.openPerformanceReport();
	}  
}
