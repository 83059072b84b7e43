/*
 * Wizard page shown after an OFX file has been loaded. It summarizes the imported portfolio's
 * holdings, cash and transaction span, and lets the user choose an import mode and, for
 * transaction modes, a target portfolio from a table. It shares an ImportSession with the wizard:
 * it reads the imported portfolio and scope from it and writes the chosen target back. The labels
 * show no real figures until handlePageChanging reports arrival here. That call runs refresh to
 * fill the labels and mode buttons, then applySelection to set the target and page completion. The
 * buttons and table pass this page to listener classes; PreviewSelectionListener, for example,
 * calls showPreview.
 */
package app.ui;

import org.eclipse.jface.wizard.WizardPage;

import java.util.List;

import org.eclipse.jface.dialogs.IPageChangingListener;
import org.eclipse.jface.dialogs.PageChangingEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Import wizard page. This page confirms the OFX file was read and parsed and shows the user which portfolio the
 * transactions will import into.
 */
public class OfxImportLoadedPage extends WizardPage implements IPageChangingListener
{
    /**
     * Used only for debug lines as the page is entered and left.
     */
    private static final Logger log = LoggerFactory.getLogger(OfxImportLoadedPage.class);

    /**
     * Session state: this page reads the imported portfolio and import scope from it and writes
     * the target portfolio to it.
     */
    ImportSession importData;

    private Label holdingsLabel;
    private Label cashLabel;
    private Label transactionCountLabel;
    private Label firstDateLabel;
    private Label lastDateLabel;
    private Label holdingsCountLabel;
    private Label cashValueLabel;
    private Composite portfolioListComposite;
    private Composite portfolioListArea;
    private Label listHeaderLabel;
    /**
     * Package-visible, like the mode buttons below, so other classes in this package can read
     * them.
     */
    Table portfolioTable;
    private Button newPortfolioButton;

    Button allModeButton;
    Button allAltModeButton;
    Button transAllModeButton;
    Button transSimpleModeButton;
    Button transRecentModeButton;
    private Label separatorLabel;

    public OfxImportLoadedPage(ImportSession importData)
    {
        super("ofxFileImportLoadedPage");
        this.setTitle(Messages.get("import.ofxfile.page.loaded.title"));
        this.setMessage(Messages.get("import.ofxfile.page.loaded.message"));
        // The page starts incomplete; only applySelection ever marks it complete.
        this.setPageComplete(false);

        this.importData = importData;
    }

