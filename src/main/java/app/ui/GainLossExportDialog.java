package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class GainLossExportDialog extends CsvExportDialog {

    public GainLossExportDialog(Shell shell) {
        // The shell is prepared before the base dialog is built. makeResizable runs next, and
        // exportType is set after it, so this value is the one in effect.
        super(prepareShell(shell));
        makeResizable();
        exportType = ColumnGroup.GAIN_LOSS;
    }

    @Override
    public InvestmentType getDataType() {
        return InvestmentType.GAIN_LOSS;
    }

    @Override
    protected void addExtraControls(Composite container) {
        // A single radio, already selected, so gain/loss is the only export type offered.
        Button byPositionRadio = new Button(container, SWT.RADIO);
        byPositionRadio.setText(Messages.get("export.csv.view.gainloss"));
        byPositionRadio.setSelection(true);
        byPositionRadio.addSelectionListener(new ExportTypeListener(this));
    }

    @Override
    protected Point getInitialSize() {
        // Fixed starting size of 450 x 400 pixels.
        return new Point(450, 400);
    }
}
