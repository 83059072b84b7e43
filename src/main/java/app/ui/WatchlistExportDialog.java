/*
 * Watchlist flavour of the PDF export dialog: it adds three checkboxes that, through their
 * listeners, behave as one choice and set exportType. The view option starts checked, matching the
 * WATCHLIST_IMPORTS type set in the constructor.
 */
package app.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class WatchlistExportDialog extends PdfExportDialog {

	/**
	 * Package-visible so the listeners can uncheck these boxes; the view box stays a local and is
	 * passed to the listeners instead.
	 */
	Button watchlistOnlyButton;
	Button pricesFundsButton;

    public WatchlistExportDialog(final Shell shell) {
    	super(UiHelper.resetIfDesignTime(shell));
        makeResizable();
        exportType = ColumnGroup.WATCHLIST_IMPORTS;
    }

    @Override
    public InvestmentType getDataType() { return InvestmentType.WATCHLIST; }

    @Override
    protected void addExtraControls(Composite parent) {
		Button viewButton = 
			Layouts.createCheckButton(parent, Messages.get("export.pdf.view.watchlist"),
				Messages.get("export.pdf.view.watchlist.desc"));
		viewButton.setSelection(true);
		viewButton.addSelectionListener(new ViewWatchlistListener(this));
		
		watchlistOnlyButton =
				Layouts.createCheckButton(parent, Messages.get("export.pdf.view.pricesonly"),
					Messages.get("export.pdf.view.pricesonly.desc"));
		watchlistOnlyButton.addSelectionListener(new PricesOnlyListener(this, viewButton));
		
		pricesFundsButton =
				Layouts.createCheckButton(parent, Messages.get("export.pdf.view.pricesfunds"),
					Messages.get("export.pdf.view.pricesfunds.desc"));
		pricesFundsButton.addSelectionListener(new PricesFundsListener(this, viewButton));
		
    }

	@Override
	protected Point getInitialSize() {
		return new Point(450, 520);
	}
	
}
