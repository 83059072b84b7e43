/*
 * Collects OFX login data and writes it into the shared ImportSession as the user types: an
 * institution from the data store list, an optional account number, a username and a password.
 * refreshPageState is the validation step that the field listeners call. It also decides whether
 * the account options page or the preview page comes next. On forward exit the fields are stored
 * and ReadAccountsOperation runs in the container, calling back into readAccountProfiles or
 * connectToBank. Any failure keeps the wizard on this page and shows an error message.
 */
package app.ui;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;

import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.ofx4j.client.FinancialInstitutionData;

import org.eclipse.jface.dialogs.PageChangingEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.norlanix.base.DateUtils;

public class OfxLoginPage extends WizardPageBase {

	/**
	 * Package-visible so that listeners such as InstitutionSelectListener log under this page's
	 * logger.
	 */
	final static Logger LOG = LoggerFactory.getLogger(OfxLoginPage.class);

	/**
	 * Session shared with the wizard; ReadAccountsOperation reads it directly through this field.
	 */
	ImportSession importer;

	private Combo institutionCombo;
	private Text accountNumberText;
	private Text usernameText;
	private Text passwordText;

	/**
	 * Start and end of the download range; storeFields combines each date with its matching time
	 * widget.
	 */
	private DateTime startDate;
	private DateTime startTime;
	private DateTime endDate;
	private DateTime endTime;

	/** the institution id text box */
	private Text institutionIdText;
	/** the organization text box */
	private Text organizationText;
	/** the url text box */
	private Text urlText;
	/** the broker id text box */
	private Text brokerIdText;
	/** the appid text box */
	private Text fieldOneText;
	/** the appver text box */
	private Text fieldTwoText;

	/**
	 * Holds the OFX version, which showInstitutionData and storeFields copy to and from
	 * SmeInstitutionData.
	 */
	private Text fieldThreeText;

	public OfxLoginPage(ImportSession aImporter) {
		super("ofxImportLoginPage");
		setTitle(Messages.get("import.ofx.page.login.title"));
		setMessage(Messages.get("import.ofx.page.login.message"));
		setPageComplete(false);
		importer = aImporter;
	}

