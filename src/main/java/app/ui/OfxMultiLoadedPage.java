/*
 * Lists, on the last page of the OFX import wizard, the name of every account profile that has
 * connection settings, and reports how many there are. The wizard registers this page as a
 * page-changing listener. onEnter marks the page complete and rebuilds the table, and
 * onBackwardExit clears completion, so the page counts toward the wizard's canFinish only from
 * entry until the user goes back. getNextPage returns null, so Next stays disabled here. The table
 * and count label are built once in createControl and refilled on every entry.
 */
package app.ui;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;

import java.util.List;

import org.eclipse.jface.dialogs.PageChangingEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Wizard page listing the portfolios found in a multi-portfolio OFX import.
 */
public class OfxMultiLoadedPage extends WizardPageBase {

   /** Common data and screen controls. */
   private ImportSession importSession;

   /** Page controls. */
   private Table resultsTable;

   /** Page controls. */
   private Label resultsLabel;

   /** Create the one and only step page. */
   public OfxMultiLoadedPage(ImportSession importSession) {

      super("ofxImportMultiLoadedPage"); //$NON-NLS-1$

      setTitle(Messages.get("import.ofx.page.multiloaded.title")); //$NON-NLS-1$

      setMessage(Messages.get("import.ofx.page.multiloaded.message")); //$NON-NLS-1$

      // Starts incomplete so this page doesn't satisfy the wizard's canFinish before onEnter has
      // filled in the results.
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

      /* The import results section at the top. */

      Composite resultsContainer = new Composite(container, SWT.NONE);

      // Two columns place the results group on the left and the accounts table beside it.
      GridLayout gridLayout2 = new GridLayout(2, false);

      resultsContainer.setLayout(gridLayout2);

      GridData gridData = new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1);

      resultsContainer.setLayoutData(gridData);

      Group resultsGroup = new Group(resultsContainer, SWT.NONE);

