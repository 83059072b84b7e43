/*
 * Summarizes what an OFX update download produced: the number of transactions in the imported
 * portfolio, the dates of its first and last entries, and the name of the target portfolio the
 * data goes into. The page handles page changes itself. Leaving it clears completion, while any
 * change whose current page is another page marks it complete and calls refreshDisplay, which
 * rewrites the labels from the shared ImportSession. A button opens a preview dialog on the
 * imported portfolio: OfxUpdateLoadedPreviewListener calls showPreviewDialog.
 */
package app.ui;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.jface.dialogs.IPageChangingListener;
import org.eclipse.jface.dialogs.PageChangingEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wizard page summarizing the transactions loaded by an OFX update.
 */
public class OfxUpdateLoadedPage extends WizardPage implements IPageChangingListener {

   /** Standard logger. */
   private static final Logger log = LoggerFactory.getLogger(OfxUpdateLoadedPage.class);

   /** Common data and screen controls. */
   private ImportSession importSession;

   /** Page controls. */
   private Label transactionsLabel;
   private Label firstDateLabel;
   private Label lastDateLabel;
   private Label emailLabel;

   /** Create the one and only step page. */
   public OfxUpdateLoadedPage(ImportSession importSession) {

      super("ofxUpdateLoadedPage"); //$NON-NLS-1$

      setTitle(Messages.get("update.ofx.page.loaded.title")); //$NON-NLS-1$

      setMessage(Messages.get("update.ofx.page.loaded.message")); //$NON-NLS-1$

      // Stays incomplete until a page change reaches the else branch of handlePageChanging and
      // refreshDisplay finds an imported portfolio.
      setPageComplete(false);

      this.importSession = importSession;
   }

