package app.ui;

import com.norlanix.base.Currency;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * CurrencyDialog displays options to choose a display currency.
 */
public class CurrencyDialog extends Dialog {

	/**
	 * Current {@link Currency} of the dialog.
	 */
	Currency currency;
	
	/**
	 * Currency list of the dialog.
	 */
	org.eclipse.swt.widgets.List list;
	
	/**
	 * Indicates that this is a both a portfolio and display currency selector
	 * and not just for display.
	 */
	boolean usePortfolioCurrency = false;
	
	/**
	 * Constructs a new dialog with the default currency set.
	 * @param parent The parent {@link Shell}.
	 * @param currency The default currency.
	 */
	public CurrencyDialog(Shell parent, Currency currency) {
		super(parent);
		setShellStyle(getShellStyle() | SWT.RESIZE);
		this.currency = currency;
	}
	
	/**
	 * Indicates that this is a portfolio base currency selector and not just
	 * display.
	 * @param usePortfolioCurrency True or false.
	 */
	public void setUsePortfolioCurrency(boolean usePortfolioCurrency) {
		this.usePortfolioCurrency = usePortfolioCurrency;
	}
	
	/**
	 * Returns the dialog's currency.
	 * @return The dialogs currency.
	 */
	public Currency getCurrency() {
		return currency;	
	}
	
	// Sets the title, icons and size of the shell.
	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Select Currency");
		shell.setImages(ThemeResources.getLogoImages());
		shell.setSize(300, 400);
	}
	
	// Positions the shell relative to its parent.
	@Override
	protected void initializeBounds() {
		super.initializeBounds();
		UiUtils.centerOnParent(getShell());
	}
	
	// Builds the hint label and the currency list.
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite panel = (Composite)super.createDialogArea(parent);
		Composite ctlPanel = new Composite(panel, SWT.NONE);
		ctlPanel.setLayout(Layouts.createNoMarginLayout());
		ctlPanel.setLayoutData(Layouts.createFillGridData());		
		Label lbl = new Label(ctlPanel, SWT.NONE);
		lbl.setText("Select a currency from the list below.");		
		// The list is added to panel, not ctlPanel, so it sits below the hint label row.
		list = new org.eclipse.swt.widgets.List(panel, SWT.V_SCROLL | SWT.SINGLE | SWT.BORDER);
		list.setToolTipText("Select the currency of this Portfolio.");
		// Stays -1 when the current name is not in the list; SWT ignores an out-of-range index, so
		// nothing is selected.
		int sel = -1;
		// usePortfolioCurrency must be set before the contents are built, because it picks both
		// the name set shown and the name looked up; currency must be non-null.
		if (usePortfolioCurrency) {
			list.setItems(Currency.getPortfolioNames());
			sel = list.indexOf(currency.getPortfolioName());
		} else {
			list.setItems(Currency.getDisplayNames());
			sel = list.indexOf(currency.getDisplayName());					
		}
		list.setSelection(sel);
		// Scrolls the preselected entry to the top so it is visible in a long list.
		list.setTopIndex(sel);
		list.addSelectionListener(new CurrencyListListener(this));
		GridData gds = Layouts.createFullFillGridData();
		// Preferred height of 100 pixels; the grid data otherwise lets the list fill the remaining
		// space.
		gds.heightHint = 100;
		list.setLayoutData(gds);
		return panel;
	}
}
