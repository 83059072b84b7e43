/*
 * PDF export dialog for portfolios that adds the view choices as checkboxes. The portfolio view is
 * always present and starts checked. The prices-only and prices-and-funds views are added only
 * when showPriceOptions is set. Each checkbox has a listener that unchecks the other two and
 * writes its own column group into exportType.
 */
package app.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Extends the {@link PdfExportDialog} with portfolio, prices-only and prices-and-funds export choices.
 */
public class PdfExportDialog2 extends PdfExportDialog {
    Button pricesOnlyButton;
    Button pricesFundsButton;
    /**
     * Read in addExtraControls; when it is false, both price buttons stay null, which
     * PortfolioOptionListener checks for.
     */
    private boolean showPriceOptions;

    /**
     * Creates the dialog.
     * @param parent parent shell
     */
    public PdfExportDialog2(Shell parent, boolean showPriceOptions) {
        super(UiHelper.resetIfDesignTime(parent));
        makeResizable();
        // Matches the portfolio checkbox, which is checked when the dialog opens.
        exportType = ColumnGroup.PORTFOLIO_COLUMNS;
        this.showPriceOptions = showPriceOptions;
    }

    @Override
    public InvestmentType getDataType() {
        return InvestmentType.PORTFOLIO;
    }

    @Override
    protected void addExtraControls(Composite container) {
        Button portfolio = Layouts.createCheckButton(container, Messages.get("export.pdf.view.portfolio"),
                Messages.get("export.pdf.view.portfolio.desc"));
        portfolio.setSelection(true);
        portfolio.addSelectionListener(new PortfolioOptionListener(this));

        if (!showPriceOptions) {
            return;
        }

        pricesOnlyButton = Layouts.createCheckButton(container, Messages.get("export.pdf.view.pricesonly"),
                Messages.get("export.pdf.view.pricesonly.desc"));
        pricesOnlyButton.addSelectionListener(new PricesOnlyOptionListener(this, portfolio));

        pricesFundsButton = Layouts.createCheckButton(container, Messages.get("export.pdf.view.pricesfunds"),
                Messages.get("export.pdf.view.pricesfunds.desc"));
        pricesFundsButton.addSelectionListener(new PricesFundsOptionListener(this, portfolio));
    }

    @Override
    protected Point getInitialSize() {
        return new Point(450, 520);
    }
}