    @Override
    public void createControl(Composite parent)
    {
        final Composite container = new Composite(parent, SWT.NONE);
        // The container is registered as the page control, and refresh later casts getControl()
        // back to Composite to lay it out again.
        this.setControl(container);

        container.setLayout(new GridLayout(1, false));

        Composite card = new Composite(container, SWT.NONE);
        card.setLayout(new GridLayout(2, false));
        card.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));

        Group holdingsGroup = new Group(card, SWT.NONE);
        holdingsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        holdingsGroup.setText(Messages.get("import.ofx.page.loaded.portfolio"));
        holdingsGroup.setFont(ThemeResources.getDefaultFont());
        GridLayout holdingsLayout = new GridLayout(2, false);
        holdingsLayout.marginWidth = 10;
        holdingsLayout.marginHeight = 10;
        holdingsGroup.setLayout(holdingsLayout);

        holdingsCountLabel = new Label(holdingsGroup, SWT.NONE);
        holdingsCountLabel.setAlignment(SWT.RIGHT);
        holdingsCountLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // Shows X until refresh writes the number of holdings on arrival; cashValueLabel below
        // works the same way.
        holdingsCountLabel.setText("X");
        holdingsLabel = new Label(holdingsGroup, SWT.NONE);
        holdingsLabel.setText(Messages.get("import.ofx.page.loaded.portfolio.holdings"));

        cashValueLabel = new Label(holdingsGroup, SWT.NONE);
        cashValueLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        cashValueLabel.setAlignment(SWT.RIGHT);
        cashValueLabel.setText("X");
        cashLabel = new Label(holdingsGroup, SWT.NONE);
        cashLabel.setText(Messages.get("import.ofx.page.loaded.portfolio.cash"));

        Button previewButton = new Button(holdingsGroup, SWT.NONE);
        previewButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 2, 1));
        previewButton.setImage(ThemeResources.getImage("previewIcon"));
        previewButton.setText(Messages.get("import.ofx.page.loaded.preview"));
        previewButton.addSelectionListener(new PreviewSelectionListener(this));

        Group transactionsGroup = new Group(card, SWT.NONE);
        GridLayout transactionsLayout = new GridLayout(2, false);
        transactionsLayout.marginWidth = 10;
        transactionsLayout.marginHeight = 10;
        transactionsGroup.setLayout(transactionsLayout);
        transactionsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        transactionsGroup.setText(Messages.get("import.ofx.page.loaded.transactions"));
        transactionsGroup.setFont(ThemeResources.getDefaultFont());

        transactionCountLabel = new Label(transactionsGroup, SWT.NONE);
        transactionCountLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 2, 1));
        // Until refresh runs, these labels show their messages with no arguments; refresh sets the
        // same keys again, formatted with the count and the dates.
        transactionCountLabel.setText(Messages.get("import.ofx.page.loaded.transactions.transactions"));
        firstDateLabel = new Label(transactionsGroup, SWT.NONE);
        firstDateLabel.setAlignment(SWT.RIGHT);
        firstDateLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        firstDateLabel.setText(Messages.get("import.ofx.page.loaded.transactions.date.first"));
        lastDateLabel = new Label(transactionsGroup, SWT.NONE);
        lastDateLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        lastDateLabel.setText(Messages.get("import.ofx.page.loaded.transactions.date.last"));

        Button transactionsPreviewButton = new Button(transactionsGroup, SWT.NONE);
        transactionsPreviewButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 2, 1));
        transactionsPreviewButton.setImage(ThemeResources.getImage("previewIcon"));
        transactionsPreviewButton.setText(Messages.get("import.ofx.page.loaded.preview"));
        transactionsPreviewButton.addSelectionListener(new ReloadSelectionListener(this));

        portfolioListComposite = new Composite(container, SWT.NONE);
        portfolioListComposite.setLayoutData(new GridData(SWT.CENTER, SWT.FILL, true, true, 1, 1));
        // Three columns: the portfolio list area, a vertical separator, and the import-mode radio
        // buttons.
        GridLayout portfolioLayout = new GridLayout(3, false);
        portfolioLayout.horizontalSpacing = 12;
        portfolioListComposite.setLayout(portfolioLayout);

        portfolioListArea = new Composite(portfolioListComposite, SWT.NONE);
        portfolioListArea.setLayout(new GridLayout(1, false));
        portfolioListArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true, 1, 1));

        listHeaderLabel = new Label(portfolioListArea, SWT.NONE);
        listHeaderLabel.setText(Messages.get("import.ofxfile.page.loaded.selectportfolio"));
        listHeaderLabel.setFont(ThemeResources.getDefaultFont());

        // SWT.SINGLE limits the table to one selected row, which applySelection reads as sel[0].
        portfolioTable = new Table(portfolioListArea, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
        portfolioTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        portfolioTable.setLinesVisible(true);
        portfolioTable.addSelectionListener(new ResetSelectionListener2(this));

        // The table is filled once, when the control is created, from the main window's portfolio
        // list; refresh does not refill it on later arrivals.
        UiHelper.fillTable(portfolioTable, getPortfolios(), null, false);

        newPortfolioButton = new Button(portfolioListArea, SWT.NONE);
        newPortfolioButton.setText(Messages.get("action.portfolionew.text"));
        newPortfolioButton.setImage(ThemeResources.getImage(Messages.get("action.portfolionew.imagename")));
        newPortfolioButton.addSelectionListener(new ClearDataSelectionListener(this));

        // A separator in the middle column:
        this.separatorLabel = new Label(portfolioListComposite, SWT.SEPARATOR | SWT.VERTICAL);
        this.separatorLabel.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, false, true, 1, 1));

        Composite modeComposite = new Composite(portfolioListComposite, SWT.NONE);
        modeComposite.setLayout(new GridLayout(1, false));
        modeComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true, 1, 1));

        Label modeLabel = new Label(modeComposite, SWT.NONE);
        modeLabel.setText(Messages.get("import.ofxfile.page.loaded.importmode"));
        modeLabel.setFont(ThemeResources.getDefaultFont());

        // The five radio buttons share modeComposite, so SWT keeps only one of them selected at a
        // time. refresh selects the one that matches the session's scope.
        allModeButton = new Button(modeComposite, SWT.RADIO);
        GridData d01 = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
        d01.horizontalIndent = 10;
        allModeButton.setLayoutData(d01);
        allModeButton.setText(Messages.get("import.ofxfile.page.loaded.mode.all"));
        allModeButton.setToolTipText(Messages.get("import.ofxfile.page.loaded.mode.all.tt"));
        allModeButton.addSelectionListener(new AllViewSelectionListener(this));

        allAltModeButton = new Button(modeComposite, SWT.RADIO);
        GridData d08 = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
        d08.horizontalIndent = 10;
        allAltModeButton.setLayoutData(d08);
        allAltModeButton.setText(Messages.get("import.ofxfile.page.loaded.mode.allalt"));
        allAltModeButton.setToolTipText(Messages.get("import.ofxfile.page.loaded.mode.allalt.tt"));
        allAltModeButton.addSelectionListener(new AllAltViewSelectionListener(this));

        transRecentModeButton = new Button(modeComposite, SWT.RADIO);
        GridData d05 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        d05.horizontalIndent = 10;
        transRecentModeButton.setLayoutData(d05);
        transRecentModeButton.setText(Messages.get("import.ofxfile.page.loaded.mode.transrecent"));
        transRecentModeButton.setToolTipText(Messages.get("import.ofxfile.page.loaded.mode.transrecent.tt"));
        transRecentModeButton.addSelectionListener(new RecentTransSelectionListener(this));

        transAllModeButton = new Button(modeComposite, SWT.RADIO);
        GridData d06 = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
        d06.horizontalIndent = 10;
        transAllModeButton.setLayoutData(d06);
        transAllModeButton.setText(Messages.get("import.ofxfile.page.loaded.mode.transall"));
        transAllModeButton.setToolTipText(Messages.get("import.ofxfile.page.loaded.mode.transall.tt"));
        transAllModeButton.addSelectionListener(new AllTransactionsListener(this));

        transSimpleModeButton = new Button(modeComposite, SWT.RADIO);
        GridData d07 = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
        d07.horizontalIndent = 10;
        transSimpleModeButton.setLayoutData(d07);
        transSimpleModeButton.setText(Messages.get("import.ofxfile.page.loaded.mode.transsimple"));
        transSimpleModeButton.setToolTipText(Messages.get("import.ofxfile.page.loaded.mode.transsimple.tt"));
        transSimpleModeButton.addSelectionListener(new SimpleTransactionsListener(this));
    }

    @Override
    public void handlePageChanging(PageChangingEvent event)
    {
        // getCurrentPage is the page being left, so a match with this page means the user is
        // moving away.
        if (event.getCurrentPage() == this) {
            // Leaving this page.
            log.debug("Leaving {}", this.getClass().getSimpleName());
            // Clearing completion on exit makes the next arrival work out completion again from
            // scratch.
            this.setPageComplete(false);
        }
        else {
            // Arriving at this page.
            log.debug("Arriving at {}", this.getClass().getSimpleName());

            // Order matters: refresh first sets the labels and mode buttons from the session, then
            // applySelection works out the target and completion from the scope and the table
            // selection.
            this.setPageComplete(false);
            this.refresh();
            this.applySelection();
        }
    }

    /**
     * Enables or disables only the portfolio chooser (header, table and new-portfolio button); the
     * mode buttons are left as they are.
     */
    void setControlsEnabled(boolean state)
    {
        listHeaderLabel.setEnabled(state);
        portfolioTable.setEnabled(state);
        newPortfolioButton.setEnabled(state);
    }

    private PortfolioModel getPortfolio()
    {
        return importData.getImportedPortfolio();
    }

    protected void refresh()
    {
        // With no imported portfolio the method returns early, and the labels and mode buttons
        // keep whatever they showed before.
        PortfolioModel mdl = this.getPortfolio();
        if (mdl == null) {
            this.setPageComplete(false);
            return;
        }
        // The first and last entries of this list supply the two dates shown.
        TransactionList transactions = mdl.getTransactionIndex();

        holdingsCountLabel.setText(Integer.toString(mdl.getEntries().size()));
        cashValueLabel.setText(Formats.formatWithCurrencyCode(mdl.getCash(), mdl.getCurrency()));

        transactionCountLabel.setText(Messages.getFormatted(
            "import.ofx.page.loaded.transactions.transactions",
            new String[] { Integer.toString(transactions.getTransactions().size()) }));

        // An empty list shows "none" for both dates instead of indexing into it, because get(0) on
        // an empty list would throw.
        if (transactions.getTransactions().size() > 0) {
            firstDateLabel.setText(Messages.getFormatted(
                "import.ofx.page.loaded.transactions.date.first",
                new String[] { Formats.formatDate(transactions.getTransactions().get(0).getDate()) }));
            lastDateLabel.setText(Messages.getFormatted(
                "import.ofx.page.loaded.transactions.date.last",
                new String[] { Formats.formatDate(
                    transactions.getTransactions().get(transactions.getTransactions().size() - 1).getDate()) }));
        }
        else {
            firstDateLabel.setText(Messages.getFormatted(
                "import.ofx.page.loaded.transactions.date.first",
                new String[] { "none" }));
            lastDateLabel.setText(Messages.getFormatted(
                "import.ofx.page.loaded.transactions.date.last",
                new String[] { "none" }));
        }

        // The two whole-portfolio scopes disable the chooser, since applySelection makes the
        // imported portfolio itself the target. The three transaction scopes enable it so a target
        // can be picked.
        switch (importData.getScope()) {
            case ALL:
                allModeButton.setSelection(true);
                this.setControlsEnabled(false);
                break;
            case ALL_ALT:
                allAltModeButton.setSelection(true);
                this.setControlsEnabled(false);
                break;
            case TRANS_ALL:
                transAllModeButton.setSelection(true);
                this.setControlsEnabled(true);
                break;
            case TRANS_SIMPLE:
                transSimpleModeButton.setSelection(true);
                this.setControlsEnabled(true);
                break;
            case TRANS_RECENT:
                transRecentModeButton.setSelection(true);
                this.setControlsEnabled(true);
                break;
        }

        ((Composite)this.getControl()).layout();
    }

    protected void applySelection()
    {
        // ALL and ALL_ALT complete the page at once, with the imported portfolio as target; every
        // other scope needs a selected table row.
        if ((importData.getScope() == ImportMode.ALL) || (importData.getScope() == ImportMode.ALL_ALT)) {
            this.setPageComplete(true);
            importData.setTargetPortfolio(importData.getImportedPortfolio());
        }
        else {
            TableItem[] sel = portfolioTable.getSelection();
            if (sel.length > 0) {
                this.setPageComplete(true);
                // The row's first cell holds the portfolio name, which the main window controller
                // resolves to its model.
                String name = sel[0].getText(0);
                importData.setTargetPortfolio(AppAccessor.getMainWindowController().getPortfolioModel(name));
            }
            else {
                this.setPageComplete(false);
                // With no row selected, the target is cleared to null and the page stays
                // incomplete, so the wizard cannot move on.
                importData.setTargetPortfolio((PortfolioModel)null);
            }
        }
    }

    /**
     * Previews the imported portfolio from the session, not the chosen target.
     */
    protected void showPreview()
    {
        PortfolioModel mdl = this.getPortfolio();
        PortfolioPreviewDialog dialog = new PortfolioPreviewDialog(this.getShell(), mdl, null, "");
        dialog.open();
    }

    /**
     * Opens a PreviewDialog on the imported portfolio; no portfolio is created here.
     */
    protected void openAddPortfolio()
    {
        PortfolioModel mdl = this.getPortfolio();
        PreviewDialog dialog = new PreviewDialog(this.getShell(), mdl, null, "");
        dialog.open();
    }

    /**
     * Returns the portfolio list of the main window's quote set, which createControl uses to fill
     * portfolioTable.
     */
    protected List<?> getPortfolios()
    {
        return AppAccessor.getMainWindowController().getQuoteSet().getPortfolios();
    }

}
