/*
 * CSV export dialog for watchlist data that adds three radio buttons for choosing which column
 * group is exported. Each button has its own listener, and that listener writes a ColumnGroup into
 * the dialog's exportType field when its button is selected.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class CsvExportDialog4 extends CsvExportDialog {

    public CsvExportDialog4(Shell parentShell) {
        super(prepareShell(parentShell));
        makeResizable();
    }

    @Override
    public InvestmentType getDataType() {
        return InvestmentType.WATCHLIST;
    }

    @Override
    protected void addExtraControls(Composite contents) {
        Button buttonPricesOnly = new Button(contents, SWT.RADIO);
        buttonPricesOnly.setText(Messages.get("export.csv.view.pricesonly"));
        // Setting the selection in code fires no SWT selection event, so this line marks the
        // default only on screen and does not write exportType.
        buttonPricesOnly.setSelection(true);
        buttonPricesOnly.addSelectionListener(new ExportPricesOnlyListener(this));

        Button buttonPricesFund = new Button(contents, SWT.RADIO);
        buttonPricesFund.setText(Messages.get("export.csv.view.pricesfunds"));
        buttonPricesFund.addSelectionListener(new ExportPricesFundsListener(this));

        Button buttonWatchlist = new Button(contents, SWT.RADIO);
        buttonWatchlist.setText(Messages.get("export.csv.view.watchlist"));
        buttonWatchlist.addSelectionListener(new ExportWatchlistListener(this));
    }

    @Override
    protected Point getInitialSize() {
        return new Point(450, 400);
    }
}
