/*
 * Disposes the summary panel's FormToolkit when the panel itself is disposed, so the toolkit's
 * resources go away together with the widgets it styled.
 */
package app.ui;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class SummaryDisposeListener implements DisposeListener {

    final SummaryPanel summary;

    SummaryDisposeListener(SummaryPanel summary) {
        this.summary = summary;
    }

    public void widgetDisposed(DisposeEvent event) {
        summary.widgetFactory.dispose();
    }

}
