/*
 * On selection, switches the toolbar to its detail panel and raises the summary parameter view in
 * the layout's stack, first creating a SummaryPanel2 when the shared map has none; all three
 * fields must be assigned before any event arrives.
 */
package app.ui;

import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SummarySelectionListener extends SelectionAdapter {
    PortfolioToolbarPanel toolbar;
    Map parameterViews;
    ReportLayout layout;
    @Override
    public void widgetSelected(SelectionEvent e) {
        toolbar.showDetailPanel();
        ReportPanel params = (ReportPanel) parameterViews.get(ReportType.SUMMARY);
        if(params == null) {
            params = new SummaryPanel2(layout.getContentArea(), SWT.NONE);
            // Stored under the view's own getDataModel() key, while the lookup uses
            // ReportType.SUMMARY, so reuse relies on the two being equal.
            parameterViews.put(params.getDataModel(), params);
        }
        layout.showPage(params.getComposite());
    }
}
