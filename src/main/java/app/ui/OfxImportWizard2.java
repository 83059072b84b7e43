package app.ui;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IPageChangingListener;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wizard for importing portfolios over OFX.
 */
public class OfxImportWizard2 extends Wizard {

   /** The logging object. */
   private static final Logger log = LoggerFactory.getLogger(OfxImportWizard2.class);

   /** The data store. */
   Database context;

   /** Import OFX options. */
   InstitutionStore importOptions;

   /** All user selections and other data passed around. */
   ImportSession importSession;

   /** The pages. */
   OfxLoginPage accountsPage;
   OfxAccountsPage optionsPage;
   OfxLoadedPage previewPage;
   OfxMultiLoadedPage resultsPage;

   /**
    * Create the wizard.
    * @param database The data store.
    */
   public OfxImportWizard2(Database database) {

      context = database;

      importOptions = new InstitutionStore();

      // The session is given the same InstitutionStore instance held in importOptions.
      importSession = new ImportSession(database, importOptions);

      setDefaultPageImageDescriptor(ImageDescriptor.createFromImage(ThemeResources.getImage("importDialogIcon"))); //$NON-NLS-1$

      setWindowTitle(Messages.get("import.ofx.wiz.title")); //$NON-NLS-1$

      // Reserves the progress area that pages use when they call getContainer().run.
      setNeedsProgressMonitor(true);

      setHelpAvailable(true);
   }

   /**
    * Creates all the wizard pages, registers them for page changes and adds them to the wizard.
    */
   @Override
   public void addPages() {

      // The cast requires the container to be this application's WizardDialog, which is where the
      // page-changing listeners are registered.
      WizardDialog wizardDialog = (WizardDialog) getContainer();

      /* The initial page for account credentials, financial institution and login credentials. */

      accountsPage = new OfxLoginPage(importSession);

      // Each page must implement IPageChangingListener. Every registered page hears every page
      // change and has to check the current page itself.
      wizardDialog.addPageChangingListener((IPageChangingListener) accountsPage);

      addPage(accountsPage);

      /* The second page for selecting import options. */

      optionsPage = new OfxAccountsPage(importSession);

      wizardDialog.addPageChangingListener((IPageChangingListener) optionsPage);

      addPage(optionsPage);

      /* Multi-portfolio results page. */

      resultsPage = new OfxMultiLoadedPage(importSession);

      // addPage order sets navigation order, so the results page comes third and the preview page
      // last.
      wizardDialog.addPageChangingListener((IPageChangingListener) resultsPage);

      addPage(resultsPage);

      /* The page for previewing imported transactions. */

      previewPage = new OfxLoadedPage(importSession);

      wizardDialog.addPageChangingListener((IPageChangingListener) previewPage);

      addPage(previewPage);
   }


   /**
    * Completion flags are set when those pages are entered and cleared when they are left
    * backwards. Only both being incomplete blocks Finish.
    */
   @Override
   public boolean canFinish() {

      // Finishing is allowed once the results page or the preview page is complete.

      if (!resultsPage.isPageComplete())
         if (!previewPage.isPageComplete())
            return false;

      return true;
   }

   /**
    * Finishes the import of one or several portfolios.
    */
   @Override
   public boolean performFinish() {

      // Both paths return false on a save failure, which keeps the wizard open.
      if (importSession.needsAccountList())
         return finishMultiPortfolio();

      else
         return finishSinglePortfolio();
   }

   /**
    * All account found in the Aggregator data gets imported here.
    */
   protected boolean finishMultiPortfolio() {

      // One flag if any portfolio will cause transactions to generated, and one list with any symbols encountered.

      boolean considerAutoCalc = false;
      // Several portfolios can list the same symbol, and addAll keeps the duplicates.
      boolean updateQuotes = false;
      List<String> updateSymbols = new ArrayList<String>();

      // Use local variables to generate extra dialogs when necessary.

      List<AccountProfile2> accountProfiles = importSession.getAccounts();

      // The first pass only gathers flags, so each dialog appears at most once and before any
      // portfolio is saved.
      for (AccountProfile2 accountProfile : accountProfiles) {

         if (accountProfile.getConnectionSettings() != null) {

            if (accountProfile.getConnectionSettings().isAutoCalculate())
               considerAutoCalc = true;

            if (accountProfile.getConnectionSettings().isRealTimeQuotes()) {

               updateQuotes = true;
               updateSymbols.addAll(accountProfile.getConnectionSettings().getSymbols2());
            }
         }
      }

      // Show a dialog if any portfolio will be updating quotes.

      if (updateQuotes)
         showInconsistenciesDialog(getShell(), updateSymbols);

      // Show a dialog once if any portfolio uses auto calculation.

      if (considerAutoCalc)
         showCompletionDialog(getShell());

      // One failing save is logged and does not stop the remaining portfolios.
      boolean anyFailures = false;

      for (AccountProfile2 accountProfile : importSession.getAccounts()) {

         if (accountProfile.getConnectionSettings() != null) {

            try {

               saveImportedPortfolio(accountProfile.getConnectionSettings(), accountProfile.getAccountNumber());
            }
            catch (Throwable error) {

               log.error("Problem finishing import of portfolio, {}", accountProfile.getConnectionSettings().getName4(), error); //$NON-NLS-1$
               anyFailures = true;
            }
         }
      }

      // Portfolios saved before a failure have already been added to the main window when the
      // wizard stays open.
      if (anyFailures) {

         ((WizardDialog) getContainer()).setErrorMessage(Messages.get("import.ofx.wiz.finisherror.multi")); //$NON-NLS-1$

         return false;
      }

      return true;
   }