   /**
    * Creates the controls of this page.
    */
   @Override
   public void createControl(Composite parent) {

      Composite container = new Composite(parent, SWT.NONE);

      setControl(container);

      GridLayout gridLayout = new GridLayout(1, false);

      container.setLayout(gridLayout);

      /* Import results section. */

      Group transactionsGroup = new Group(container, SWT.NONE);

      GridLayout gridLayout2 = new GridLayout(2, false);

      transactionsGroup.setLayout(gridLayout2);

      gridLayout2.marginWidth = 10;

      gridLayout2.marginHeight = 10;

      transactionsGroup.setLayoutData(new GridData(SWT.CENTER, SWT.FILL, true, false, 1, 1));

      transactionsGroup.setText(Messages.get("update.ofx.page.loaded.transactions")); //$NON-NLS-1$

      transactionsGroup.setFont(ThemeResources.getDefaultFont());

      /* Number of transactions. */

      transactionsLabel = new Label(transactionsGroup, SWT.NONE);

      // Spans both columns, so the count sits on its own row above the pair of date labels.
      transactionsLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 2, 1));

      // The initial text is the unformatted message; refreshDisplay replaces it with the count
      // filled in.
      transactionsLabel.setText(Messages.get("update.ofx.page.loaded.transactions.transactions")); //$NON-NLS-1$

      /* The first transaction date. */

      firstDateLabel = new Label(transactionsGroup, SWT.NONE);

      // Right-aligned in the left cell, so the first date sits next to the last date in the right
      // cell.
      firstDateLabel.setAlignment(SWT.RIGHT);

      firstDateLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

      firstDateLabel.setText(Messages.get("update.ofx.page.loaded.transactions.date.first")); //$NON-NLS-1$

      /* The last transaction date. */

      lastDateLabel = new Label(transactionsGroup, SWT.NONE);

      lastDateLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

      lastDateLabel.setText(Messages.get("update.ofx.page.loaded.transactions.date.last")); //$NON-NLS-1$

      /* Button that launches the preview dialog. */

      Button previewButton = new Button(transactionsGroup, SWT.NONE);

      previewButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 2, 1));

      // The image path is resolved relative to OfxLoadedPage's class, not this one.
      previewButton.setImage(ImageLoader2.load(OfxLoadedPage.class, "/images/ie-view_next-16x16.png")); //$NON-NLS-1$

      previewButton.setText(Messages.get("update.ofx.page.loaded.preview")); //$NON-NLS-1$

      // The listener calls showPreviewDialog, which reads the imported portfolio at click time.
      previewButton.addSelectionListener(new OfxUpdateLoadedPreviewListener(this));

      /* The portfolio being saved. */

      Composite savingContainer = new Composite(container, SWT.NONE);

      GridLayout gridLayout5 = new GridLayout(2, false);

      gridLayout5.marginHeight = 0;

      savingContainer.setLayout(gridLayout5);

      savingContainer.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));

      // Just put a static text followed by a static label.

      new Label(savingContainer, SWT.NONE).setText(Messages.get("update.ofx.page.loaded.saving")); //$NON-NLS-1$

      emailLabel = new Label(savingContainer, SWT.NONE);

      emailLabel.setFont(ThemeResources.getDefaultFont());

      // refreshDisplay overwrites this with the target portfolio's name.
      emailLabel.setText("someone@mail.example"); //$NON-NLS-1$

      // An empty label serves as a vertical spacer between the saving row and the info group.
      new Label(container, SWT.NONE).setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));

      /* Some general information about viewing/editing the imported data. */

      Group editInfoGroup = new Group(container, SWT.NONE);

      editInfoGroup.setLayout(new GridLayout(2, false));

      GridData gridData5 = new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1);

      gridData5.widthHint = 400;

      editInfoGroup.setLayoutData(gridData5);

      new Label(editInfoGroup, SWT.NONE).setImage(ImageLoader2.load(OfxLoadedPage.class, "/images/ie-information-16x16.png")); //$NON-NLS-1$

      new Label(editInfoGroup, SWT.NONE).setText(Messages.get("update.ofx.page.loaded.info.edit.title")); //$NON-NLS-1$

      Label editInfoText = new Label(editInfoGroup, SWT.WRAP);

      editInfoText.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1));

      editInfoText.setText(Messages.get("update.ofx.page.loaded.info.edit.text")); //$NON-NLS-1$
   }

   //
   //  Base class event handlers.
   //

   @Override
   public void handlePageChanging(PageChangingEvent event) {

      // The current page is the one being left, so this branch means the user is leaving this page
      // and completion is cleared.
      if (event.getCurrentPage() == this) {

         log.debug("Leaving {}", getClass().getSimpleName());

         setPageComplete(false);
      }
      else {

         // This branch doesn't check the target page. It runs for every page change that starts on
         // another page, not only for arrivals here, and refreshDisplay recomputes the labels each
         // time.
         log.debug("Arriving at {}", getClass().getSimpleName());

         setPageComplete(true);

         refreshDisplay();
      }
   }


   //
   //  Local functions and event handlers.
   //

   /**
    * Present what happened at import time.
    */
   protected void refreshDisplay() {

      // Without an imported portfolio the page stays incomplete and the labels keep their earlier
      // text.
      if (importSession.getImportedPortfolio() == null) {

         setPageComplete(false);

         return;
      }

      TransactionList transactionIndex = importSession.getImportedPortfolio().getTransactionIndex();

      transactionsLabel.setText(Messages.getFormatted("update.ofx.page.loaded.transactions.transactions", new String[]{Integer.toString(transactionIndex.getTransactions().size())})); //$NON-NLS-1$

      // First and last are taken by list position, not by sorting. With three transactions, the
      // dates come from index 0 and index 2.
      if (transactionIndex.getTransactions().size() > 0) {

         firstDateLabel.setText(Messages.getFormatted("import.ofx.page.loaded.transactions.date.first", //$NON-NLS-1$
            new String[]{ColorUtils.formatDate(((TransactionModel) transactionIndex.getTransactions().get(0)).getDate())}));

         lastDateLabel.setText(Messages.getFormatted("import.ofx.page.loaded.transactions.date.last", //$NON-NLS-1$
            new String[]{ColorUtils.formatDate(((TransactionModel) transactionIndex.getTransactions().get(transactionIndex.getTransactions().size() - 1)).getDate())}));
      }

      else {

         // An empty transaction list fills both date labels with the literal text none.
         firstDateLabel.setText(Messages.getFormatted("import.ofx.page.loaded.transactions.date.first", new String[]{"none"})); //$NON-NLS-1$

         lastDateLabel.setText(Messages.getFormatted("import.ofx.page.loaded.transactions.date.last", new String[]{"none"})); //$NON-NLS-1$
      }

      // The target portfolio must not be null here; only the portfolio is checked above.
      emailLabel.setText(importSession.getTargetPortfolio().getName4());

      ((Composite) getControl()).layout(); // Only layout is needed on hide/show.
   }

   /**
    * Reads the imported portfolio from the session when called, so the dialog shows the latest
    * download.
    */
   protected void showPreviewDialog() {

      PortfolioModel portfolio = importSession.getImportedPortfolio();

      PreviewDialog previewDialog = new PreviewDialog(getShell(), portfolio, null, "");

      previewDialog.open();
   }
}
