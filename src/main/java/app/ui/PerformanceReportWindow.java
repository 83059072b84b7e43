package app.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

/**
 * PDF export dialog for the performance report. Preview is turned off and the default size is 450
 * by 320.
 */
public class PerformanceReportWindow extends PdfExportDialog {

    public PerformanceReportWindow(Shell parentShell) {
        // The parent shell goes through resetIfDesignTime before the base dialog sees it.
        // makeResizable runs before exportType is set.
        super(UiHelper.resetIfDesignTime(parentShell));
        makeResizable();
        this.exportType = ColumnGroup.PERFORMANCE;
    }

    @Override
    public InvestmentType getDataType() { return InvestmentType.PERFORMANCE; }

    @Override
    protected boolean isPreviewEnabled() { return false; }

    @Override
    protected Point getInitialSize() { return new Point(450, 320); }
}
