/*
 * CSV export dialog for the performance report; it fixes the export type to PERFORMANCE, reports
 * PERFORMANCE as its data type, turns off the export-view option and opens at 450 by 300.
 */
package app.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

public class PerformanceExportDialog extends CsvExportDialog {

    public PerformanceExportDialog(Shell parent) {
        super(prepareShell(parent));
        makeResizable();
        exportType = ColumnGroup.PERFORMANCE;
    }

    @Override
    public InvestmentType getDataType() {
        return InvestmentType.PERFORMANCE;
    }

    @Override
    protected boolean isExportViewEnabled() {
        return false;
    }

    @Override
    protected Point getInitialSize() {
        return new Point(450, 300);
    }

}