	@Override
	public void createControl(Composite parent) {
		Composite top = new Composite(parent, SWT.NONE);
		this.setControl(top);
		top.setLayout(new GridLayout(1, false));

		Composite composite = new Composite(top, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		composite.setLayout(new GridLayout(2, false));

		// Minimum width in pixels for the account number, username and password fields.
		int inpWidth = 250;

		Label institutionLabel = new Label(composite, SWT.NONE);
		institutionLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		institutionLabel.setText(Messages.get("import.ofx.page.login.institution")); 
		// populated by loadInstitutions()
		institutionCombo = new Combo(composite, SWT.READ_ONLY);
		GridData retGD = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		institutionCombo.setLayoutData(retGD);
		// The combo has no items yet at this point, so getSelectionIndex stays -1 until the user
		// picks an institution.
		institutionCombo.select(0);
		institutionCombo.addSelectionListener(new InstitutionSelectListener(this));
		// institute not in list link
		Label dummyLabel = new Label(composite, SWT.NONE);
		// The empty label before this link fills the first grid column, so the link lines up under
		// the combo.
		Link linkInstitute = new Link(composite, SWT.NO_FOCUS);
		linkInstitute.setText(Messages.get("import.ofx.page.login.institution.missing")); 
		linkInstitute.addSelectionListener(new MissingInstitutionListener(this));

		Label accountNumberLabel = new Label(composite, SWT.NONE);
		accountNumberLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		accountNumberLabel.setBounds(0, 0, 59, 14);
		accountNumberLabel.setText(Messages.get("import.ofx.page.login.actnumber"));

		accountNumberText = new Text(composite, SWT.BORDER);
		retGD = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		retGD.minimumWidth = inpWidth;
		accountNumberText.setLayoutData(retGD);
		// Each edit re-runs refreshPageState, which flips needsAccountList as the field becomes
		// empty or non-empty.
		accountNumberText.addModifyListener(new AccountNumberModifyListener(this));
		
		// note below the account number field
		dummyLabel = new Label(composite, SWT.NONE);
		Label disclaimerActLabel = new Label(composite, SWT.NONE);
		disclaimerActLabel.setText(Messages.get("import.ofx.page.login.actnumber.info"));
		
		// These two empty labels fill a whole row of the two-column grid, leaving a blank gap
		// before the username row.
		dummyLabel = new Label(composite, SWT.NONE);
		dummyLabel = new Label(composite, SWT.NONE);
		
		Label usernameLabel = new Label(composite, SWT.NONE);
		usernameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		usernameLabel.setBounds(0, 0, 59, 14);
		usernameLabel.setText(Messages.get("import.ofx.page.login.username"));

		usernameText = new Text(composite, SWT.BORDER);
		retGD = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		retGD.minimumWidth = inpWidth;
		usernameText.setLayoutData(retGD);
		usernameText.addModifyListener(new UsernameModifyListener(this));

		// password label
		Label passwordLabel = new Label(composite, SWT.NONE);
		passwordLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		passwordLabel.setBounds(0, 0, 59, 14);
		passwordLabel.setText(Messages.get("import.ofx.page.login.password"));
		// password field
		passwordText = new Text(composite, SWT.PASSWORD | SWT.BORDER);
		retGD = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		retGD.minimumWidth = inpWidth;
		passwordText.setLayoutData(retGD);
		// Password edits also go through refreshPageState, which stores the trimmed password once
		// it has at least two characters.
		passwordText.addModifyListener(new RefreshOnModifyListener(this));

		Group groupImportant = new Group(top, SWT.NONE);
		groupImportant.setLayout(new GridLayout(2, false));
		retGD = new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1);
		groupImportant.setLayoutData(retGD);
		groupImportant.setText(Messages.get("import.ofx.page.login.important")); 
		groupImportant.setFont(ThemeResources.getDefaultFont());
		Label iconLabel = new Label(groupImportant, SWT.NONE);
		iconLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		iconLabel.setImage(ThemeResources.getImage("infoIcon"));
		Label note = new Label(groupImportant, SWT.NONE);
		note.setText(Messages.get("import.ofx.page.login.important.title"));
		note.setFont(ThemeResources.getDefaultFont());

		note = new Label(groupImportant, SWT.WRAP);
		retGD = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		retGD.widthHint = 400;
		note.setLayoutData(retGD);
		note.setText(Messages.get("import.ofx.page.login.important.message")); 

		// The tab order moves through the four inputs only, skipping the labels and the help link.
		composite.setTabList(new Control[] { institutionCombo, accountNumberText, usernameText, passwordText });
		accountNumberText.forceFocus();
		loadInstitutions();
		// Runs after the combo is filled; with no institution selected yet it returns at its first
		// check.
		refreshPageState();
	}


	@Override
	public IWizardPage getNextPage() {
		// An empty account number means the account list must be read first, so the options page
		// follows; otherwise the wizard goes straight to the preview page.
		if (importer.needsAccountList()) {
			return getWizardData().optionsPage;
		}
		return getWizardData().previewPage;
	}
	
	/**
	 * The page must be added to an OfxImportWizard2; any other wizard makes this cast throw
	 * ClassCastException.
	 */
	public OfxImportWizard2 getWizardData() {
		return (OfxImportWizard2) super.getWizard();
	}
	

	@Override
	protected void onEnter(PageChangingEvent event) {
		// Cleared each time the page is entered; it is set again only when refreshPageState next
		// runs.
		importer.setNeedsAccountList(false);
	}