      GridData gridData2 = new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1);

      resultsGroup.setLayoutData(gridData2);

      resultsGroup.setText(Messages.get("import.ofx.page.multiloaded.results")); //$NON-NLS-1$

      resultsGroup.setFont(ThemeResources.getDefaultFont());

      GridLayout gridLayout3 = new GridLayout(1, false);

      resultsGroup.setLayout(gridLayout3);

      gridLayout3.marginWidth = 10;

      gridLayout3.marginHeight = 10;

      resultsLabel = new Label(resultsGroup, SWT.NONE);

      // populateResults replaces this text with the real count each time it runs.
      resultsLabel.setText("X accounts."); //$NON-NLS-1$

      /* Create a table to hold detected accounts info. */

      resultsTable = new Table(resultsContainer, SWT.FULL_SELECTION | SWT.BORDER);

      GridData gridData3 = new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1);

      resultsTable.setLayoutData(gridData3);

      resultsTable.setHeaderVisible(true);

      resultsTable.setLinesVisible(true);

      TableColumn tableColumn = new TableColumn(resultsTable, SWT.NONE);

      // Only a starting width; populateResults packs every column to its content.
      tableColumn.setWidth(100);

      tableColumn.setText(Messages.get("import.ofx.page.multiloaded.portfolios.table")); //$NON-NLS-1$

      new Label(container, SWT.NONE); /* Spacer. */

      /* Some general information about reviewing the transactions. */

      Group dataInfoGroup = new Group(container, SWT.NONE);

      GridData gridData4 = new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1);

      gridData4.widthHint = 400;

      dataInfoGroup.setLayoutData(gridData4);

      dataInfoGroup.setLayout(new GridLayout(2, false));

      new Label(dataInfoGroup, SWT.NONE).setImage(ThemeResources.getImage("infoIcon")); //$NON-NLS-1$

      new Label(dataInfoGroup, SWT.NONE).setText(Messages.get("import.ofx.page.loaded.info.data.title")); //$NON-NLS-1$

      Label dataInfoText = new Label(dataInfoGroup, SWT.WRAP);

      dataInfoText.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1));

      dataInfoText.setText(Messages.get("import.ofx.page.loaded.info.data.text")); //$NON-NLS-1$

      new Label(dataInfoGroup, SWT.NONE); /* Filler. */

      Link moreLink = new Link(dataInfoGroup, SWT.NO_FOCUS);

      moreLink.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

      moreLink.setText(Messages.get("import.ofx.page.loaded.info.data.more")); //$NON-NLS-1$

      // Clicking the link opens the brokerage placeholders help page through
      // MultiLoadedLinkListener.
      moreLink.addSelectionListener(new MultiLoadedLinkListener(this));

      // An empty tab list takes the group's children, the link included, out of keyboard tab
      // traversal.
      dataInfoGroup.setTabList(new Control[]{ });

      /* Some general information about viewing/editing the imported data. */

      Group editInfoGroup = new Group(container, SWT.NONE);

      editInfoGroup.setLayout(new GridLayout(2, false));

      GridData gridData5 = new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1);

      gridData5.widthHint = 400;

      editInfoGroup.setLayoutData(gridData5);

      new Label(editInfoGroup, SWT.NONE).setImage(ThemeResources.getImage("infoIcon")); //$NON-NLS-1$

      new Label(editInfoGroup, SWT.NONE).setText(Messages.get("import.ofx.page.loaded.info.edit.title")); //$NON-NLS-1$

      Label editInfoText = new Label(editInfoGroup, SWT.WRAP);

      editInfoText.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1));

      editInfoText.setText(Messages.get("import.ofx.page.loaded.info.edit.text")); //$NON-NLS-1$
   }

   //
   //  Base class event handlers.
   //

   /** Returns the owning OFX import wizard. */
   public OfxImportWizard2 getOfxWizard() {

      // Calls super.getWizard rather than getWizard, because getWizard is overridden below to call
      // this method and would otherwise recurse without end. The cast throws ClassCastException if
      // the page is placed in any other wizard.
      return (OfxImportWizard2) super.getWizard();
   }

   @Override
   public IWizardPage getNextPage() {

      // With no next page, JFace's canFlipToNextPage returns false, so Next stays disabled and
      // Finish is the only way forward from here.
      return null;
   }

   /** Marks the page complete and fills in the results. */
   @Override
   protected void onEnter(PageChangingEvent event) {

      // Completion is set before populating, so the wizard's canFinish, which accepts this page or
      // the preview page, enables Finish.
      setPageComplete(true);

      populateResults();
   }

   @Override
   protected void onForwardExit(PageChangingEvent event) {
   }

   @Override
   protected void onBackwardExit(PageChangingEvent event) {

      // Going back clears completion, so Finish can't go through this page from an earlier one.
      // The empty forward exit leaves completion as it is.
      setPageComplete(false);
   }


   //
   //  Base class overrides.
   //

   @Override
   public Wizard getWizard() {

      // Routes through getOfxWizard, so every caller of getWizard gets the same cast check.
      return getOfxWizard();
   }


   //
   //  Local functions and event handlers.
   //

   /**
    * Displays a list of all portfolios that will be imported.
    */
   protected void populateResults() {

      // Drops rows from an earlier visit, because onEnter runs this method every time the page is
      // reached.
      resultsTable.removeAll();

      int accounts = 0;

      List<AccountProfile2> accountProfiles = importSession.getAccounts();

      for (AccountProfile2 accountProfile : accountProfiles) {

         // Profiles without connection settings get no row and are not counted, matching the
         // profiles that finishMultiPortfolio saves.
         if (accountProfile.getConnectionSettings() != null) {

            TableItem tableItem = new TableItem(resultsTable, SWT.NONE);

            tableItem.setText(0, accountProfile.getConnectionSettings().getName4());

            ++accounts;
         }
      }

      for (TableColumn tableColumn : resultsTable.getColumns()) {

         // Packing after the rows exist sizes the column to the longest portfolio name. The height
         // hint that follows clamps the visible rows to between one and three, plus border and
         // header height. For example, zero accounts still reserve one row and five accounts
         // reserve three.
         tableColumn.pack();
      }

      // Show between one and three rows.

      ((GridData) resultsTable.getLayoutData()).heightHint = resultsTable.getItemHeight() * Math.min(3, Math.max(1, accounts)) +
         resultsTable.getBorderWidth() + resultsTable.getHeaderHeight();

      // Exactly one account uses the singular message. Any other count, zero included, uses the
      // formatted plural, e.g. 4 yields the many-message with 4. The relayout afterwards applies
      // the new height hint and label text.
      if (accounts == 1)
         resultsLabel.setText(Messages.get("import.ofx.page.multiloaded.results.info.single")); //$NON-NLS-1$
      else
         resultsLabel.setText(Messages.getFormatted("import.ofx.page.multiloaded.results.info.many", new String[]{Integer.toString(accounts)})); //$NON-NLS-1$

      ((Composite) getControl()).layout();
   }
}
