/*
 * Builds the portfolio settings widgets as two tabs placed after those the base panel creates. The
 * Portfolio tab holds default commissions, default share count, benchmark symbol, the cash balance
 * options and the totals-view option. The Currency tab holds a list of all currency codes. Each
 * input is registered with putWidget under a ServiceKey, and getWidget finds it again through that
 * key, as setUpdateCashEnabled does. Apart from the benchmark items and the currency codes, no
 * field values are filled here.
 */
package app.ui;

import com.norlanix.base.Currency;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Text;

/***
 * Portfolio settings as tabs.
 */
public class PortfolioSettingsTabs extends TabbedSettingsPanel {

	@Override
	protected void createTabs(TabFolder tabFolder) {
		// The inherited tabs are created first, so Portfolio and Currency follow them in the
		// folder.
		super.createTabs(tabFolder);
		createGeneralTab(tabFolder);
		createLiveQuotesTab(tabFolder);
	}

	private void createGeneralTab(TabFolder tabFolder) {

		// Build panel components
		final Composite parent = new Composite(tabFolder, SWT.NONE);
		// The outer column holds the field grid and the two option rows. The inner composite is a
		// two-column grid of labels and fields.
		parent.setLayout(Layouts.createPlainLayout());
		parent.setLayoutData(Layouts.createFillGridData());
		Composite child = new Composite(parent, SWT.NONE);
		child.setLayout(Layouts.createPlainLayout(2));
		child.setLayoutData(Layouts.createFillGridData());

		new Label(child, SWT.NONE).setText("Default Commissions:");
		final Text txtSpinnerDefCd = new Text(child, SWT.BORDER);
		txtSpinnerDefCd.setToolTipText("Default costs per transaction performed in this portfolio.");
		final GridData gData = Layouts.createRightGridData();
		gData.widthHint = 50;
		txtSpinnerDefCd.setLayoutData(gData);
		// Registered under this key so it can be fetched again with getWidget.
		putWidget(ServiceKey.DLG_PFSETTINGS_DEFAULT_COSTS, txtSpinnerDefCd);

		// -------------------------------------------------------------

		new Label(child, SWT.NONE).setText("Default number of shares in purchase:");
		final Text txtSpinerDefShares = new Text(child, SWT.BORDER);
		txtSpinerDefShares.setToolTipText("Default number of shares displayed in purchase window.");
		final GridData dData = Layouts.createRightGridData();
		dData.widthHint = 50;
		txtSpinerDefShares.setLayoutData(dData);
		putWidget(ServiceKey.DLG_PFSETTINGS_DEFAULT_SHARES, txtSpinerDefShares);

		// -------------------------------------------------------------

		new Label(child, SWT.NONE).setText("Benchmark Symbol:");
		final Combo spBenchmarkText = new Combo(child, SWT.BORDER);
		final GridData pData = Layouts.createRightGridData();
		pData.widthHint = 100;
		spBenchmarkText.setLayoutData(pData);
		// Items come from the benchmark defaults setting, and select(2) picks the third one. SWT
		// ignores the call when fewer than three items exist, which leaves the combo text empty.
		final String[] items = (String[]) AppDefaults.getSetting(FeedSetting.BENCHMARK_DEF_SYMBOLS);
		spBenchmarkText.setItems(items);
		spBenchmarkText.select(2);

		// Selects the whole displayed text, so typing replaces the preselected symbol.
		final int n = spBenchmarkText.getText().length();
		spBenchmarkText.setSelection(new Point(0, n));
		putWidget(ServiceKey.DLG_PFSETTINGS_BENCHMARK, spBenchmarkText);

		// - // -
		// Cash Balance Fields
		Composite cbLabelRow = Layouts.createLabelRow(parent, "Cash Balance", true);
		Button cbInclude = new Button(cbLabelRow, SWT.CHECK);
		cbInclude.setText("Include a cash balance");
		cbInclude.setToolTipText("When checked, the portfolio will include a \"Cash\" balance " + "line just above the \"Total\" line.");
		putWidget(ServiceKey.DLG_PFSETTINGS_INCLUDE_CASH, cbInclude);
		final Composite cbContainer = new Composite(cbLabelRow, SWT.NONE);
		final GridLayout cbLayout = Layouts.createTightLayout();
		cbLayout.marginLeft += 20;
		cbContainer.setLayout(cbLayout);
		cbContainer.setLayoutData(Layouts.createFillGridData());
		Button cbUpdate = new Button(cbContainer, SWT.CHECK);
		cbUpdate.setText("Update the cash balance with transaction proceeds?");
		cbUpdate.setToolTipText("Should the proceeds from stock acquisitions and sales update the Portfolio's cash balance? "
				+ "This can also be set on a per transaction basis.");
		putWidget(ServiceKey.DLG_PFSETTINGS_UPDATE_CASH, cbUpdate);
		// descriptive label
		Label cbLabel = new Label(cbContainer, SWT.NONE);
		cbLabel.setText("(Can also be changed on a per transaction basis.)");
		GridData lData = Layouts.createFillGridData();
		lData.horizontalIndent = 22;
		cbLabel.setLayoutData(lData);
		// dim when cb is disabled
		putWidget(ServiceKey.DLG_PFSETTINGS_UPDATE_CASH_LBL, cbLabel);

		// - // -
		Composite ptvLabelRow = Layouts.createLabelRow(parent, "Portfolio Totals View", true);
		Button ptvInclude = new Button(ptvLabelRow, SWT.CHECK);
		ptvInclude.setText("Include this portfolio in the Portfolio Totals view");
		ptvInclude.setToolTipText("When checked, this portfolio will be included and visible " + "in the Portfolio Totals view.");
		putWidget(ServiceKey.DLG_PFSETTINGS_INCLUDE_IN_TOTALS, ptvInclude);

		createTab(tabFolder, "Portfolio", ThemeResources.getImage("portfolioIcon"), parent);
	}

