package app.ui;

import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class PanelDisposeCleanupListener implements DisposeListener {

	final PeriodPerformancePanel panel;
	
	PanelDisposeCleanupListener(PeriodPerformancePanel parent) {
		this.panel = parent;
	}
	
	public void widgetDisposed(DisposeEvent e) {
		// Releases the FormToolkit when the period panel is disposed, so it lives exactly as
		// long as the panel.
		panel.toolkit.dispose();
	}
}
