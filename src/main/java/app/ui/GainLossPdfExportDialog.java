/*
 * PDF export dialog for gain/loss data that adds two check buttons to choose which gain/loss view
 * is exported. It starts in the standards view: exportType begins as GAIN_LOSS_STANDARDS and the
 * standards button starts checked. Checking standards unchecks the other button and resets
 * exportType through GainLossStandardsListener. The second button's listener is handed the
 * standards button so it can act on it.
 */
package app.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class GainLossPdfExportDialog extends PdfExportDialog {

    /**
     * Kept package-visible so GainLossStandardsListener can uncheck it.
     */
    Button gainLossButton;

    public GainLossPdfExportDialog(Shell parent) {
        super(UiHelper.resetIfDesignTime(parent));
        makeResizable();
        exportType = ColumnGroup.GAIN_LOSS_STANDARDS;
    }

    @Override
    public InvestmentType getDataType() {
        return InvestmentType.GAIN_LOSS;
    }

    @Override
    protected void addExtraControls(Composite container) {
        Button standardsButton = Layouts.createCheckButton(container, Messages.get("export.pdf.view.gainloss.std"),
                Messages.get("export.pdf.view.gainloss.std.desc"));
        standardsButton.setSelection(true);
        standardsButton.addSelectionListener(new GainLossStandardsListener(this));

        gainLossButton = Layouts.createCheckButton(container, Messages.get("export.pdf.view.gainloss"),
                Messages.get("export.pdf.view.gainloss.desc"));
        gainLossButton.addSelectionListener(new ButtonResetListener(this, standardsButton));
    }

    @Override
    protected Point getInitialSize() {
        return new Point(450, 468);
    }

}
