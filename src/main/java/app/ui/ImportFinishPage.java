/*
 * Final page of the QIF and CSV import wizards: it shows the dates of the first and last imported
 * transactions, offers the main window's portfolios as targets, and lets the user choose between
 * creating portfolio entries or importing without changing the portfolio. The radio buttons and
 * the cash-update checkbox write straight into the shared ImportSettings through their listeners.
 * Those listeners find sibling widgets through the keys registered here in getResources().
 */
package app.ui;

import java.util.List;

import org.eclipse.jface.dialogs.IPageChangingListener;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * The last page that user sees in the import wizard
 */
public class ImportFinishPage extends StatisticsPage<ImportedPortfolioTransaction> implements IPageChangingListener {

	public ImportFinishPage(ImportPageContext<ImportedPortfolioTransaction> aSettings) {
		super(aSettings);
	}

	/**
	 * Casts the page context to ImportSettings to reach the import flags; a context of another
	 * type would throw ClassCastException.
	 */
	public ImportSettings getImportSource() {
		return (ImportSettings) super.getContext();
	}

	@Override
	public String getTitle() {
		return "Finish Importing Your Transactions";
	}

	@Override
	public String getDescription() {
		return "Select or create a Portfolio for the import, then click on the 'Finish' button to import the transactions into your selected Portfolio.";
	}

	@Override
	public String getSourceName() {
		return getImportSource().getFormatName();
	}

	@Override
	public String getItemName() {
		return "Transaction";
	}

	@Override
	public String getTargetName() {
		return "Portfolio";
	}

	@Override
	public Image getButtonImage() {
		return ThemeResources.getImage("portfolioIcon");
	}

	@Override
	public void populateGroup(Group aGroup) {
		// The third arguments are the labels' initial text, which refreshLabels replaces with the
		// formatted dates.
		addStatLabel(aGroup, "Date of first Transaction:", "0000-01-02", ServiceKey.QIFIMPDLG_STATS_FIRST_TRANS_LBL);
		addStatLabel(aGroup, "Date of last Transaction:", "9999-11-02", ServiceKey.QIFIMPDLG_STATS_LAST_TRANS_LBL);
	}

	@Override
	public void createExtraControls(Composite aStatsComp) {
		Composite container = new Composite(aStatsComp, SWT.NONE);
		container.setLayout(Layouts.createPaddedLayout());
		container.setLayoutData(Layouts.createFillGridData());

		// Selecting either radio fires both listeners, one for the newly selected button and one
		// for the deselected button, so setImportAllRows always ends matching the checked button.
		Button createPfEntries = new Button(container, SWT.RADIO);
		createPfEntries.setText("Create entries in this portfolio based on the imported transactions");
		createPfEntries.setSelection(true);
		createPfEntries.addSelectionListener(new CreateEntriesSelectionListener(this));
		getResources().putWidget(ServiceKey.QIFIMPDLG_STATS_CREATE_PF_ENTRIES_BTN, createPfEntries);

		// The offset composite indents the checkbox by 20 pixels so it sits under the first radio.
		Composite comp = Layouts.createOffsetComposite(container, 20, SWT.NONE);

		Button updateCash = new Button(comp, SWT.CHECK);
		updateCash.setText("Update the Cash line from transactions.");
		// The checkbox state is backed by the settings' use-header-row flag, which
		// UpdateCashSelectionListener writes back.
		updateCash.setSelection(getImportSource().isUseHeaderRow());
		updateCash.setEnabled(true);
		updateCash.addSelectionListener(new UpdateCashSelectionListener(this));
		getResources().putWidget(ServiceKey.QIFIMPDLG_STATS_UPDATE_CASH_BTN, updateCash);

		Button noCreatePfEntries = new Button(container, SWT.RADIO);
		noCreatePfEntries.setText("Import the transactions without modifying this portfolio");
		// Starts checked only when the settings do not import all rows.
		noCreatePfEntries.setSelection(!getImportSource().isImportAllRows());
		noCreatePfEntries.addSelectionListener(new NoCreateEntriesSelectionListener(this));
		getResources().putWidget(ServiceKey.QIFIMPDLG_STATS_NO_CREATE_PF_ENTRIES_BTN, noCreatePfEntries);
	}

	@Override
	public List<?> getRecords() {
		// Without a main window controller there is no portfolio list, and null is returned.
		if (AppAccessor.getMainWindowController() != null) {
			return AppAccessor.getMainWindowController().getQuoteSet().getPortfolios();
		}
		else {
			return null;
		}
	}

	@Override
	public void refreshLabels() {
		// Needs at least one imported item, because get(0) on an empty list throws
		// IndexOutOfBoundsException. First and last are taken in list order, and the QIF page
		// sorts that list by date on load.
		String first = ColorUtils.formatDate(getImportSource().getHolder().getItems().get(0).getDate());
		((CLabel) getResources().getWidget(ServiceKey.QIFIMPDLG_STATS_FIRST_TRANS_LBL)).setText(first);

		String last = ColorUtils.formatDate(getImportSource().getHolder().getItems().get(getImportSource().getHolder().getItems().size() - 1).getDate());
		((CLabel) getResources().getWidget(ServiceKey.QIFIMPDLG_STATS_LAST_TRANS_LBL)).setText(last);
	}

	@Override
	public TitleAreaDialog getDialog() {
		// Each call builds a new NewPortfolioDialog on the application shell.
		return new NewPortfolioDialog(AppAccessor.getShell(), AppAccessor.getMainWindowController());
	}

	@Override
	public ImportPageContext getContext() {
		return getImportSource();
	}

	@Override
	public ResourceHolder getHolder() {
		return getImportSource();
	}
}
