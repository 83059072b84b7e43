/*
 * PDF export dialog offering three mutually exclusive check buttons: portfolio columns, combined
 * prices only, and combined prices plus fundamentals. Each button's listener clears the other two
 * and stores the matching ColumnGroup in the inherited exportType. The constructor sets exportType
 * to PORTFOLIO_COLUMNS to match the portfolio button, which starts checked.
 */
package app.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class PdfExportDialog3 extends PdfExportDialog {
	/**
	 * Assigned in addExtraControls; the listeners read these fields only on selection, after all
	 * three buttons exist.
	 */
	Button combinedPricesButton;
	Button fundsPricesButton;

	public PdfExportDialog3(final Shell parentShell) {
		super(UiHelper.resetIfDesignTime(parentShell));
		makeResizable();
		exportType = ColumnGroup.PORTFOLIO_COLUMNS;
	}

	@Override
	public InvestmentType getDataType() {
		return InvestmentType.TOP_LEVEL_PORTFOLIO_COMBINED_PRICES;
	}

	@Override
	protected void addExtraControls(final Composite parent) {
		final Button option1 = Layouts.createCheckButton(parent, Messages.get("export.pdf.view.portfolio"), Messages.get("export.pdf.view.portfolio.desc"));
		option1.setSelection(true);
		option1.addSelectionListener(new PortfolioOptionListener2(this));

		combinedPricesButton = Layouts.createCheckButton(parent, Messages.get("export.pdf.view.combinedpricesonly"), Messages.get("export.pdf.view.combinedpricesonly.desc"));
		// The portfolio button is passed in directly because only the other two are kept as
		// fields.
		combinedPricesButton.addSelectionListener(new CombinedPricesOptionListener(this, option1));

		fundsPricesButton = Layouts.createCheckButton(parent, Messages.get("export.pdf.view.combinedpricesfunds"), Messages.get("export.pdf.view.combinedpricesfunds.desc"));
		fundsPricesButton.addSelectionListener(new CombinedPricesFundsOptionListener(this, option1));
	}

	@Override
	protected Point getInitialSize() {
		// Fixed starting size in pixels, 450 wide and 520 high; the dialog stays resizable.
		return new Point(450, 520);
	}
}
