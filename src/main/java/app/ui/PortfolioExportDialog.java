/*
 * Portfolio export options dialog. It builds on the CSV export dialog and adds either a PDF
 * checkbox or two CSV radio buttons, chosen by the csv flag. Each control sets the dialog's
 * exportType through a small listener class.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Portfolio export options.
 */
public class PortfolioExportDialog extends CsvExportDialog
{
    boolean csvExport;

    public PortfolioExportDialog(Shell parent, boolean csv)
    {
        // csvExport is assigned after the base dialog is built; addExtraControls reads it later.
        super(prepareShell(parent));
        // The shell is made resizable, and getInitialSize below gives its starting size of 450 by
        // 400.
        makeResizable();
        this.csvExport = csv;
    }

    @Override
    public InvestmentType getDataType()
    {
        return InvestmentType.PORTFOLIO;
    }

    @Override
    protected void addExtraControls(Composite composite)
    {
        // In PDF mode a single checked box is shown, and exportType is set directly because the
        // listener fires only when the user clicks.
        if (!csvExport) {
            Button ck01 = Layouts.createCheckButton(
                composite,
                Messages.get("export.pdf.view.portfolio"),
                Messages.get("export.pdf.view.portfolio.desc"));
            ck01.setSelection(true);
            ck01.addSelectionListener(new PortfolioColumnsSelectionListener(this));
            exportType = ColumnGroup.PORTFOLIO_COLUMNS;
            return;
        }
        // CSV
        Button btn01 = new Button(composite, SWT.RADIO);
        btn01.setText(Messages.get("export.csv.view.pricesonly"));
        btn01.setSelection(true);
        btn01.addSelectionListener(new PricesColumnsSelectionListener(this));

        // Both radio buttons share the composite, so selecting one clears the other; each button's
        // listener writes its own column group.
        Button btn02 = new Button(composite, SWT.RADIO);
        btn02.setText(Messages.get("export.csv.view.pricesfunds"));
        btn02.addSelectionListener(new PricesFundsSelectionListener(this));
    }

    @Override
    protected Point getInitialSize()
    {
        return new Point(450, 400);
    }

}
