package app.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

/**
 * PDF export dialog for the summary report. Preview is turned off and the default size is 450 by
 * 320.
 */
public class SummaryReportDialog extends PdfExportDialog {

    public SummaryReportDialog(Shell parentShell) {
        super(UiHelper.resetIfDesignTime(parentShell));
        makeResizable();
        this.exportType = ColumnGroup.SUMMARY;
    }

    @Override
    public InvestmentType getDataType() { return InvestmentType.SUMMARY; }

    @Override
    protected boolean isPreviewEnabled() { return false; }

    @Override
    protected Point getInitialSize() { return new Point(450, 320); }
}