	@Override
	protected void onForwardExit(PageChangingEvent event) {
		// The fields go into the session before the forked operation starts, because SWT widgets
		// cannot be read from the worker thread.
		storeFields();
		try {
			// fork=true runs the operation off the UI thread, and cancelable=false means the user
			// cannot cancel it.
			getContainer().run(true, false, new ReadAccountsOperation(this, event));
		}
		catch (InvocationTargetException e) {
			// A null message leaves the previous error text in place, but the page is still marked
			// incomplete and the page change is vetoed.
			if (e.getMessage() != null) {
				LOG.error("Invocation:" + e.getMessage(), e);
				setErrorMessage(e.getMessage());
			}
			setPageComplete(false);
			// doit=false vetoes the page change, so the wizard stays on the login page.
			event.doit = false;
		}
		catch (InterruptedException e) {
			LOG.error("Interupted:" + e.getMessage(), e);
			setPageComplete(false);
			setErrorMessage(e.getMessage());
			event.doit = false;
		}
		catch (Throwable e) {
			LOG.error("Throwable:" + e.getMessage(), e);
			setPageComplete(false);
			setErrorMessage(e.getMessage());
			event.doit = false;
		}
	}

	@Override
	protected void onBackwardExit(PageChangingEvent event) {
	}

	protected void showInstitutionData(FinancialInstitutionData aId) {
		// Returns without changing anything while the detail text boxes do not exist.
		if (institutionIdText == null) {
			return;
		}
		institutionIdText.setText(aId.getFinancialInstitutionId());
		organizationText.setText(aId.getOrganization());
		urlText.setText(aId.getOFXURL().toString());
		brokerIdText.setText(aId.getBrokerId());
		// Assumes the institution is an SmeInstitutionData; any other FinancialInstitutionData
		// type throws ClassCastException here.
		fieldOneText.setText(((SmeInstitutionData) aId).getAppid());
		fieldTwoText.setText(((SmeInstitutionData) aId).getAppver());
		fieldThreeText.setText(((SmeInstitutionData) aId).getOfxver());
		// Start is set to one day after now and end to one day before, both at midnight. With
		// these defaults storeFields keeps the start date and passes null for the end date.
		Layouts.setDate(new org.joda.time.DateTime().plusDays(1), startDate);
		startTime.setTime(0, 0, 0);
		Layouts.setDate(new org.joda.time.DateTime().minusDays(1), endDate);
		endTime.setTime(0, 0, 0);
	}

	protected void storeFields() {
		if (institutionIdText == null) {
			return;
		}
		// Edits the object returned by copy() and hands it to the session through
		// setInstitutionData.
		SmeInstitutionData id = ((SmeInstitutionData) importer.getInstitutionData()).copy();

		id.setFinancialInstitutionId(institutionIdText.getText().trim());
		id.setOrganization(organizationText.getText().trim());
		try {
			id.setOFXURL(new URL(urlText.getText().trim()));
		}
		catch (MalformedURLException e) {
			LOG.error("Could not create URL from: '{}'", urlText.getText().trim());
		}
		id.setBrokerId(brokerIdText.getText().trim());

		id.setAppid(fieldOneText.getText().trim());
		id.setAppver(fieldTwoText.getText().trim());
		id.setOfxver(fieldThreeText.getText().trim());
		importer.setInstitutionData(id);
		org.joda.time.DateTime date = Layouts.readDate(startDate);
		// A date is kept only when its day lies after the current day, with the time of day
		// taken from its time widget. Otherwise the session gets null.
		if (DateUtils.isAfter(date.toDate(), new Date())) {
			date = date.withTime(startTime.getHours(), startTime.getMinutes(), startTime.getSeconds(), 0);
			importer.setStartDate(date.toDate());
		}
		else {
			importer.setStartDate((Date) null);
		}
		date = Layouts.readDate(endDate);
		if (DateUtils.isAfter(date.toDate(), new Date())) {
			date = date.withTime(endTime.getHours(), endTime.getMinutes(), endTime.getSeconds(), 0);
			importer.setEndDate(date.toDate());
		}
		else {
			importer.setEndDate((Date) null);
		}
		// Records that the session now holds the values edited on this page.
		importer.setFieldsStored(true);
	}

	protected void loadInstitutions() {
		// Combo items are added in data store list order, so a combo index is also an index into
		// that list.
		for (FinancialInstitutionData id : importer.getDataStore().getInstitutionDataList()) {
			institutionCombo.add(id.getName());
		}
	}