   /**
    * Only a single account exists in the OFX response.
    */
   protected boolean finishSinglePortfolio() {

      PortfolioModel portfolio = importSession.getImportedPortfolio();

      /* Auto quotes. */

      if (portfolio.isRealTimeQuotes()) {

         showInconsistenciesDialog(getShell(), portfolio.getSymbols2());
      }

      /* Auto gains. */

      if (portfolio.isAutoCalculate())
         showCompletionDialog(getShell());

      // Catching Throwable turns any save failure into an error message instead of closing the
      // wizard.
      try {

         saveImportedPortfolio(portfolio, importSession.getAccountNumber());

         return true;
      }
      catch (Throwable error) {

         ((WizardDialog) getContainer()).setErrorMessage(Messages.get("import.ofx.wiz.finisherror")); //$NON-NLS-1$

         log.error("Problem finishing brokerage import.", error);

         return false;
      }
   }

   /**
    * Stores the import settings in the portfolio and adds it to the main window.
    */
   protected void saveImportedPortfolio(PortfolioModel portfolio, String accountNumber) {

      portfolio.setLotTracking(true);

      portfolio.reindex2();

      portfolio.removeClosedLots();

      // Set the last import info in the portfolio.

      portfolio.setOfxFinInstId(importSession.getInstitutionData().getFinancialInstitutionId());

      portfolio.setOfxAccountNo(accountNumber);

      portfolio.setOfxUsername(importSession.getUsername());

      // The update flow reads this time back and drops transactions dated more than 5 days before
      // it.
      portfolio.setOfxLastImportTime(importSession.getFromDate());

      PortfolioView view = AppAccessor.getMainWindowController().addPortfolio(portfolio);
      view.refreshAll();
      view.ensureHistoricalImport();
   }

   /**
    * Shows the dialog about generated placeholder transactions.
    */
   public static void showCompletionDialog(Shell parent) {

      List<String> message = Messages.getAll(new String[]{"import.ofx.wiz.placeholders.0"}); //$NON-NLS-1$

      message.add(Messages.getFormatted("import.ofx.wiz.placeholders.1", new String[]{HelpLinks.getBrokeragePlaceholdersUrl(null)})); //$NON-NLS-1$

      BaseDialog baseDlg = new BaseDialog(parent, 2, message, SWT.SHEET);

      baseDlg.setButtonLabel(Messages.get("import.ofx.wiz.finishimport")); //$NON-NLS-1$

      // The dialog may grow 30 pixels wider than the wizard shell; a 600 pixel shell allows 630.
      baseDlg.setMaxWidth(parent.getSize().x + 30);

      baseDlg.open();
   }

   /**
    * Shows the dialog with the names of all symbols that will update real-time quotes.
    */
   public static void showInconsistenciesDialog(Shell parent, List<String> updateSymbols) {

      List<String> message = Messages.getAll(new String[]{"import.ofx.wiz.inconsistencies.0"}); //$NON-NLS-1$

      message.add(Messages.getFormatted("import.ofx.wiz.inconsistencies.1", new String[]{ExceptionUtils.join(updateSymbols)})); //$NON-NLS-1$

      message.add(Messages.getFormatted("import.ofx.wiz.inconsistencies.2", new String[]{HelpLinks.getBrokerageInconsistenciesUrl(null)})); //$NON-NLS-1$

      BaseDialog baseDlg = new BaseDialog(parent, 2, message, SWT.SHEET);

      baseDlg.setButtonLabel(Messages.get("import.ofx.wiz.finishimport")); //$NON-NLS-1$

      baseDlg.setMaxWidth(parent.getSize().x + 30);

      baseDlg.open();
   }

   /**
    * Fetches the portfolio for the given account number, merges it in append mode and records the import.
    */
   PortfolioModel fetchPortfolio(String accountNo) {

      importSession.setAccountNumber(accountNo);

      // Mask the account number for logging.

      String maskedAccountNo = "";

      // An empty account number is logged as an empty string, not masked.
      if (importSession.getAccountNumber().length() > 0)
         maskedAccountNo = ExceptionUtils.mask(importSession.getAccountNumber(), 0);

      log.info("FID={}", importSession.getInstitutionData().toString());

      log.info("OFX requesting data for: fid={}; actNo={}; user={}; days={}; start={}; end={}",
         importSession.getInstitutionData().getFinancialInstitutionId(), maskedAccountNo, ExceptionUtils.mask(importSession.getUsername(), 0),
         importSession.getDaysSpan(), importSession.getStartDate(), importSession.getEndDate());

      /* Send in an OFX request, for the selected account key if there is one. */

      PortfolioModel importedPortfolio = null;

      // With an account key only that account is requested; otherwise the importer chooses.
      if (importSession.getAccountNumber() != null) {

         importedPortfolio = importSession.getLoader().loadPortfolio(importSession);
      }
      else {

         importedPortfolio = importSession.getLoader().loadPortfolio(importSession);
      }

      // Merge into the existing portfolio in append mode.

      if (importSession.isAppendMode()) {

         // mergePortfolio returns the portfolio to use from here on, so the reference is replaced.
         importedPortfolio = importSession.getLoader().rebuildPortfolio(importedPortfolio);
      }

      // Flushed before recordImport, so the recorded import sees the final state.
      importedPortfolio.flush();

      // Record the import.

      importSession.getLoader().uniquifyName(importedPortfolio);

      return importedPortfolio;
   }
}
