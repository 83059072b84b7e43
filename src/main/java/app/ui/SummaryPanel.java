/*
 * Builds a forms-styled summary report view: a title and account header, a help link, a date
 * range, a performance chart, three side-by-side sections of cash, distribution and purchase
 * figures, start and end holdings tables, and a transactions table. One FormToolkit creates or
 * adapts most of the widgets, and a dispose listener disposes that toolkit together with the
 * panel. The three collapsible preview and transaction sections report expansion changes through
 * their listeners to fireChanged, which asks the SummaryPage given to setListener to
 * resizeContent. The holdings and transaction tables are built only outside design time, so those
 * fields stay null inside a bean designer.
 */
package app.ui;

import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;

import java.beans.Beans;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

/**
 * Lays out its children in a two-column grid; each row below either puts one widget in each column
 * or lets a single widget span both. Fields are package-private, so the listener classes in app.ui
 * can reach the toolkit and call fireChanged.
 */
public class SummaryPanel extends Composite {

    /**
     * Columns for startTable, in display order: five fields, without the market change pair that
     * summaryColumnsWithMarket adds for the end table.
     */
    static final StockField[] summaryColumns =
        new StockField[] {
            StockField.SYMBOL,
            StockField.LAST_TRADE,
            StockField.SHARES,
            StockField.PORTFOLIO_PRECENTAGE,
            StockField.TOTAL_VALUE };

    /**
     * Columns for endTable: the same five as summaryColumns followed by total market-value change
     * and its percentage, so the end table is seven columns wide against the start table's five.
     */
    static final StockField[] summaryColumnsWithMarket =
        new StockField[] {
            StockField.SYMBOL,        StockField.LAST_TRADE,
            StockField.SHARES,        StockField.PORTFOLIO_PRECENTAGE,
            StockField.TOTAL_VALUE,   StockField.TOTAL_CHANGE_MARKETVAL,
            StockField.TOTAL_CHANGE_PERCENT_MARKETVAL };

    /**
     * Ten columns for transactionsTable, in the order they are displayed.
     */
    static final StockField[] transactionColumns =
        new StockField[] {
            StockField.TRANS_SYMBOL,
            StockField.TRANS_NAME,
            StockField.TRANS_TYPE,
            StockField.TRANS_DATE,
            StockField.TRANS_SHARES,
            StockField.TRANS_SHARE_PRICE,
            StockField.TRANS_COSTS,
            StockField.TRANS_FEES,
            StockField.TRANS_TOTAL_AMOUNT,
            StockField.TRANS_COMMENT };

    /**
     * Both holdings tables receive this sort field and the ascending order below when they are
     * created, so start and end rows line up by symbol.
     */
    static final StockField sortColumn = StockField.SYMBOL;

    static final SortOrder sortOrder = SortOrder.ASC;

    /**
     * Built in the field initializer, which runs after the Composite super constructor but before
     * the constructor body, so it already exists when the body registers the dispose listener and
     * calls adapt. Display.getCurrent() returns null off a UI thread, so the panel has to be
     * constructed on the display thread.
     */
    final FormToolkit widgetFactory = new FormToolkit(Display.getCurrent());

    /**
     * Right-hand header labels for the account name and the date range; they get their first text
     * in the constructor and, being package-visible, can be rewritten by other app.ui code.
     */
    Label accountLabel;

    Label dateRangeLabel;

    /**
     * Small help icon that sits left of the help hyperlink inside the same two-column helper
     * composite.
     */
    private Label helpIconLabel;

    /**
     * Spans both grid columns directly under the two header rows.
     */
    PeriodPerformancePanel chart;

    /**
     * Value labels of the cash section: each is the right-hand cell of a caption/value row, and
     * totalCashLabel sits below the separator.
     */
    Label totalCashLabel;

    Label feesLabel;

    Label interestOutLabel;

    Label interestInLabel;

    Label withdrawalsLabel;

    Label depositsLabel;

    /**
     * Value labels of the distributions section, right-aligned beside their captions;
     * distributionsTotalLabel is the row below that section's separator.
     */
    Label reinvestedDivsLabel;

    Label divsLabel;

    Label capGainsLabel;

    Label reinvestedCapGainsLabel;

    Label returnOfCapitalLabel;

    Label distributionsTotalLabel;

    /**
     * Value labels of the purchases section, which has just these two rows and no total.
     */
    Label purchasedLabel;

    Label soldLabel;

    /**
     * Holdings trees for the start and end previews; both are null when the constructor runs at
     * design time, because it skips creating them.
     */
    HoldingsTreeComposite startTable;

    HoldingsTreeComposite endTable;

