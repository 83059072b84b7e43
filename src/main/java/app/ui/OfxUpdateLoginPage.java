/*
 * Collects the financial institution, account number, user name and password for an OFX update and
 * stores them in the shared ImportSession. createControl builds the form, fills the institution
 * combo in the order of the data store's list, and then loads any values already in the session.
 * Edits to the combo, account number and user name call saveFieldValues, which copies valid
 * entries into the session and marks the page complete only when all four fields pass. Leaving the
 * page runs LoginTask2 through the wizard container, and any failure vetoes the page change and
 * shows an error. downloadTransactions fetches the portfolio and drops transactions the target
 * portfolio already holds by symbol, or that are dated more than five days before the last import.
 */
package app.ui;

import org.eclipse.jface.wizard.WizardPage;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.ofx4j.client.FinancialInstitutionData;

import org.eclipse.jface.dialogs.IPageChangingListener;
import org.eclipse.jface.dialogs.PageChangingEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wizard page collecting the institution and login details for an OFX update.
 */
public class OfxUpdateLoginPage
   extends WizardPage
   implements IPageChangingListener {

   /** The logging object. */
   static final Logger log = LoggerFactory.getLogger(OfxUpdateLoginPage.class);

   /** Common data and screen controls. */
   ImportSession importSession;

   /** Page controls. */
   private Text accountNumberText;
   private Text userNameText;
   private Text passwordText;
   private Combo institutionCombo;
   private Label lastUpdatedLabel;

   /** Create the one and only step page. */
   public OfxUpdateLoginPage(ImportSession importSession) {

      super("ofxUpdateLoginPage"); //$NON-NLS-1$

      setTitle(Messages.get("update.ofx.page.login.title")); //$NON-NLS-1$

      setMessage(Messages.get("update.ofx.page.login.message")); //$NON-NLS-1$

      // Stays incomplete until saveFieldValues accepts all four fields.
      setPageComplete(false);

      this.importSession = importSession;
   }

   /**
    * Creates the controls of this page and fills in the known values.
    */
   @Override
   public void createControl(Composite parent) {

      Composite container = new Composite(parent, SWT.NONE);

      setControl(container);

      GridLayout gridLayout = new GridLayout(1, false);

      container.setLayout(gridLayout);

      /* The fields. */

      Composite fieldsContainer = new Composite(container, SWT.NONE);

      fieldsContainer.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));

      fieldsContainer.setLayout(new GridLayout(2, false));

      /* Institution picker. */

      Label institutionLabel = new Label(fieldsContainer, SWT.NONE);

      institutionLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

      institutionLabel.setText(Messages.get("update.ofx.page.login.institution")); //$NON-NLS-1$

      institutionCombo = new Combo(fieldsContainer, SWT.READ_ONLY);

      institutionCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

      institutionCombo.select(0);

      // SWT sends selection events only for user choices, not for programmatic select calls, so
      // the selection made in loadFieldValues doesn't trigger a save.
      institutionCombo.addSelectionListener(new OfxUpdateLoginInstitutionListener(this));

      new Label(fieldsContainer, SWT.NONE); /* filler */

      new Link(fieldsContainer, SWT.NONE).setText(Messages.get("import.ofx.page.login.institution.missing")); //$NON-NLS-1$

      /* Account Number and Owner Name and Password fields. */

      Label actNumberLabel = new Label(fieldsContainer, SWT.NONE);

      actNumberLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

      // The grid layout recomputes control bounds whenever it lays out, so these fixed bounds
      // don't decide the final size.
      actNumberLabel.setBounds(0, 0, 59, 14);

      actNumberLabel.setText(Messages.get("update.ofx.page.login.actnumber")); //$NON-NLS-1$

      accountNumberText = new Text(fieldsContainer, SWT.BORDER);

      GridData gridData2 = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);

      gridData2.minimumWidth = 150;

      accountNumberText.setLayoutData(gridData2);

      // Every text change runs saveFieldValues, including the setText calls made by
      // loadFieldValues.
      accountNumberText.addModifyListener(new OfxUpdateLoginAccountNumberListener(this));

      accountNumberText.forceFocus();

      Label nameLabel = new Label(fieldsContainer, SWT.NONE);

      nameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

      nameLabel.setBounds(0, 0, 59, 14);

      nameLabel.setText(Messages.get("update.ofx.page.login.username")); //$NON-NLS-1$

      userNameText = new Text(fieldsContainer, SWT.BORDER);

      GridData gridData3 = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);

      gridData3.minimumWidth = 150;

      userNameText.setLayoutData(gridData3);

      userNameText.addModifyListener(new OfxUpdateLoginUserNameListener(this));

      Label passwordLabel = new Label(fieldsContainer, SWT.NONE);

      passwordLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

      passwordLabel.setBounds(0, 0, 59, 14);

      passwordLabel.setText(Messages.get("update.ofx.page.login.password")); //$NON-NLS-1$

      passwordText = new Text(fieldsContainer, SWT.PASSWORD | SWT.BORDER);

      GridData gridData4 = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);

      gridData4.minimumWidth = 150;

      passwordText.setLayoutData(gridData4);

      new Label(fieldsContainer, SWT.NONE); /* filler */

      new Label(fieldsContainer, SWT.NONE); /* filler */

      Label lastUpdatedCaptionLabel = new Label(fieldsContainer, SWT.NONE);

      lastUpdatedCaptionLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

      lastUpdatedCaptionLabel.setText(Messages.get("update.ofx.page.login.lastupdatedat")); //$NON-NLS-1$

      /* Last update time. */

      lastUpdatedLabel = new Label(fieldsContainer, SWT.NONE);

      lastUpdatedLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

      lastUpdatedLabel.setText("Today"); //$NON-NLS-1$

      passwordText.addModifyListener(new PageTextListener(this));

      /* Important note. */

      new Label(container, SWT.NONE); /* filler */

      Group importantGroup = new Group(container, SWT.NONE);

      importantGroup.setLayout(new GridLayout(2, false));

      importantGroup.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));

      importantGroup.setText(Messages.get("update.ofx.page.login.important")); //$NON-NLS-1$

      importantGroup.setFont(ThemeResources.getDefaultFont());

      Label importantIconLabel = new Label(importantGroup, SWT.NONE);

      importantIconLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

      importantIconLabel.setImage(ImageLoader2.load(OfxLoginPage.class, //
         "/images/ie-information-16x16.png")); //$NON-NLS-1$

      Label importantTitleLabel = new Label(importantGroup, SWT.NONE);

      importantTitleLabel.setText(Messages.get("update.ofx.page.login.important.title")); //$NON-NLS-1$

      importantTitleLabel.setFont(ThemeResources.getDefaultFont());

      Label importantMessageLabel = new Label(importantGroup, SWT.WRAP);

      GridData gridData13 = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);

      gridData13.widthHint = 400;

      importantMessageLabel.setLayoutData(gridData13);

      importantMessageLabel.setText(Messages.get("import.ofx.page.login.important.message")); //$NON-NLS-1$

      /* Get page into proper state. */

      populateInstitutions();

      // If the session has no account number, loadFieldValues then moves focus to the account
      // field instead.
      passwordText.forceFocus();

      // Runs after populateInstitutions, so indexOf can find the saved institution among the combo
      // items.
      loadFieldValues();
   }

   //
   //  Base class event handlers.
   //

   @Override
   public void handlePageChanging(PageChangingEvent event) {

      if (event.getCurrentPage() == this) {

         log.debug("Leaving {}", getClass().getSimpleName());

         try {

            // With fork set to true the task runs off the UI thread, and with cancelable set to
            // false it offers no cancel button.
            getContainer().run(true, false, new LoginTask2(this));
         }

         catch (InvocationTargetException error) {

            log.error(error.getMessage(), error);

            setPageComplete(false);

            // InvocationTargetException wraps whatever the task threw. When it has no message, the
            // cause's string is shown instead, which reads null if there is no cause either.
            setErrorMessage(error.getMessage() != null ? error.getMessage() : String.valueOf(error.getCause()));

            // Clearing doit vetoes the page change, so the user stays here to correct the entries.
            event.doit = false;

            return;
         }

         catch (InterruptedException error) {

            log.error(error.getMessage(), error);

            setPageComplete(false);

            setErrorMessage(error.getMessage());

            event.doit = false;

            return;
         }

         catch (Throwable error) {

            // Catches anything else thrown by run itself, with the same logging, veto and error
            // display.
            log.error(error.getMessage(), error);

            setPageComplete(false);

            setErrorMessage(error.getMessage());

            event.doit = false;

            return;
         }
      }
      else {

         // Arriving needs no work, because the field values were loaded in createControl.
         log.debug("Arriving at {}", getClass().getSimpleName());
      }
   }


   //
   //  Local functions and event handlers.
   //

   protected void populateInstitutions() {

      // The raw double cast lets the untyped list be iterated as FinancialInstitutionData. Items
      // are added in list order, and getSelectedInstitution relies on that order to map a combo
      // index back to its data.
      for (FinancialInstitutionData institutionData : (List<FinancialInstitutionData>) (List) importSession.getDataStore().getInstitutionDataList()) {

         institutionCombo.add(institutionData.getName());
      }
   }

   protected void loadFieldValues() {

      // A null institution clears the selection. Otherwise the combo is searched by name, and
      // indexOf yields -1 when the name isn't among the items.
      if (importSession.getInstitutionData() == null)
         institutionCombo.select(-1);

      else
         institutionCombo.select(institutionCombo.indexOf(importSession.getInstitutionData().getName()));

      // Each setText here fires that field's modify listener, so saveFieldValues runs while the
      // later fields are still being filled. The page therefore stays incomplete until a valid
      // password is typed.
      if (importSession.getAccountNumber() == null) {

         accountNumberText.setText("");

         accountNumberText.forceFocus();
      }

      else
         accountNumberText.setText(importSession.getAccountNumber());

      if (importSession.getUsername() == null)
         userNameText.setText("");

      else
         userNameText.setText(importSession.getUsername());

      // The session's start date is shown as the last update time; without one, the never message
      // appears.
      if (importSession.getStartDate() != null)
         lastUpdatedLabel.setText(ColorUtils.formatDateTime(importSession.getStartDate()));

      else
         lastUpdatedLabel.setText(Messages.get("update.ofx.page.login.never")); //$NON-NLS-1$
   }

   protected void saveFieldValues() {

      // Cleared first, so every early return below leaves the page incomplete.
      setPageComplete(false);

      // Checks run in field order, and each passing field is written before the next is checked. A
      // short user name therefore still leaves the institution and account number stored, and a
      // failing field keeps whatever value the session already had.
      if (institutionCombo.getSelectionIndex() < 0)
         return;

      importSession.setInstitutionData(getSelectedInstitution());

      // Values are trimmed and need at least two characters. For example, "7" is rejected, while "
      // 78 " becomes "78" and is accepted.
      if (accountNumberText.getText().trim().length() < 2)
         return;

      importSession.setAccountNumber(accountNumberText.getText().trim());

      if (userNameText.getText().trim().length() < 2)
         return;

      importSession.setUsername(userNameText.getText().trim());

      if (passwordText.getText().trim().length() < 2)
         return;

      // The password is also stored trimmed, so leading and trailing spaces are dropped.
      importSession.setPassword(passwordText.getText().trim());

      setPageComplete(true);
   }

   protected boolean downloadTransactions() {

      // Mask the account number for logging.

      String maskedAccountNo = "";

      // Only the first character is kept for the log, e.g. 123456 logs as 1XXXX. The user name is
      // always logged as XXXX.
      if (importSession.getAccountNumber().length() > 0)
         maskedAccountNo = importSession.getAccountNumber().substring(0, 1) + "XXXX";

      // The target portfolio must be set before this runs; its last import time drives the date
      // filter below.
      Date lastImportAt = importSession.getTargetPortfolio().getOfxLastImportTime();

      log.info("OFX requesting data for: fid={}; actNo={}; user={}; days={}; lastImportAt={}",
         importSession.getInstitutionData().getFinancialInstitutionId(), maskedAccountNo, "XXXX",
         importSession.getDaysSpan(), lastImportAt);

      /* Send in an OFX request, for the selected account key if there is one. */

      PortfolioModel importedPortfolio = null;

      if (importSession.getAccountNumber() != null) {

         importedPortfolio = importSession.getLoader().loadPortfolio(importSession);
      }
      else {

         importedPortfolio = importSession.getLoader().loadPortfolio(importSession);
      }

      /*
       * Remove transactions on a holding the account already has, and transactions dated more than 5 days before the
       * last import.
       */

      List<TransactionModel> purgeTransactions = new ArrayList<TransactionModel>();

      // A symbol match in the target portfolio is checked first, and such a transaction is dropped
      // regardless of its date. Other transactions face the date test only when a last import time
      // exists.
      for (TransactionModel transaction : importedPortfolio.getTransactionIndex().getTransactions()) {

         if (importSession.getTargetPortfolio().findBySymbol(transaction.getSymbol3()) != null) {

            purgeTransactions.add(transaction);
         }

         else if (lastImportAt != null) {

            // The before test is strict. With a last import on day 20 the cutoff is day 15, at the
            // same time of day: a transaction on day 14 is removed, and one at the cutoff is kept.
            if (transaction.getDate().before(DateUtil.addDays(lastImportAt, -5)))
               purgeTransactions.add(transaction);
         }
      }

      // Removal happens after the scan, so the list being walked isn't changed during iteration.
      for (TransactionModel transaction : purgeTransactions) {

         importedPortfolio.getTransactionIndex().removeTransaction(transaction);
      }

      // Keep the filtered portfolio for the following pages.

      importSession.setImportedPortfolio(importedPortfolio);

      // Always returns true; any exception from the calls above propagates to the caller instead.
      return true;
   }

   /**
    * Return the real data object, not the name, needed to download transactions.
    */
   protected FinancialInstitutionData getSelectedInstitution() {

      // Relies on the combo items being in the same order as the data store list. With nothing
      // selected the index is -1, so the caller must rule that out, as saveFieldValues does.
      int institutionIndex = institutionCombo.getSelectionIndex();

      return (FinancialInstitutionData) importSession.getDataStore().getInstitutionDataList().get(institutionIndex);
   }
}