	protected FinancialInstitutionData getSelectedInstitution() {
		int pos = institutionCombo.getSelectionIndex();
		// With no selection, pos is -1 and get throws, which is why refreshPageState checks the
		// index first.
		return importer.getDataStore().getInstitutionDataList().get(pos);
	}

	protected void refreshPageState() {
		// Nothing is validated until an institution is chosen, and page completion stays as it
		// was.
		if (institutionCombo.getSelectionIndex() < 0) {
			return;
		}
		// Institution and account number are stored before the credential checks, so
		// needsAccountList follows the account field even while the page is incomplete.
		importer.setInstitutionData(getSelectedInstitution());
		importer.setAccountNumber(accountNumberText.getText().trim());
		if (importer.getAccountNumber().isEmpty()) {
			importer.setNeedsAccountList(true);
		}
		else {
			importer.setNeedsAccountList(false);
		}
		// Username and password each need at least two characters after trimming: 'ab' passes,
		// while ' a ' trims to 'a' and fails. The password is not examined until the username
		// passes.
		if (usernameText.getText().trim().length() < 2) {
			setPageComplete(false);
			return;
		}
		importer.setUsername(usernameText.getText().trim());
		if (passwordText.getText().trim().length() < 2) {
			setPageComplete(false);
			return;
		}
		importer.setPassword(passwordText.getText().trim());
		setPageComplete(true);
	}

	protected boolean connectToBank() {
		// Runs on the worker thread from ReadAccountsOperation, which wraps any ImportException
		// thrown here; it always returns true.
		PortfolioModel portfolio = getWizardData().fetchPortfolio(importer.getAccountNumber());
		importer.setImportedPortfolio(portfolio);
		return true;
	}

	protected void testConnection() {
		// Refreshes the session from the widgets first, because the loader reads everything from
		// the session.
		storeFields();
		String info = importer.getLoader().readBrokerageProfileUrl(importer);
		// A null result means the profile could not be read, and the dialog points the user to the
		// log file.
		if (info != null) {
			BaseDialog dlg = new BaseDialog(getShell(), SWT.ICON_INFORMATION, new String[] { "Successfully read info from brokerage.", info }); 
			dlg.open();
		}
		else {
			BaseDialog dlg = new BaseDialog(getShell(), SWT.ICON_INFORMATION, "Could not read info from brokerage. See log file."); 
			dlg.open();
		}
	}

	protected void listAccounts() {
		storeFields();
		List<AccountProfile2> accounts = importer.getLoader().fetchAccounts(importer);
		List<String> msgs = new ArrayList<String>();
		// The first line is a bold header; each account then adds one comma-separated line of
		// status, US account type, investment type, key, number and broker id.
		msgs.add("<b>Found accounts for: " + importer.getInstitutionData().getName() + "</b>");
		for (AccountProfile2 ap : accounts) {
			LOG.debug("Found Account: {}", ap);
			msgs.add(ap.getActivationStatus() + "," + ap.getUnitedStatesAccountType() + "," + ap.getInvestmentAccountType() + "," + ap.getAccountKey() + ","
			        + ap.getAccountNumber() + "," + ap.getBrokerId());
		}
		BaseDialog dlg = new BaseDialog(getShell(), SWT.ICON_INFORMATION, msgs);
		dlg.open();
	}

	/**
	 * Called on the worker thread. Stores the account list in the session even when it is empty,
	 * then throws so the page change is vetoed with the no-accounts message.
	 */
	protected void readAccountProfiles(PageChangingEvent runDialog) throws InvocationTargetException {
		LOG.debug("read account profiles");
		List<AccountProfile2> accounts = importer.getLoader().fetchAccounts(importer);
		importer.setAccounts(accounts);
		if (accounts.isEmpty()) {
			// The target exception is null, so only the message carries the reason to
			// onForwardExit's error handling.
			throw new InvocationTargetException(null, Messages.get("import.ofx.page.login.noaccounts"));
		}
	}


	@Override
	public Wizard getWizard() {
		return getWizardData();
	}

}