	private void createLiveQuotesTab(TabFolder tabFolder) {

		// Build panel components
		final Composite parent = new Composite(tabFolder, SWT.NONE);
		parent.setLayout(Layouts.createPlainLayout());
		parent.setLayoutData(Layouts.createFillGridData());
		Composite child = new Composite(parent, SWT.NONE);
		child.setLayout(Layouts.createCompactLayout(2));
		child.setLayoutData(Layouts.createFillGridData());
		final Label lblCurrency = new Label(child, SWT.NONE);
		lblCurrency.setText("Currency");
		lblCurrency.setFont(ThemeResources.getDefaultFont());
		final Label lblBecause = new Label(child, SWT.NONE);
		lblBecause.setText("(Used for the Portfolio's Cash and Total values.)");
		// Currency list
		final org.eclipse.swt.widgets.List lstSrcCurrency = new org.eclipse.swt.widgets.List(parent, SWT.BORDER | SWT.V_SCROLL | SWT.SINGLE);
		lstSrcCurrency.setToolTipText("Select the currency of this Portfolio.");
		lstSrcCurrency.setItems(Currency.getCodes());
		final GridData gd_cl = Layouts.createFullFillGridData();
		// A height hint of 100 pixels keeps the list scrolling instead of growing to fit every
		// code.
		gd_cl.heightHint = 100;
		lstSrcCurrency.setLayoutData(gd_cl);
		putWidget(ServiceKey.DLG_PFSETTINGS_CURRENCY, lstSrcCurrency);

		createTab(tabFolder, "Currency", ThemeResources.getImage("currencyIcon"), parent);
	}

	/***
	 * Enables or disables the update-cash option and its label.
	 *
	 * @param enable
	 */
	public void setUpdateCashEnabled(boolean enable) {
		// Relies on the widgets registered in createGeneralTab, so the tabs must be built first.
		// Disabling also clears the checkbox, so a disabled option is never left selected.
		// Enabling leaves the selection as it was.
		Button b = (Button) getWidget(ServiceKey.DLG_PFSETTINGS_UPDATE_CASH);
		b.setEnabled(enable);
		((Label) getWidget(ServiceKey.DLG_PFSETTINGS_UPDATE_CASH_LBL)).setEnabled(enable);
		if (!enable)
			b.setSelection(false);
	}
}
