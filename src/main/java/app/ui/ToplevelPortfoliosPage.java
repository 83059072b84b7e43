/*
 * Dialog for exporting top-level portfolio totals to PDF. It offers two check buttons that choose
 * between the standard column set and the table's current columns. Each button's listener clears
 * the other button and records the choice in exportType, which starts at the standards choice.
 */
package app.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class ToplevelPortfoliosPage extends PdfExportDialog {
    Button portfoliosButton;

    public ToplevelPortfoliosPage(Shell shell) {
        super(UiHelper.resetIfDesignTime(shell));
        makeResizable();
        // This starting value matches the standards check button, which addExtraControls
        // selects at first.
        this.exportType = ColumnGroup.TOP_LEVEL_PORTFOLIOS_STANDARDS;
    }

    @Override
    public InvestmentType getDataType() {
        return InvestmentType.TOP_LEVEL_PORTFOLIO_TOTALS;
    }

    @Override
    protected void addExtraControls(Composite composite) {
        Button standards = Layouts.createCheckButton(composite, Messages.get("export.pdf.view.toplevelportfolios.std"), Messages.get("export.pdf.view.toplevelportfolios.std.desc"));
        standards.setSelection(true);
        standards.addSelectionListener(new StandardsSelectionListener(this));
        // portfoliosButton is kept in a field because StandardsSelectionListener reaches it
        // through the page, whereas the standards button is handed to PortfoliosSelectionListener
        // directly.
        this.portfoliosButton = Layouts.createCheckButton(composite, Messages.get("export.pdf.view.toplevelportfolios"), Messages.get("export.pdf.view.toplevelportfolios.desc"));
        this.portfoliosButton.addSelectionListener(new PortfoliosSelectionListener(this, standards));
    }

    @Override
    protected Point getInitialSize() {
        return new Point(450, 468);
    }
}
