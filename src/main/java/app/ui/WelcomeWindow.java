/*
 * Builds the getting-started window with a FormToolkit: a centred header with welcome text and
 * logo, a thin rule, a two-column body whose left section holds three action buttons and whose
 * right section holds help hyperlinks, a note row, and a footer with a start-up checkbox and a
 * close button. Each button or link hands its click to a small listener class built with this
 * window. The toolkit lives as long as the shell, whose dispose listener releases it, and the
 * window is centred on its parent once its size is known.
 */
package app.ui;

import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class WelcomeWindow extends MainWindow {
    /**
     * Creates every form-style widget in createContents; it holds display resources that its
     * dispose method releases, called from the shell's dispose listener.
     */
    private final FormToolkit widgetFactory;

    public WelcomeWindow(Shell shell) {
        super(UiHelper.resetIfDesignTime(shell));
        // Must be set before createContents runs, because every toolkit widget there is made from
        // it; it is bound to the default display.
        this.widgetFactory = new FormToolkit(Display.getDefault());
    }

    @Override
    protected Control createContents(Composite parent) {
        // This layout is read back and cast to GridLayout a few lines below, so it has to be
        // installed first.
        getShell().setLayout(new GridLayout(1, false));
        // Ties the toolkit's lifetime to the shell; each WelcomeWindow owns its own toolkit and
        // releases it when its shell goes away.
        getShell().addDisposeListener(new DisposeListener() {
            @Override
            public void widgetDisposed(DisposeEvent e) {
                widgetFactory.dispose();
            }
        });

        // The shell itself acts as the body composite and is also the control returned at the end.
        Composite bodyComposite = getShell();
        GridLayout bodyLayout = (GridLayout)bodyComposite.getLayout();
        // Zero spacing and margins let mainPanel fill the shell edge to edge; the visible padding
        // comes from mainPanel's own layout instead.
        bodyLayout.verticalSpacing = 0;
        bodyLayout.horizontalSpacing = 0;
        bodyLayout.marginWidth = 0;
        bodyLayout.marginHeight = 0;
        
        Composite mainPanel = widgetFactory.createComposite(bodyComposite, SWT.NONE);
        GridLayout gridLayout1 = new GridLayout(1, false);
        // 11-pixel side margins, 13-pixel top and bottom margins and 11 pixels between rows give
        // the inner padding, and FILL with both grabs lets the panel take all of the shell.
        gridLayout1.verticalSpacing = 11;
        gridLayout1.marginWidth = 11;
        gridLayout1.marginHeight = 13;
        gridLayout1.horizontalSpacing = 6;
        mainPanel.setLayout(gridLayout1);
        mainPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

        // paintBordersFor makes the toolkit draw flat borders for the composite's children marked
        // for it; the same call follows each toolkit composite built below.
        widgetFactory.paintBordersFor(mainPanel);
        
        // Centred and not grabbing vertical space, so any extra height goes to the body row
        // instead.
        Composite header = widgetFactory.createComposite(mainPanel, SWT.NONE);
        header.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));

        widgetFactory.paintBordersFor(header);
        
        // Two columns: the welcome label on the left, the logo label on the right.
        GridLayout gridLayoutHeader1 = new GridLayout(2, false);
        gridLayoutHeader1.marginHeight = 6;
        gridLayoutHeader1.horizontalSpacing = 10;
        header.setLayout(gridLayoutHeader1);

        Label mainHeaderLabel = widgetFactory.createLabel(header, Messages.get("welcome.welcome"), SWT.NONE);
        mainHeaderLabel.setFont(ImageLoader2.createFont("Lucida Grande", 14, SWT.NONE));
        mainHeaderLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, true, 1, 1));

        // Empty text; this label only carries the logo image.
        Label label = widgetFactory.createLabel(header, "", SWT.NONE);
        label.setImage(ThemeResources.getImage("logoIcon64"));

        // A form filling the width with a 2-pixel height hint serves as a thin rule between header
        // and body.
        Composite separator = widgetFactory.createForm(mainPanel);
        GridData separatorData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        separatorData.heightHint = 2;
        separator.setLayoutData(separatorData);

        widgetFactory.paintBordersFor(separator);

        // Equal column widths are on, so the first child created here (the add-data column) and
        // the second (the documentation column) share the width evenly, left then right.
        Composite bodyComposite2 = widgetFactory.createComposite(mainPanel, SWT.NONE);
        GridLayout gridLayoutBody2 = new GridLayout(2, true);
        gridLayoutBody2.marginWidth = 0;
        gridLayoutBody2.marginHeight = 0;
        bodyComposite2.setLayout(gridLayoutBody2);
        bodyComposite2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

        widgetFactory.paintBordersFor(bodyComposite2);
        
        // First child of the two-column body, so it takes the left column.
        Composite addDataComposite = widgetFactory.createComposite(bodyComposite2, SWT.NONE);
        addDataComposite.setLayout(new GridLayout(1, false));
        addDataComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

        widgetFactory.paintBordersFor(addDataComposite);
        
        Section addDataSection = widgetFactory.createSection(addDataComposite, 258);
        addDataSection.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

        widgetFactory.paintBordersFor(addDataSection);
        addDataSection.setText(Messages.get("welcome.lbl.adddata")); //$NON-NLS-1$
        addDataSection.setExpanded(true);
        
        // Set as the section's client, so this composite is what the section shows when expanded.
        Composite addDataComposite2 = widgetFactory.createComposite(addDataSection, SWT.NONE);
        addDataSection.setClient(addDataComposite2);

        GridLayout gridLayoutAddData2 = new GridLayout(1, false);
        // 20 pixels between rows spaces out the three action buttons.
        gridLayoutAddData2.verticalSpacing = 20;
        addDataComposite2.setLayout(gridLayoutAddData2);

        widgetFactory.paintBordersFor(addDataComposite2);
        // Each action button gets its own listener that starts the matching action; of the three,
        // only this one is given the default theme font.
        Button btnBrokerageImport = widgetFactory.createButton(addDataComposite2, Messages.get("welcome.button.brokerage"), SWT.NONE); //$NON-NLS-1$
        btnBrokerageImport.setFont(ThemeResources.getDefaultFont());
        btnBrokerageImport.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
        btnBrokerageImport.addSelectionListener(new BrokerageButtonListener(this));
        
        Button btnQifImport = widgetFactory.createButton(addDataComposite2, Messages.get("welcome.button.qif"), SWT.NONE); //$NON-NLS-1$
        btnQifImport.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
        btnQifImport.addSelectionListener(new QifImportListener(this));
        
        Button btnOpenWatchlist = widgetFactory.createButton(addDataComposite2, Messages.get("welcome.button.watchlist"), SWT.NONE); //$NON-NLS-1$
        btnOpenWatchlist.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
        btnOpenWatchlist.addSelectionListener(new WatchlistOpenListener(this));

        // Its parent is mainPanel, not the two-column body, so the note gets a full-width row
        // below the body and above the footer even though it is created between the two columns'
        // code.
        Composite laterNoteComp = widgetFactory.createComposite(mainPanel, SWT.NONE);
        laterNoteComp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        widgetFactory.paintBordersFor(laterNoteComp);
        laterNoteComp.setLayout(new GridLayout(1, false));
        final Label laterNoteLabel = widgetFactory.createLabel(laterNoteComp, "You can open this window later using the menu, Help -> Getting Started...", SWT.NONE); //$NON-NLS-1$
        laterNoteLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
        
        // Second child of the two-column body, so it takes the right column.
        Composite documentationComposite = widgetFactory.createComposite(bodyComposite2, SWT.NONE);
        documentationComposite.setLayout(new GridLayout(1, false));
        documentationComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

        widgetFactory.paintBordersFor(documentationComposite);
        
        Section documentationSection = widgetFactory.createSection(documentationComposite, 258);
        documentationSection.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

        widgetFactory.paintBordersFor(documentationSection);
        documentationSection.setText(Messages.get("welcome.lbl.documentation")); //$NON-NLS-1$
        documentationSection.setExpanded(true);
        
        Composite documentationComposite2 = widgetFactory.createComposite(documentationSection, SWT.NONE);
        widgetFactory.paintBordersFor(documentationComposite2);
        documentationSection.setClient(documentationComposite2);

        GridLayout gridLayoutDoc2 = new GridLayout(1, false);
        documentationComposite2.setLayout(gridLayoutDoc2);
        
        // All documentation links stack in this centred one-column composite in the order they are
        // created.
        Composite docLinksComp = widgetFactory.createComposite(documentationComposite2, SWT.NONE);
        docLinksComp.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
        widgetFactory.paintBordersFor(docLinksComp);
        docLinksComp.setLayout(new GridLayout(1, false));
        
        final Hyperlink introLink = widgetFactory.createHyperlink(docLinksComp, Messages.get("welcome.link.intro"), 524288);
		introLink.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        widgetFactory.paintBordersFor(introLink);
        introLink.addHyperlinkListener(new IntroLinkListener(this));
		
        final Hyperlink symbolExLink = widgetFactory.createHyperlink(docLinksComp, Messages.get("welcome.link.symbols"), 0);
        widgetFactory.paintBordersFor(symbolExLink);
		symbolExLink.addHyperlinkListener(new TickerSymbolsHelpHandler(this));

		final Hyperlink configColumnsLink = widgetFactory.createHyperlink(docLinksComp, Messages.get("welcome.link.configcolumns"), 0);
        widgetFactory.paintBordersFor(configColumnsLink);
		configColumnsLink.addHyperlinkListener(new ConfiguringColumnsHelpHandler(this));
		
        // Empty labels act as vertical spacers between link groups.
        widgetFactory.createLabel(docLinksComp, "", 0);
        
        final Hyperlink usersGuideLink = widgetFactory.createHyperlink(docLinksComp, Messages.get("welcome.link.usersguide"), 524288);
        usersGuideLink.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
        widgetFactory.paintBordersFor(usersGuideLink);
        usersGuideLink.setFont(ThemeResources.getDefaultFont());
        usersGuideLink.addHyperlinkListener(new UsersGuideHelpHandler(this));

        widgetFactory.createLabel(docLinksComp, "", 0);
        
    	// Heading for the per-market links that follow, each indented 15 pixels under it.
    	widgetFactory.createLabel(docLinksComp, Messages.get("welcome.lbl.portfoliosetup"), 0);
        
        // Each market link repeats one pattern: an image hyperlink with a flag image and text from
        // Messages, left-aligned and indented 15 pixels, with its own listener; the UK, Australian
        // and European links below follow it.
        final ImageHyperlink caFlagLink2 = widgetFactory.createImageHyperlink(docLinksComp, 0);
    	final GridData caFlagLinkData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    	caFlagLinkData.horizontalIndent = 15;
		caFlagLink2.setLayoutData(caFlagLinkData);
        caFlagLink2.setImage(ThemeResources.getImage("caFlag"));
        widgetFactory.paintBordersFor(caFlagLink2);
        caFlagLink2.setText(Messages.get("welcome.link.ca"));
        caFlagLink2.addHyperlinkListener(new CanadianStocksHelpHandler(this));
        
        final ImageHyperlink ukFlagLink = widgetFactory.createImageHyperlink(docLinksComp, 0);
    	final GridData ukFlagLinkData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    	ukFlagLinkData.horizontalIndent = 15;
		ukFlagLink.setLayoutData(ukFlagLinkData);
        ukFlagLink.setImage(ThemeResources.getImage("ukFlag"));
        widgetFactory.paintBordersFor(ukFlagLink);
        ukFlagLink.setText(Messages.get("welcome.link.uk"));
        ukFlagLink.addHyperlinkListener(new UkStocksHelpHandler(this));
        
        final ImageHyperlink auFlagLink = widgetFactory.createImageHyperlink(docLinksComp, 0);
    	final GridData auFlagLinkData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    	auFlagLinkData.horizontalIndent = 15;
		auFlagLink.setLayoutData(auFlagLinkData);
        auFlagLink.setImage(ThemeResources.getImage("auFlag"));
        widgetFactory.paintBordersFor(auFlagLink);
        auFlagLink.setText(Messages.get("welcome.link.au"));
        auFlagLink.addHyperlinkListener(new AuLinkListener(this));
        
        final ImageHyperlink eurFlagLink = widgetFactory.createImageHyperlink(docLinksComp, 0);
    	final GridData eurFlagLinkData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    	eurFlagLinkData.horizontalIndent = 15;
		eurFlagLink.setLayoutData(eurFlagLinkData);
        eurFlagLink.setImage(ThemeResources.getImage("eurFlag"));
        widgetFactory.paintBordersFor(eurFlagLink);
        eurFlagLink.setText(Messages.get("welcome.link.eur"));
        eurFlagLink.addHyperlinkListener(new EurLinkListener(this));
        
        // The last market entry is a plain text hyperlink with the same 15-pixel indent but no
        // image.
        final Hyperlink otherLink = widgetFactory.createHyperlink(docLinksComp, Messages.get("welcome.link.other"), 0);
        final GridData otherLinkData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        otherLinkData.horizontalIndent = 15;
        otherLink.setLayoutData(otherLinkData);
        widgetFactory.paintBordersFor(otherLink);
        otherLink.addHyperlinkListener(new OtherLinkListener(this));
        
        // Built as a plain Composite and then adapted, so the toolkit applies its colours just as
        // it does to widgets it creates itself.
        Composite footer = new Composite(mainPanel, SWT.NONE);
        footer.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        widgetFactory.adapt(footer);
        widgetFactory.paintBordersFor(footer);
        
        // Two columns: the checkbox grabs the spare width on the left, pushing the close button to
        // the right edge.
        footer.setLayout(new GridLayout(2, false));
        
        Button showWelcomeCheck = new Button(footer, SWT.CHECK);
        showWelcomeCheck.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
        // The preference value is cast to Boolean and unboxed, so it must be a non-null Boolean;
        // this keeps the box in step with what ShowWelcomeListener stores.
        showWelcomeCheck.setSelection((Boolean)PrefUtil.getPref(ServiceKey.APP_SHOW_WELCOME_WINDOW).getValue());
        showWelcomeCheck.setBounds(0, 0, 95, 20);
        // The checkbox was made with the plain Button constructor, so adapting it with focus and
        // keyboard tracking gives it the toolkit's colours.
        widgetFactory.adapt(showWelcomeCheck, true, true);
        showWelcomeCheck.setText("Show this window when StockMarketEye starts.");
        // The listener is given the checkbox itself so it can read the new selection on each
        // toggle.
        showWelcomeCheck.addSelectionListener(new ShowWelcomeListener(this, showWelcomeCheck));

        Button closeButton = widgetFactory.createButton(footer, Messages.get("general.close"), SWT.NONE); //$NON-NLS-1$
        closeButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        closeButton.setSize(40, 25);
        closeButton.addSelectionListener(new CloseWelcomeListener(this)); 
        
        // forceFocus is called on three controls in turn; the shell's call comes last.
        docLinksComp.forceFocus();
        btnBrokerageImport.forceFocus();
        bodyComposite.forceFocus();
        // Returning the shell rather than mainPanel makes the whole shell the contents control.
        return bodyComposite;
    }
    
    @Override
    protected void initializeBounds() {
        super.initializeBounds();
        // Runs after the superclass sizing, so the window opens centred on its parent.
        UiUtils.centerOnParent(getShell());
    }

    @Override
	protected void configureShell(Shell newShell) {
		// super runs first, so the title and logo images set next replace any it sets.
		super.configureShell(newShell);
		newShell.setText(Messages.get("welcome.title"));
        newShell.setImages(ThemeResources.getLogoImages());
	}
}
