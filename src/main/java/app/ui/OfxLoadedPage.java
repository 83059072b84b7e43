/*
 * Wizard page that summarizes the portfolio held in the shared ImportSession. One group shows the
 * holdings count and cash, another the transaction count with first and last dates, and below them
 * are the saved username and two info boxes. createControl builds the widgets once with initial
 * texts, and refreshSummary, run from onEnter, overwrites them from the imported portfolio or
 * marks the page incomplete when there is none. Two preview buttons and a help link hand off to
 * small listener classes, which call back into openPortfolioPreview, openTransactionPreview or the
 * help. The page must be hosted by an OfxImportWizard2.
 */
package app.ui;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.dialogs.PageChangingEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OfxLoadedPage extends WizardPageBase {

    private static final Logger log = LoggerFactory.getLogger(OfxLoadedPage.class);

    /**
     * Session given by the caller; this page reads only its imported portfolio.
     */
    private ImportSession importState;

    private Label holdingsCaptionLabel;

    private Label cashCaptionLabel;

    private Label transactionsCaptionLabel;

    private Label firstDateLabel;

    private Label lastDateLabel;

    private Label holdingsCountLabel;

    private Label cashValueLabel;

    private Label savedAccountLabel;

    public OfxLoadedPage(ImportSession importState) {
        super("ofxImportLoadedPage");
        setTitle(Messages.get("import.ofx.page.loaded.title"));
        setMessage(Messages.get("import.ofx.page.loaded.message"));
        // The page starts incomplete, and onEnter marks it complete.
        setPageComplete(false);
        this.importState = importState;
    }

    @Override
    public void createControl(Composite parent) {
        Composite composite = new Composite(parent, 0);
        setControl(composite);
        composite.setLayout(new GridLayout(1, false));

        Composite composite1 = new Composite(composite, 0);
        // With two columns, the portfolio and transaction groups sit side by side.
        composite1.setLayout(new GridLayout(2, false));
        composite1.setLayoutData(new GridData(16777216, 16777216, true, false, 1, 1));

        Group group = new Group(composite1, 0);
        group.setLayoutData(new GridData(4, 4, true, true, 1, 1));
        group.setText(Messages.get("import.ofx.page.loaded.portfolio"));
        group.setFont(ThemeResources.getDefaultFont());

        GridLayout layout2 = new GridLayout(2, false);
        layout2.marginWidth = 10;
        layout2.marginHeight = 10;

        group.setLayout(layout2);

        // The count and cash labels are right-aligned in the first column, next to their captions
        // in the second; refreshSummary replaces their initial text.
        this.holdingsCountLabel = new Label(group, 0);
        this.holdingsCountLabel.setAlignment(131072);
        this.holdingsCountLabel.setLayoutData(new GridData(4, 16777216, true, false, 1, 1));
        this.holdingsCountLabel.setText("X");

        this.holdingsCaptionLabel = new Label(group, 0);
        this.holdingsCaptionLabel.setText(Messages.get("import.ofx.page.loaded.portfolio.holdings"));

        this.cashValueLabel = new Label(group, 0);
        this.cashValueLabel.setLayoutData(new GridData(4, 16777216, true, false, 1, 1));
        this.cashValueLabel.setAlignment(131072);
        this.cashValueLabel.setText("X");

        this.cashCaptionLabel = new Label(group, 0);
        this.cashCaptionLabel.setText(Messages.get("import.ofx.page.loaded.portfolio.cash"));

        // The preview button spans both columns of the group, on its own row below the cash line.
        Button btn1 = new Button(group, 0);
        btn1.setLayoutData(new GridData(16777216, 16777216, false, false, 2, 1));
        btn1.setImage(ThemeResources.getImage("previewIcon"));
        btn1.setText(Messages.get("import.ofx.page.loaded.preview"));
        btn1.addSelectionListener(new PortfolioPreviewListener(this));

        Group group2 = new Group(composite1, 0);
        GridLayout gridLayout2 = new GridLayout(2, false);
        gridLayout2.marginWidth = 10;
        gridLayout2.marginHeight = 10;

        group2.setLayout(gridLayout2);
        group2.setLayoutData(new GridData(4, 4, true, true, 1, 1));
        group2.setText(Messages.get("import.ofx.page.loaded.transactions"));
        group2.setFont(ThemeResources.getDefaultFont());

        // The caption spans both columns; its text here is the unformatted message, which
        // refreshSummary replaces with one formatted with the transaction count.
        this.transactionsCaptionLabel = new Label(group2, 0);
        this.transactionsCaptionLabel.setLayoutData(new GridData(16777216, 16777216, true, false, 2, 1));
        this.transactionsCaptionLabel.setText(Messages.get("import.ofx.page.loaded.transactions.transactions"));

        this.firstDateLabel = new Label(group2, 0);
        this.firstDateLabel.setAlignment(131072);
        this.firstDateLabel.setLayoutData(new GridData(4, 16777216, true, false, 1, 1));
        this.firstDateLabel.setText(Messages.get("import.ofx.page.loaded.transactions.date.first"));

        this.lastDateLabel = new Label(group2, 0);
        this.lastDateLabel.setLayoutData(new GridData(4, 16777216, true, false, 1, 1));
        this.lastDateLabel.setText(Messages.get("import.ofx.page.loaded.transactions.date.last"));

        Button btn2 = new Button(group2, 0);
        btn2.setLayoutData(new GridData(16777216, 16777216, true, false, 2, 1));
        btn2.setImage(ThemeResources.getImage("previewIcon"));
        btn2.setText(Messages.get("import.ofx.page.loaded.preview"));
        btn2.addSelectionListener(new TransactionPreviewListener(this));

        // A two-column row holding a caption and the saved username label, which refreshSummary
        // overwrites.
        Composite composite2 = new Composite(composite, 0);

        GridLayout gridLayout3 = new GridLayout(2, false);
        gridLayout3.marginHeight = 0;

        composite2.setLayout(gridLayout3);
        composite2.setLayoutData(new GridData(16777216, 16777216, true, false, 1, 1));

        new Label(composite2, 0).setText(Messages.get("import.ofx.page.loaded.saved"));

        this.savedAccountLabel = new Label(composite2, 0);
        this.savedAccountLabel.setFont(ThemeResources.getDefaultFont());
        this.savedAccountLabel.setText("user@mail.example");

        Group group4 = new Group(composite, 0);

        // widthHint gives the info group a preferred width of 400 pixels.
        GridData gridData3 = new GridData(16777216, 16777216, true, false, 1, 1);
        gridData3.widthHint = 400;

        group4.setLayoutData(gridData3);
        group4.setLayout(new GridLayout(2, false));

        new Label(group4, 0).setImage(ThemeResources.getImage("infoIcon"));

        Label titleLabel = new Label(group4, 0);
        titleLabel.setText(Messages.get("import.ofx.page.loaded.info.data.title"));

        Label dataInfoLabel = new Label(group4, 64);
        // The text label spans both columns, under the icon and title.
        dataInfoLabel.setLayoutData(new GridData(16384, 16777216, true, false, 2, 1));
        dataInfoLabel.setText(Messages.get("import.ofx.page.loaded.info.data.text"));

        // An empty label fills the first cell of the next row so that the link lands in the second
        // column.
        new Label(group4, 0);

        Link link2 = new Link(group4, 524288);
        link2.setLayoutData(new GridData(131072, 16777216, false, false, 1, 1));
        link2.setText(Messages.get("import.ofx.page.loaded.info.data.more"));
        link2.addSelectionListener(new HelpLinkListener2(this));

        // An empty tab list takes the group's children out of tab traversal, so keyboard focus
        // does not move into the link.
        group4.setTabList(new Control[0]);

        Group group3 = new Group(composite, 0);
        group3.setLayout(new GridLayout(2, false));

        GridData gridData4 = new GridData(16777216, 16777216, true, false, 1, 1);
        gridData4.widthHint = 400;

        group3.setLayoutData(gridData4);

        new Label(group3, 0).setImage(ThemeResources.getImage("infoIcon"));

        Label titleLabel2 = new Label(group3, 0);
        titleLabel2.setText(Messages.get("import.ofx.page.loaded.info.edit.title"));

        Label infoLabel3 = new Label(group3, 64);
        infoLabel3.setLayoutData(new GridData(16384, 16777216, true, false, 2, 1));
        infoLabel3.setText(Messages.get("import.ofx.page.loaded.info.edit.text"));
        // Initial focus goes to the portfolio preview button.
        btn1.setFocus();
    }

    public OfxImportWizard2 getOfxWizard() {
        // This must call the superclass, because getWizard below calls back into this
        // method, and calling it here would recurse without end.
        return (OfxImportWizard2) super.getWizard();
    }

    @Override
    protected void onEnter(PageChangingEvent event) {
        // The page is marked complete before refreshSummary, so a missing portfolio there can
        // still turn it back to incomplete.
        setPageComplete(true);

        refreshSummary();
    }

    @Override
    protected void onForwardExit(PageChangingEvent event) {
    }

    @Override
    protected void onBackwardExit(PageChangingEvent event) {
        // Going back clears completion, and the next onEnter sets it again.
        setPageComplete(false);
    }

    /**
     * The summary and both previews read the session's imported portfolio through this method.
     */
    private PortfolioModel getSelectedPortfolio() {
        return this.importState.getImportedPortfolio();
    }

    protected void refreshSummary() {
        PortfolioModel portfolio = getSelectedPortfolio();

        // With no imported portfolio the labels keep their earlier text and the page stays
        // incomplete.
        if (portfolio == null) {
            setPageComplete(false);
            return;
        }

        if (log.isDebugEnabled()) {
            log.debug("Loaded Portfolo: {}", portfolio.toString());
        }

        // Shows one fewer than the number of portfolio entries: a portfolio with 4 entries shows 3
        // holdings.
        this.holdingsCountLabel.setText(
                Integer.toString(portfolio.getEntries().size() - 1)
        );
        this.cashValueLabel.setText(
                ColorUtils.formatWithCurrencyCode(portfolio.getCash(), portfolio.getCurrency())
        );

        TransactionList transactions = portfolio.getTransactionIndex();

        // For example, 12 transactions give the message the argument 12.
        this.transactionsCaptionLabel.setText(
                Messages.getFormatted(
                        "import.ofx.page.loaded.transactions.transactions",
                        new String[] {Integer.toString(transactions.getTransactions().size())}
                )
        );

        // The dates come from the first and last list positions, not from a search, so they are
        // the earliest and latest only if the list is in date order; with 12 transactions the last
        // date comes from index 11.
        if (transactions.getTransactions().size() > 0) {
            this.firstDateLabel.setText(
                    Messages.getFormatted(
                            "import.ofx.page.loaded.transactions.date.first",
                            new String[] {
                                    ColorUtils.formatDate(transactions.getTransactions().get(0).getDate())}
                    )
            );
            this.lastDateLabel.setText(
                    Messages.getFormatted(
                            "import.ofx.page.loaded.transactions.date.last",
                            new String[] {
                                    ColorUtils.formatDate(transactions.getTransactions().get(transactions.getTransactions().size() - 1).getDate())}
                    )
            );
        } else {
            // An empty list would fail on get(0), so both dates show none instead.
            this.firstDateLabel.setText(
                    Messages.getFormatted(
                            "import.ofx.page.loaded.transactions.date.first",
                            new String[] {"none"}
                    )
            );
            this.lastDateLabel.setText(
                    Messages.getFormatted(
                            "import.ofx.page.loaded.transactions.date.last",
                            new String[] {"none"}
                    )
            );
        }

        // After the saved username is set, the control is laid out again so the labels resize to
        // their new text.
        this.savedAccountLabel.setText(portfolio.getOfxUsername());

        ((Composite) getControl()).layout();
    }

    /**
     * Opens a PortfolioPreviewDialog on the imported portfolio, passing null and an empty string
     * as its other arguments; PortfolioPreviewListener calls it.
     */
    protected void openPortfolioPreview() {
        PortfolioModel portfolio = getSelectedPortfolio();

        PortfolioPreviewDialog dialog = new PortfolioPreviewDialog(
                getShell(),
                portfolio,
                null,
                ""
        );
        dialog.open();
    }

    /**
     * Same pattern for the transaction preview, through PreviewDialog, called from
     * TransactionPreviewListener.
     */
    protected void openTransactionPreview() {
        PortfolioModel portfolio = getSelectedPortfolio();
        PreviewDialog dialog = new PreviewDialog(
                getShell(),
                portfolio,
                null,
                ""
        );
        dialog.open();
    }

    /**
     * Routes getWizard through the OfxImportWizard2 cast, so every caller gets that type, and a
     * page in any other wizard fails with a ClassCastException.
     */
    @Override
    public Wizard getWizard() {
        return getOfxWizard();
    }
}
