package app.ui;

import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class PanelDisposeListener implements DisposeListener {
	final PerformanceSummaryPanel panel;
	
	PanelDisposeListener(PerformanceSummaryPanel parent) {
		this.panel = parent;
	}

	/**
	 * Releases the FormToolkit when the summary panel is disposed, so it lives exactly as long
	 * as the panel.
	 */
	public void widgetDisposed(DisposeEvent e) {
		panel.toolkit.dispose();
	}
}