    /**
     * Collapsible sections whose expansion listeners call fireChanged, so changing their height
     * triggers a resize request.
     */
    Section startSection;

    Section endSection;

    Section transactionsSection;

    /**
     * Null at design time, like the holdings trees, because it is only created when
     * Beans.isDesignTime() is false.
     */
    TransactionTable transactionsTable;

    /**
     * Target of fireChanged; null until setListener is called, and while null, expanding or
     * collapsing sections triggers no resize.
     */
    SummaryPage listener;

	/**
	 * @param listener the listener to set
	 */
	public void setListener(final SummaryPage listener) {
		// Replaces any earlier listener; passing null turns resize notifications off again.
		this.listener = listener;
	}

    /**
     * Builds the whole widget tree in row order: in a GridLayout each new child takes the next
     * free cell, so reordering these create calls moves widgets into other cells. Rows are
     * title/account, help/date, chart, figure sections, start/end previews, transactions, then an
     * empty filler row.
     */
    public SummaryPanel(final Composite parent, final int style) {
        super(UiHelper.guardComposite(parent), style);
        // Ties the toolkit's lifetime to the panel: SummaryDisposeListener disposes widgetFactory
        // once this composite is disposed.
        addDisposeListener(new SummaryDisposeListener(this));
        // adapt gives the panel itself the toolkit's look, and paintBordersFor lets the toolkit
        // draw borders around the panel's children.
        widgetFactory.adapt(this);
        widgetFactory.paintBordersFor(this);

        setLayout(new GridLayout(2, false));

        // First row, left cell. Both header labels grab horizontal space, so any extra width is
        // shared between the title and the account name.
        Label titleLabel =
            widgetFactory.createLabel(
                this, Messages.get("report.summary.title"),
                SWT.NONE);
        titleLabel.setLayoutData(
            new GridData(
                SWT.FILL,
                SWT.CENTER,
                true,
                false,
                1,
                1));
        titleLabel.setFont(ThemeResources.getBigBoldFont());

        // First row, right cell, right-aligned so the account name sits at the panel's right edge.
        accountLabel = widgetFactory.createLabel(this, "My 401K", SWT.NONE);
        accountLabel.setAlignment(SWT.RIGHT);
        accountLabel.setLayoutData(
            new GridData(
                SWT.FILL,
                SWT.CENTER,
                true,
                false,
                1,
                1));
        accountLabel.setFont(ThemeResources.getBigBoldFont());

        // Second row, left cell: a margin-free two-column composite that places the icon and the
        // hyperlink 2 pixels apart.
        Composite helpComposite = new Composite(this, SWT.NONE);
        GridLayout helpCompositeLayout = new GridLayout(2, false);
        helpCompositeLayout.horizontalSpacing = 2;
        helpCompositeLayout.marginWidth = 0;
        helpCompositeLayout.marginHeight = 0;
        helpComposite.setLayout(helpCompositeLayout);
        helpComposite.setLayoutData(
            new GridData(
                SWT.FILL,
                SWT.CENTER,
                false,
                false,
                1,
                1));
        // This composite comes from new Composite rather than the toolkit, so it has to be adapted
        // by hand to match the surrounding widgets.
        widgetFactory.adapt(helpComposite);
        widgetFactory.paintBordersFor(helpComposite);

        helpIconLabel = new Label(helpComposite, SWT.NONE);
        // Adapting with both flags true has the toolkit track focus and keyboard events for the
        // icon label.
        widgetFactory.adapt(helpIconLabel, true, true);
        helpIconLabel.setImage(ThemeResources.getImage("helpSmallIcon"));

        Hyperlink helpButton =
            widgetFactory.createHyperlink(
                helpComposite, Messages.get("report.summary.help"),
                524288);
        helpButton.setLayoutData(
            new GridData(
                SWT.FILL,
                SWT.CENTER,
                false,
                false,
                1,
                1));
        widgetFactory.paintBordersFor(helpButton);
 
        // Clicking the link opens the summary report help through HelpClickListener2.
        helpButton.addHyperlinkListener(new HelpClickListener2(this));

        // Second row, right cell, right-aligned under the account name.
        dateRangeLabel = widgetFactory.createLabel(this, "June 30, 2013 - July 31, 2013", SWT.NONE);
        dateRangeLabel.setAlignment(SWT.RIGHT);
        dateRangeLabel.setLayoutData(
            new GridData(
                SWT.FILL,
                SWT.CENTER,
                false,
                false,
                1,
                1));

        // Spans both columns; it fills the cells it gets but grabs no extra space, so it keeps its
        // own preferred height.
        chart = new PeriodPerformancePanel(this);
        chart.setLayoutData(
            new GridData(
                SWT.FILL,
                SWT.FILL,
                false,
                false,
                2,
                1));
        
        // Row for the three figure sections, spanning both panel columns. The inner grid uses
        // three equal-width columns, and zero side margins keep its edges level with the rows
        // above.
        Composite sectionsComposite =
            widgetFactory.createComposite(
                this,
                SWT.NONE);
        GridLayout gridLayout = new GridLayout(3, true);
        gridLayout.marginWidth = 0;
        sectionsComposite.setLayout(gridLayout);
        sectionsComposite.setLayoutData(
            new GridData(
                SWT.FILL,
                SWT.CENTER,
                true,
                false,
                2,
                1));
        widgetFactory.paintBordersFor(sectionsComposite);
        
        // Each figure section holds a two-column composite of caption labels and right-aligned
        // value labels; setClient makes that composite the part the section shows while expanded.
        Section cashSection =
            widgetFactory.createSection(sectionsComposite, 256);
        cashSection.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        cashSection.setSize(630, 156);
        widgetFactory.paintBordersFor(cashSection);
        cashSection.setText(Messages.get("report.summary.cash.title"));
        cashSection.setExpanded(true);

        Composite cashComposite = widgetFactory.createComposite(cashSection, SWT.NONE);
        widgetFactory.paintBordersFor(cashComposite);
        cashSection.setClient(cashComposite);

        cashComposite.setLayout(new GridLayout(2, false));

        // Each caption is created immediately before its value label, so the pair fills one grid
        // row with the value in the right column; reversing the two calls would swap them.
        widgetFactory.createLabel(cashComposite, Messages.get("report.summary.cash.deposits"), SWT.NONE);
        depositsLabel = widgetFactory.createLabel(cashComposite, "0.00", SWT.NONE);
        depositsLabel.setLayoutData(
            new GridData(
                SWT.RIGHT,
                SWT.CENTER,
                true,
                false,
                1,
                1));

        widgetFactory.createLabel(cashComposite, Messages.get("report.summary.cash.withdrawals"), SWT.NONE);
        withdrawalsLabel = widgetFactory.createLabel(cashComposite, "0.00", SWT.NONE);
        withdrawalsLabel.setLayoutData(
            new GridData(
                SWT.RIGHT,
                SWT.CENTER,
                true,
                false,
                1,
                1));

        widgetFactory.createLabel(cashComposite, Messages.get("report.summary.cash.interestin"), SWT.NONE);
        interestInLabel = widgetFactory.createLabel(cashComposite, "0.00", SWT.NONE);
        interestInLabel.setLayoutData(
            new GridData(
                SWT.RIGHT,
                SWT.CENTER,
                true,
                false,
                1,
                1));

        widgetFactory.createLabel(cashComposite, Messages.get("report.summary.cash.interestout"), SWT.NONE);
        interestOutLabel = widgetFactory.createLabel(cashComposite, "0.00", SWT.NONE);
        interestOutLabel.setLayoutData(
            new GridData(
                SWT.RIGHT,
                SWT.CENTER,
                true,
                false,
                1,
                1));

        widgetFactory.createLabel(cashComposite, Messages.get("report.summary.cash.fees"), SWT.NONE);
        feesLabel = widgetFactory.createLabel(cashComposite, "0.00", SWT.NONE);
        feesLabel.setLayoutData(
            new GridData(
                SWT.RIGHT,
                SWT.CENTER,
                true,
                false,
                1,
                1));

        // The separator spans both columns and splits the itemised rows from the total row below
        // it.
        widgetFactory.createSeparator(cashComposite, SWT.HORIZONTAL).setLayoutData(
            new GridData(
                SWT.FILL,
                SWT.CENTER,
                false,
                false,
                2,
                1));

        widgetFactory.createLabel(cashComposite, Messages.get("report.summary.cash.total"), SWT.NONE);
        totalCashLabel = widgetFactory.createLabel(cashComposite, "0.00", SWT.NONE);
        totalCashLabel.setLayoutData(
            new GridData(
                SWT.RIGHT,
                SWT.CENTER,
                true,
                false,
                1,
                1));

        // Same pattern as the cash section: five distribution kinds, then a separator and a total.
        Section distributionsSection =
            widgetFactory.createSection(sectionsComposite, 256);
        distributionsSection.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        distributionsSection.setSize(198, 156);
        widgetFactory.paintBordersFor(distributionsSection);
        distributionsSection.setText(Messages.get("report.summary.distributions.title"));
        distributionsSection.setExpanded(true);

        Composite distributionsComposite = widgetFactory.createComposite(distributionsSection, SWT.NONE);
        widgetFactory.paintBordersFor(distributionsComposite);
        distributionsSection.setClient(distributionsComposite);

        distributionsComposite.setLayout(new GridLayout(2, false));

        widgetFactory.createLabel(distributionsComposite, Messages.get("report.summary.distributions.divs"), SWT.NONE);
        divsLabel = widgetFactory.createLabel(distributionsComposite, "64.34", SWT.NONE);
        divsLabel.setLayoutData(
            new GridData(
                SWT.RIGHT,
                SWT.CENTER,
                true,
                false,
                1,
                1));

        widgetFactory.createLabel(distributionsComposite, Messages.get("report.summary.distributions.redivs"), SWT.NONE);
        reinvestedDivsLabel = widgetFactory.createLabel(distributionsComposite, "0.45", SWT.NONE);
        reinvestedDivsLabel.setLayoutData(
            new GridData(
                SWT.RIGHT,
                SWT.CENTER,
                true,
                false,
                1,
                1));

        widgetFactory.createLabel(distributionsComposite, Messages.get("report.summary.distributions.capgains"), SWT.NONE);
        capGainsLabel = widgetFactory.createLabel(distributionsComposite, "0.00", SWT.NONE);
        capGainsLabel.setLayoutData(
            new GridData(
                SWT.RIGHT,
                SWT.CENTER,
                true,
                false,
                1,
                1));

        widgetFactory.createLabel(distributionsComposite, Messages.get("report.summary.distributions.recapgains"), SWT.NONE);
        reinvestedCapGainsLabel = widgetFactory.createLabel(distributionsComposite, "0.00", SWT.NONE);
        reinvestedCapGainsLabel.setLayoutData(
            new GridData(
                SWT.RIGHT,
                SWT.CENTER,
                true,
                false,
                1,
                1));

        widgetFactory.createLabel(distributionsComposite, Messages.get("report.summary.distributions.roc"), SWT.NONE);
        returnOfCapitalLabel = widgetFactory.createLabel(distributionsComposite, "0.00", SWT.NONE);
        returnOfCapitalLabel.setLayoutData(
            new GridData(
                SWT.RIGHT,
                SWT.CENTER,
                true,
                false,
                1,
                1));

        widgetFactory.createSeparator(distributionsComposite, SWT.HORIZONTAL).setLayoutData(
            new GridData(
                SWT.FILL,
                SWT.CENTER,
                false,
                false,
                2,
                1));

        widgetFactory.createLabel(distributionsComposite, Messages.get("report.summary.distributions.total"), SWT.NONE);
        distributionsTotalLabel = widgetFactory.createLabel(distributionsComposite, "64.79", SWT.NONE);
        distributionsTotalLabel.setLayoutData(
            new GridData(
                SWT.RIGHT,
                SWT.CENTER,
                true,
                false,
                1,
                1));

        // Unlike the other two sections, this one aligns to the top of its cell and has no
        // separator or total, only purchased and sold rows.
        Section purchasesSection =
            widgetFactory.createSection(sectionsComposite, 256);
        purchasesSection.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1));
        widgetFactory.paintBordersFor(purchasesSection);
        purchasesSection.setText(Messages.get("report.summary.purchases.title"));
        purchasesSection.setExpanded(true);

        Composite purchasesComposite = widgetFactory.createComposite(purchasesSection, SWT.NONE);
        widgetFactory.paintBordersFor(purchasesComposite);
        purchasesSection.setClient(purchasesComposite);

        purchasesComposite.setLayout(new GridLayout(2, false));

        widgetFactory.createLabel(purchasesComposite, Messages.get("report.summary.purchases.purchased"), SWT.NONE);
        purchasedLabel = widgetFactory.createLabel(purchasesComposite, "-5459.34", SWT.NONE);
        purchasedLabel.setLayoutData(
            new GridData(
                SWT.RIGHT,
                SWT.CENTER,
                true,
                false,
                1,
                1));

        widgetFactory.createLabel(purchasesComposite, Messages.get("report.summary.purchases.sold"), SWT.NONE);
        soldLabel = widgetFactory.createLabel(purchasesComposite, "6534.23", SWT.NONE);
        soldLabel.setLayoutData(
            new GridData(
                SWT.RIGHT,
                SWT.CENTER,
                true,
                false,
                1,
                1));

        // Two-column row spanning the panel, holding the start and end holdings previews side by
        // side.
        Composite previewComposite =
            widgetFactory.createComposite(
                this,
                SWT.NONE);
        GridLayout previewLayout = new GridLayout(2, false);
        previewLayout.marginWidth = 0;
        previewComposite.setLayout(previewLayout);
        previewComposite.setLayoutData(
            new GridData(
                SWT.FILL,
                SWT.TOP,
                true,
                false,
                2,
                1));
        widgetFactory.paintBordersFor(previewComposite);

		// The start and end sections both grab horizontal and vertical space, so spare width is
		// split between them; the start section's listener forwards expansion changes to
		// fireChanged.
		startSection = widgetFactory.createSection(
            previewComposite,
            258);
        startSection.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true, 1, 1));
        widgetFactory.paintBordersFor(startSection);
        startSection.setText(Messages.get("report.summary.preview.start.title"));
        startSection.setExpanded(true);
        startSection.addExpansionListener(new StartSectionListener(this));

        Composite startComposite = widgetFactory.createComposite(startSection, SWT.NONE);
        widgetFactory.paintBordersFor(startComposite);
        startSection.setClient(startComposite);

        // Single column with no margins, so the table fills the section client from edge to edge.
        GridLayout startCompositeLayout = new GridLayout(1, false);
        startCompositeLayout.marginWidth = 0;
        startCompositeLayout.marginHeight = 0;
        startComposite.setLayout(startCompositeLayout);

        // Beans.isDesignTime() is true inside a bean builder; skipping the table there leaves
        // startTable null in that mode.
        if (!Beans.isDesignTime()) {
            startTable = new HoldingsTreeComposite(startComposite, summaryColumns, false, sortColumn, sortOrder);
            startTable.setLayoutData(Layouts.createFullFillGridData());
            widgetFactory.paintBordersFor(startTable);
		}

		endSection = widgetFactory.createSection(previewComposite, 258);
        endSection.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true, 1, 1));
        widgetFactory.paintBordersFor(endSection);
        endSection.setText(Messages.get("report.summary.preview.end.title"));
        endSection.setExpanded(true);
        endSection.addExpansionListener(new EndSectionListener(this));

        Composite endComposite = widgetFactory.createComposite(endSection, SWT.NONE);
        widgetFactory.paintBordersFor(endComposite);
        endSection.setClient(endComposite);

        GridLayout endCompositeLayout = new GridLayout(1, false);
        endCompositeLayout.marginWidth = 0;
        endCompositeLayout.marginHeight = 0;
        endComposite.setLayout(endCompositeLayout);
        
        if (!Beans.isDesignTime()) {
        	// The end table adds the market change columns and uses the same symbol ascending sort
        	// as the start table.
        	endTable = new HoldingsTreeComposite(endComposite, summaryColumnsWithMarket, false, sortColumn, sortOrder);
        	endTable.setLayoutData(Layouts.createFullFillGridData());
        	widgetFactory.paintBordersFor(endTable);
        }

        // Transactions section spans both columns below the previews; like them, it forwards
        // expansion changes to fireChanged through its own listener.
        transactionsSection = widgetFactory.createSection(this, 258);
        transactionsSection.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true, 2, 1));
        widgetFactory.paintBordersFor(transactionsSection);
        transactionsSection.setText(Messages.get("report.summary.transactions.title"));
        transactionsSection.setExpanded(true);
        transactionsSection.addExpansionListener(new TransactionsSectionListener(this));

        Composite transactionsComposite = widgetFactory.createComposite(transactionsSection, SWT.NONE);
        widgetFactory.paintBordersFor(transactionsComposite);
        transactionsSection.setClient(transactionsComposite);

        GridLayout transactionsCompositeLayout = new GridLayout(1, false);
        transactionsCompositeLayout.marginWidth = 0;
        transactionsCompositeLayout.marginHeight = 0;
        transactionsComposite.setLayout(transactionsCompositeLayout);
        
        // Built only outside design time, like the holdings trees; transactionColumns supplies its
        // ten columns.
        if (!Beans.isDesignTime()) {
        	transactionsTable = new TransactionTable(transactionsComposite, transactionColumns, false);
        	transactionsTable.setLayoutData(Layouts.createFullFillGridData());
        	widgetFactory.paintBordersFor(transactionsTable);
        }

        // Two empty labels fill both cells of a last grid row; only the first one is created
        // through the toolkit.
        widgetFactory.createLabel(this, "");
        new Label(this, SWT.NONE);
    }

    /**
     * Called by the start, end and transactions section listeners on every expand or collapse;
     * asks the SummaryPage to resizeContent, and does nothing before setListener has supplied one.
     */
    protected void fireChanged() {
    	if (listener != null) {
    		listener.resizeContent();
    	}
    }

}
