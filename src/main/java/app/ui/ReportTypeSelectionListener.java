/*
 * Turns a pick in the layout's type combo into a showReport call on the layout's owner.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ReportTypeSelectionListener extends SelectionAdapter {

    final ReportLayout layout;

    ReportTypeSelectionListener(ReportLayout layout) {
        this.layout = layout;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The combo holds only labels that ReportLayout.build took from ReportType.getLabel, so
        // fromLabel finds the type each came from.
        ReportType type = ReportType.fromLabel(layout.typeCombo.getItem(layout.typeCombo.getSelectionIndex()));
        layout.owner.showReport(type);
    }
}
