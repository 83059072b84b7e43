/*
 * Builds a four-tab preferences form out of SWT widgets and stores every interactive widget in the
 * inherited registry under a ServiceKey, so other code reaches preference controls through
 * getWidget rather than through fields. createContents drives construction: each create*Tab method
 * builds a panel as a child of the shared TabFolder and hands it to addTab, which appends a tab.
 * Only the password stack keeps its own fields, because updatePasswordPanel switches directly
 * between its two panels. updatePasswordPanel and setBackupControlsEnabled depend on widgets made
 * during createContents, so they must be called after it.
 */
package app.ui;

import com.norlanix.base.Currency;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tabbed panel holding the application preference widgets.
 */
public class PreferencesPanel extends WidgetRegistry {

    Logger log = LoggerFactory.getLogger(PreferencesPanel.class);
    /**
     * Parent of the two password panels; after a page switch, this is the composite that must be
     * laid out again.
     */
    private Composite stackHost;
    /**
     * Its topControl decides which password panel is visible; it starts null, so neither panel
     * shows until updatePasswordPanel picks one.
     */
    private StackLayout stackLayout;
    /**
     * Page shown when updatePasswordPanel gets true; it holds the disable button.
     */
    private Composite enabledPanel;
    /**
     * Page shown when updatePasswordPanel gets false; it holds the enable button.
     */
    private Composite disabledPanel;

    /**
     * Builds all four tabs inside one TabFolder. Tabs appear in the order their create methods are
     * called here (General, Visuals, Network, Advanced), not the order the methods are declared.
     * Each widget a caller needs is registered with putWidget under its ServiceKey; plain captions
     * and layout composites are not.
     */
    public void createContents(final Composite parent2) {

        // The folder fills the parent in both directions; every tab panel is created as its child,
        // as addTab's setControl requires.
        final TabFolder tabFolder = new TabFolder(parent2, SWT.NONE);
        tabFolder.setLayoutData(Layouts.createFullFillGridData());

        createGeneralTab(tabFolder);
        createVisualsTab(tabFolder);
        createNetworkTab(tabFolder);
        createAdvancedTab(tabFolder);

        // Sizes the folder from its preferred size once all four panels exist; packing earlier
        // would size it for fewer panels.
        tabFolder.pack();

        // Registered last, so getTabFolder finds the folder only after every tab has been built.
        putWidget(ServiceKey.DLG_PREF_TABS, tabFolder);
    }

    public TabFolder getTabFolder() {
        // Casts the entry stored under DLG_PREF_TABS by createContents; the key holds the
        // TabFolder itself, not a single tab.
        return (TabFolder) getWidget(ServiceKey.DLG_PREF_TABS);
    }

    /**
     * Create the tab that contains preference settings related to visuals.
     * 
     * @param tabFolder
     */
    protected void createVisualsTab(TabFolder tabFolder) {

        // Every group below stacks vertically in this panel's plain layout; the panel only becomes
        // reachable as the Visuals tab through addTab at the end of this method.
        final Composite visualsPanel = new Composite(tabFolder, SWT.NONE);
        visualsPanel.setLayout(Layouts.createPlainLayout());
        visualsPanel.setLayoutData(Layouts.createFillGridData());

        final Group datesNumberGroup = new Group(visualsPanel, SWT.NONE);
        datesNumberGroup.setLayout(Layouts.createPlainLayout());
        datesNumberGroup.setLayoutData(Layouts.createFillGridData());
        datesNumberGroup.setText("Dates and Numbers");
        datesNumberGroup.setFont(ThemeResources.getDefaultFont());

        // Date format widgets.
        final Composite dateFormatLayout = new Composite(datesNumberGroup, SWT.NONE);
        // Each format row gets its own two-column composite without margins: caption in the first
        // column, combo right-aligned in the second.
        dateFormatLayout.setLayout(Layouts.createNoMarginLayout(2));
        dateFormatLayout.setLayoutData(Layouts.createFillGridData());

        final Label dateFormatLabel = new Label(dateFormatLayout, SWT.NONE);
        dateFormatLabel.setText("Date format:");

        final Combo dateFormatCombo = new Combo(dateFormatLayout, SWT.READ_ONLY);
        // READ_ONLY means the user cannot type; the combo's text is always one of the samples
        // ValueFormatter supplies.
        dateFormatCombo.setItems(ValueFormatter.sampleDateStrings());
        dateFormatCombo.setToolTipText("Set the format used to display dates in StockMarketEye.");
        dateFormatCombo.setLayoutData(Layouts.createRightGridData());
        putWidget(ServiceKey.DLG_PREF_DATE_FORMAT_COMBO, dateFormatCombo);

        // Price and amount format widgets.
        final Composite valuePriceFormatLayout = new Composite(datesNumberGroup, SWT.NONE);
        valuePriceFormatLayout.setLayout(Layouts.createNoMarginLayout(2));
        valuePriceFormatLayout.setLayoutData(Layouts.createFillGridData());

        final Label priceFormatLabel = new Label(valuePriceFormatLayout, SWT.NONE);
        priceFormatLabel.setText("Prices and Amounts format:");

        final Combo priceFormatCombo = new Combo(valuePriceFormatLayout, SWT.READ_ONLY);
        // Decimal samples for prices and amounts; the shares row uses integer samples and the
        // percent row percent samples, so each combo offers only its own kind of format.
        priceFormatCombo.setItems(ValueFormatter.sampleDecimals());
        priceFormatCombo.setToolTipText("Set the format of price and amount values displayed in Watchlists and Portfolios.");
        priceFormatCombo.setLayoutData(Layouts.createRightGridData());
        putWidget(ServiceKey.DLG_PREF_DECIMAL_FORMAT_COMBO, priceFormatCombo);

        // Share format widgets
        final Composite shareFormatLayout = new Composite(datesNumberGroup, SWT.NONE);
        shareFormatLayout.setLayout(Layouts.createNoMarginLayout(2));
        shareFormatLayout.setLayoutData(Layouts.createFillGridData());

        final Label shareFormatLabel = new Label(shareFormatLayout, SWT.NONE);
        shareFormatLabel.setText("Shares format:");

        final Combo shareFormatCombo = new Combo(shareFormatLayout, SWT.READ_ONLY);
        shareFormatCombo.setItems(ValueFormatter.sampleIntegers());
        shareFormatCombo.setToolTipText("Set the format of values representing the number of shares.");
        shareFormatCombo.setLayoutData(Layouts.createRightGridData());
        putWidget(ServiceKey.DLG_PREF_SHARE_FORMAT_COMBO, shareFormatCombo);

        // Percentage value format
        final Composite percentFormatLayout = new Composite(datesNumberGroup, SWT.NONE);
        percentFormatLayout.setLayout(Layouts.createNoMarginLayout(2));
        percentFormatLayout.setLayoutData(Layouts.createFillGridData());

        final Label percentFormatLabel = new Label(percentFormatLayout, SWT.NONE);
        percentFormatLabel.setText("Percentage values format:");

        final Combo percentFormatCombo = new Combo(percentFormatLayout, SWT.READ_ONLY);
        percentFormatCombo.setItems(ValueFormatter.samplePercents());
        percentFormatCombo.setToolTipText("Set the format of percentage values displayed in Watchlists and Portfolios.");
        percentFormatCombo.setLayoutData(Layouts.createRightGridData());
        putWidget(ServiceKey.DLG_PREF_PERCENT_FORMAT_COMBO, percentFormatCombo);

        // Currency value format
        final Composite currencyFormatLayout = new Composite(datesNumberGroup, SWT.NONE);
        currencyFormatLayout.setLayout(Layouts.createNoMarginLayout(2));
        currencyFormatLayout.setLayoutData(Layouts.createFillGridData());

        final Label currencyFormatLabel = new Label(currencyFormatLayout, SWT.NONE);
        currencyFormatLabel.setText("Currency values format:");

        final Combo currencyFormatCombo = new Combo(currencyFormatLayout, SWT.READ_ONLY);
        // Currency samples are always rendered with the USD constant as the example currency,
        // whichever currency is chosen on the General tab.
        currencyFormatCombo.setItems(ValueFormatter.sampleCurrencies(Currency.USD));
        currencyFormatCombo.setToolTipText("Set the format of currency values displayed in Watchlists and Portfolios.");
        currencyFormatCombo.setLayoutData(Layouts.createRightGridData());
        putWidget(ServiceKey.DLG_PREF_CURRENCY_FORMAT_COMBO, currencyFormatCombo);

        // Placed directly in the group rather than in a two-column row composite, so it sits on
        // its own line below the five format rows.
        final Button thousandsSeparatorBtn = new Button(datesNumberGroup, SWT.CHECK);
        thousandsSeparatorBtn.setText("Display the thousands separator.");
        thousandsSeparatorBtn.setToolTipText("When checked, all numbers greater than 999 will display the thousands separator.");
        putWidget(ServiceKey.DLG_PREF_ENABLE_THOUSANDS_SEP_BTN, thousandsSeparatorBtn);

        // Interface settings.
        final Group interfaceGroup = new Group(visualsPanel, SWT.NONE);
        interfaceGroup.setLayout(Layouts.createPlainLayout());
        interfaceGroup.setLayoutData(Layouts.createFillGridData());
        interfaceGroup.setText("Interface Settings");
        interfaceGroup.setFont(ThemeResources.getDefaultFont());

        final Button enableFolderColumnsBtn = new Button(interfaceGroup, SWT.CHECK);
        enableFolderColumnsBtn.setText("Show 'Today' and 'Overall' columns in Folder's list.  (restart required).");
        enableFolderColumnsBtn.setToolTipText("When checked, the 'Today' and 'Overall' columns will be displayed in the Folder's list on the left-hand side of the window. Changes to this setting will take effect after restarting StockMarketEye.");
        putWidget(ServiceKey.DLG_PREF_SHOW_FOLDERS_CHANGE_COLS_BTN, enableFolderColumnsBtn);

        final Button showToolbarTextBtn = new Button(interfaceGroup, SWT.CHECK);
        showToolbarTextBtn.setText("Show Text and Icon in Watchlist and Portfolio toolbars.  (restart required).");
        showToolbarTextBtn.setToolTipText("When checked, both text and icon will be shown in the toolbars. When unchecked, only the icon will be shown. Changes to this setting will take effect after restarting StockMarketEye.");
        putWidget(ServiceKey.DLG_PREF_SHOW_TOOLBAR_TEXT_BTN, showToolbarTextBtn);

        // Show tooltips in Watchlists and Portfolios
        final Button showWlPfTooltipsBtn = new Button(interfaceGroup, SWT.CHECK);
        showWlPfTooltipsBtn.setText("Show symbol details tooltips in Watchlist and Portfolios.");
        showWlPfTooltipsBtn.setToolTipText("When checked, a small tooltip window will appear when the cursor stops over an item in Watchlists and Portfolios.");
        putWidget(ServiceKey.DLG_PREF_ENABLE_TOOLTIP_WL_PF_BTN, showWlPfTooltipsBtn);

        // Enable or disable desktop notifications when an alert is raised.
        final Button enableNotificationsBtn = new Button(interfaceGroup, SWT.CHECK);
        enableNotificationsBtn.setText("Display desktop notifications when an alert is raised.");
        enableNotificationsBtn.setToolTipText("When checked and an alert is raised, a notification will be displayed on your desktop if you have the appropriate 3rd party software installed.");
        putWidget(ServiceKey.DLG_PREF_ENABLE_NOTIFICATIONS_BTN, enableNotificationsBtn);

        // Sets user interface fonts bigger on Mac OS X
        if (UiUtils.isMac()) {
            // Created and registered only on a Mac, so on other platforms
            // DLG_PREF_ENABLE_MACOSX_BIG_FONTS_BTN has no widget behind it and code reading that
            // key must allow for that.
            final Button enableMacosxBigFontsBtn = new Button(interfaceGroup, SWT.CHECK);
            enableMacosxBigFontsBtn.setText("Use larger fonts on Mac OS X  (restart required).");
            enableMacosxBigFontsBtn.setToolTipText("Use larger fonts on Mac OS X. Changes to this setting will take effect after restarting StockMarketEye.");
            putWidget(ServiceKey.DLG_PREF_ENABLE_MACOSX_BIG_FONTS_BTN, enableMacosxBigFontsBtn);
        }

        // Font Settings
        final Group fontSettingsGroup = new Group(visualsPanel, SWT.NONE);
        // Three columns: the example label takes the whole first row, then the reset button, the
        // size caption and the size combo share the second row.
        fontSettingsGroup.setLayout(Layouts.createPlainLayout(3));
        fontSettingsGroup.setLayoutData(Layouts.createFillGridData());
        fontSettingsGroup.setText("Portfolio / Watchlist Fonts");
        fontSettingsGroup.setFont(ThemeResources.getDefaultFont());

        final Label fontSizeExampleLabel = new Label(fontSettingsGroup, SWT.NONE);
        fontSizeExampleLabel.setText("Actual text size in Portfolio and Watchlist tables.");
        GridData gridData01 = Layouts.createFillGridData();
        // A span of 3 makes the example label fill row one, which pushes the next three widgets
        // onto row two.
        gridData01.horizontalSpan = 3;
        fontSizeExampleLabel.setLayoutData(gridData01);
        // Registered, unlike the other captions in this tab, so code outside this class can reach
        // the example text.
        putWidget(ServiceKey.DLG_PREF_FONT_EXAMPLE_LBL, fontSizeExampleLabel);

        final Button resetFontBtn = new Button(fontSettingsGroup, SWT.PUSH);
        resetFontBtn.setText("Reset to default");
        GridData gridData02 = Layouts.createLeftGridData();
        // With horizontal grab off, the reset button keeps its own width at the left of row two.
        gridData02.grabExcessHorizontalSpace = false;
        resetFontBtn.setLayoutData(gridData02);
        putWidget(ServiceKey.DLG_PREF_FONT_RESET_BTN, resetFontBtn);

        final Label spacerLabel = new Label(fontSettingsGroup, SWT.NONE);
        spacerLabel.setText("Font size:");
        GridData gridData03 = Layouts.createRightGridData();
        // This caption grabs the spare width of row two and is right-aligned, so "Font size:" ends
        // up right next to the combo at the right edge.
        gridData03.grabExcessHorizontalSpace = true;
        spacerLabel.setLayoutData(gridData03);

        final Combo fontSizeCombo = new Combo(fontSettingsGroup, SWT.READ_ONLY);
        // Sizes 6 through 32, one per entry, 27 items; index 0 is "6", so index i stands for size
        // i + 6, e.g. index 4 is "10".
        fontSizeCombo.setItems(new String[] { "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16",
            "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32"});
        GridData gridData04 = Layouts.createRightGridData();
        gridData04.grabExcessHorizontalSpace = false;
        fontSizeCombo.setLayoutData(gridData04);
        // No item is selected here, so the combo starts empty and getSelectionIndex returns -1
        // until a size is selected elsewhere.
        putWidget(ServiceKey.DLG_PREF_FONT_SELECT_CMB, fontSizeCombo);

        // Appended after General because createContents calls createGeneralTab first.
        addTab(tabFolder, "Visuals", ThemeResources.getImage("visualsPrefsIcon"), visualsPanel);
    }

    /**
     * Create the tab that contains preference settings related to advanced options.
     * 
     * @param tabFolder
     */
    protected void createAdvancedTab(final TabFolder tabFolder) {

        // Root of the Advanced tab; its groups and the final debug checkbox stack vertically in
        // the plain layout.
        final Composite advancedPanel = new Composite(tabFolder, SWT.NONE);
        advancedPanel.setLayout(Layouts.createPlainLayout());
        advancedPanel.setLayoutData(Layouts.createFillGridData());

        // Historical Price Data
        final Group historicalPriceDataGroup = new Group(advancedPanel, SWT.NONE);
        historicalPriceDataGroup.setLayout(Layouts.createPlainLayout());
        historicalPriceDataGroup.setLayoutData(Layouts.createFillGridData());
        historicalPriceDataGroup.setText("Historical Price Data");
        historicalPriceDataGroup.setFont(ThemeResources.getDefaultFont());

        final Button downloadAllOnStartupBtn = new Button(historicalPriceDataGroup, SWT.CHECK);
        downloadAllOnStartupBtn.setText("Update historical price data for all symbols at startup.");
        putWidget(ServiceKey.DLG_PREF_UPDATE_HIST_ALL_ON_START_BTN, downloadAllOnStartupBtn);

        final Button downloadAfterImportBtn = new Button(historicalPriceDataGroup, SWT.CHECK);
        downloadAfterImportBtn.setText("Update historical price data for new symbols after import.");
        putWidget(ServiceKey.DLG_PREF_UPDATE_HIST_IMPORT_SYMS_BTN, downloadAfterImportBtn);

        // SWT.NONE yields a plain push button; unlike the two checkboxes above, it holds no on/off
        // state.
        final Button downloadAllBtn = new Button(historicalPriceDataGroup, SWT.NONE);
        downloadAllBtn.setText("Update All Symbols Now");
        putWidget(ServiceKey.DLG_PREF_UPDATE_HIST_ALL_SYMS_BTN, downloadAllBtn);

        // Separator
        final Label separatorLbl = new Label(historicalPriceDataGroup, SWT.SEPARATOR | SWT.HORIZONTAL);
        // A SEPARATOR label draws a horizontal rule; fill grid data stretches it across the group
        // between the update controls and the purge section.
        GridData separatorGridData = Layouts.createFillGridData();
        separatorLbl.setLayoutData(separatorGridData);

        final Label purgeHistoricalLabel = new Label(historicalPriceDataGroup, SWT.WRAP);
        purgeHistoricalLabel.setText("Click the button labeled 'Purge All Historical Price Data' to remove all saved historical price "
                                     + "data. The next time StockMarketEye shows the stock's chart, new data will be downloaded.\n\n"
                                     + "Use this if you see inconsistencies in the chart data. You can also use\n"
                                     + "Chart Options -> Advanced -> Reload Chart Data to reload individual charts.");
        GridData purgeHistoricalGD = Layouts.createFillGridData();
        // A wrapping label needs a width hint, or its preferred width is the whole text on one
        // line and the dialog widens; 400 makes the paragraph wrap at that width, besides the
        // explicit line breaks in the text.
        purgeHistoricalGD.widthHint = 400;
        purgeHistoricalLabel.setLayoutData(purgeHistoricalGD);

        final Composite removePanel = new Composite(historicalPriceDataGroup, SWT.NONE);
        // Two columns put the purge-data and purge-unknown buttons side by side in one row.
        removePanel.setLayout(Layouts.createNoMarginLayout(2));
        removePanel.setLayoutData(Layouts.createFillGridData());

        final Button removeAllDataBtn = new Button(removePanel, SWT.NONE);
        removeAllDataBtn.setText("Purge All Historical Price Data");
        removeAllDataBtn.setToolTipText("Remove all saved historical price data.");
        putWidget(ServiceKey.DLG_PREF_REMOVE_PRICE_DATA_BTN, removeAllDataBtn);

        final Button removeUnknownBtn = new Button(removePanel, SWT.NONE);
        removeUnknownBtn.setText("Purge Unknown Symbols List");
        removeUnknownBtn.setToolTipText("Clear all symbols from the list of symbols that are known "
                                        + "to not have historical data available.");
        // Right-aligned, so the second purge button sits at the far right of the row while the
        // first stays at the left.
        removeUnknownBtn.setLayoutData(Layouts.createRightGridData());
        putWidget(ServiceKey.DLG_PREF_REMOVE_UNKNOWN_DATA_BTN, removeUnknownBtn);

        // Automatic backup settings
        final Group backupsGroup = new Group(advancedPanel, SWT.NONE);
        backupsGroup.setLayout(Layouts.createPlainLayout());
        backupsGroup.setLayoutData(Layouts.createFillGridData());
        backupsGroup.setText("Automatic Backup");
        backupsGroup.setFont(ThemeResources.getDefaultFont());

        final Button autoBackupBtn = new Button(backupsGroup, SWT.CHECK);
        autoBackupBtn.setText("Automatically create backup files.");
        autoBackupBtn.setToolTipText("When checked, StockMarketEye will automatically create backup files of the StockMarketEye data. See the User's Guide for more details.");
        putWidget(ServiceKey.DLG_PREF_AUTO_BACKUPS_BTN, autoBackupBtn);

        final Composite autoBackupLblComp = new Composite(backupsGroup, SWT.NONE);
        // Tight two-column layout indented 20 pixels past its default left margin so the combo and
        // its caption sit under the checkbox above, with 5 pixels between them.
        GridLayout gl = Layouts.createTightLayout(2);
        gl.marginLeft += 20;
        gl.horizontalSpacing = 5;
        autoBackupLblComp.setLayout(gl);
        autoBackupLblComp.setLayoutData(Layouts.createFillGridData());

        final Combo autoBackupCombo = new Combo(autoBackupLblComp, SWT.READ_ONLY);
        autoBackupCombo.setItems(new String[] { "5", "10", "30", "50", "100", "200", "500" });
        // Selecting index 0 ("5") means the combo never starts empty; a later select call replaces
        // this choice.
        autoBackupCombo.select(0);
        putWidget(ServiceKey.DLG_PREF_AUTO_BACKUPS_COMBO, autoBackupCombo);

        final Label autoBackupLbl = new Label(autoBackupLblComp, SWT.NONE);
        autoBackupLbl.setText("Maximum number of backup files to keep.");
        // The caption is registered, unlike most labels, because setBackupControlsEnabled greys it
        // out together with the combo.
        putWidget(ServiceKey.DLG_PREF_AUTO_BACKUPS_LBL, autoBackupLbl);

        // Update check / anonymous stats.
        final Group updtGroup = new Group(advancedPanel, SWT.NONE);
        updtGroup.setLayout(Layouts.createPlainLayout());
        updtGroup.setLayoutData(Layouts.createFillGridData());
        // Texts in this group come from Messages keys instead of literals, so they follow the
        // message bundle.
        updtGroup.setText(Messages.get("prefs.adv.updatecheck"));
        updtGroup.setFont(ThemeResources.getDefaultFont());
        
        final Button updtBtn = new Button(updtGroup, SWT.CHECK);
        updtBtn.setText(Messages.get("prefs.adv.updatecheck.option"));
        updtBtn.setToolTipText(Messages.get("prefs.adv.updatecheck.option.tt"));
        putWidget(ServiceKey.DLG_PREF_UPDATE_CHECK_BTN, updtBtn);

        // When UiUtils.isMacStandalone() is true, the same group and checkbox are relabelled with
        // the anonymous-statistics texts after the defaults are set; the widget stays registered
        // under DLG_PREF_UPDATE_CHECK_BTN, so that key's meaning depends on the platform.
        if (UiUtils.isMacStandalone()) {
            updtGroup.setText(Messages.get("prefs.adv.anonstats"));
            updtBtn.setText(Messages.get("prefs.adv.anonstats.option"));
            updtBtn.setToolTipText(Messages.get("prefs.adv.anonstats.option.tt"));
        }

        // Logging Enable/Disable
        final Button enableDebugLogBtn = new Button(advancedPanel, SWT.CHECK);
        // Added straight to advancedPanel, outside any group, so it appears below the last group.
        enableDebugLogBtn.setText("Enable debugging information in the StockMarketEye log file. (Restart required)");
        enableDebugLogBtn.setToolTipText("When checked, StockMarketEye will write extensive usage information into the log file. You only should only enable this if directed by the StockMarketEye support staff.");
        putWidget(ServiceKey.DLG_PREF_ENABLE_DEBUG_BTN, enableDebugLogBtn);

        // Added last, matching the createContents call order.
        addTab(tabFolder, "Advanced", ThemeResources.getImage("advancedPrefsIcon"), advancedPanel);
    }

    /**
     * Create the general tab that contains general preferences settings of StockMarketEye.
     * 
     * @param tabFolder
     */
    protected void createGeneralTab(TabFolder tabFolder) {

        // Root of the General tab; it holds the currency, functional and password groups in that
        // order.
        final Composite generalPanel = new Composite(tabFolder, SWT.NONE);
        generalPanel.setLayout(Layouts.createPlainLayout());
        generalPanel.setLayoutData(Layouts.createFillGridData());

        // Currency settings
        final Group currencyGroup = new Group(generalPanel, SWT.NONE);
        currencyGroup.setLayout(Layouts.createPlainLayout());
        currencyGroup.setLayoutData(Layouts.createFillGridData());
        currencyGroup.setText("Currency Settings");
        currencyGroup.setFont(ThemeResources.getDefaultFont());

        final Composite currencyLayout = new Composite(currencyGroup, SWT.NONE);
        // Three columns: caption taking the spare width, the current currency code, then its
        // Choose button; the two rows cover the totals currency and the default portfolio
        // currency.
        currencyLayout.setLayout(Layouts.createNoMarginLayout(3));
        currencyLayout.setLayoutData(Layouts.createFillGridData());

        final Label currencyLbl = new Label(currencyLayout, SWT.NONE);
        currencyLbl.setText("Currency for 'Portfolio Totals' view.");
        currencyLbl.setLayoutData(Layouts.createFillGridData());

        final Label currencyAbrevLbl = new Label(currencyLayout, SWT.NONE);
        // The code label starts as USD and is registered, so the displayed code can be replaced
        // through the registry.
        currencyAbrevLbl.setText("USD");
        currencyAbrevLbl.setLayoutData(Layouts.createRightGridData());
        putWidget(ServiceKey.DLG_PREF_CURRENCY_LBL, currencyAbrevLbl);

        final Button currencyBtn = new Button(currencyLayout, SWT.PUSH | SWT.FLAT);
        currencyBtn.setText("Choose...");
        currencyBtn.setLayoutData(Layouts.createRightGridData());
        putWidget(ServiceKey.DLG_PREF_CURRENCY_BTN, currencyBtn);

        final Label defaultPortfolioCurrencyLbl = new Label(currencyLayout, SWT.NONE);
        defaultPortfolioCurrencyLbl.setText("Default initial currency for Portfolios.");
        defaultPortfolioCurrencyLbl.setLayoutData(Layouts.createFillGridData());

        final Label defaultPortfolioCurrencyAbrevLbl = new Label(currencyLayout, SWT.NONE);
        defaultPortfolioCurrencyAbrevLbl.setText("USD");
        defaultPortfolioCurrencyAbrevLbl.setLayoutData(Layouts.createRightGridData());
        // Same form as the first row but under the PF keys, so the two currencies are shown and
        // chosen independently.
        putWidget(ServiceKey.DLG_PREF_CURRENCY_PF_LBL, defaultPortfolioCurrencyAbrevLbl);

        final Button defaultPortfolioCurrencyBtn = new Button(currencyLayout, SWT.PUSH | SWT.FLAT);
        defaultPortfolioCurrencyBtn.setText("Choose...");
        defaultPortfolioCurrencyBtn.setLayoutData(Layouts.createRightGridData());
        putWidget(ServiceKey.DLG_PREF_CURRENCY_PF_BTN, defaultPortfolioCurrencyBtn);

        // Functional Settings
        final Group functionalGroup = new Group(generalPanel, SWT.NONE);
        functionalGroup.setLayout(Layouts.createPlainLayout());
        functionalGroup.setLayoutData(Layouts.createFillGridData());
        functionalGroup.setText("Functional Settings");
        functionalGroup.setFont(ThemeResources.getDefaultFont());

        final Button enableContinousSortingBtn = new Button(functionalGroup, SWT.CHECK);
        enableContinousSortingBtn.setText("Re-sort Watchlists and Portfolios after updating their current quotes.");
        enableContinousSortingBtn.setToolTipText("When checked, Watchlist and Portfolios will be re-sorted every time new quotes are received. When not checked, Watchlists and Portfolios will only be sorted after quotes are received the first time.");
        putWidget(ServiceKey.DLG_PREF_ENABLE_CONTINUOUS_SORTING_BTN, enableContinousSortingBtn);

        // Enable/disable showing charts from local data when the most recent data
        // cannot be fetched from the data source.
        final Button enableChartNoConnectionBtn = new Button(functionalGroup, SWT.CHECK);
        enableChartNoConnectionBtn.setText("Show charts using only local data, if data from the internet is unavailable.");
        enableChartNoConnectionBtn.setToolTipText("When checked, if the most recent data is not available from the internet"
                                                  + " (data server not available, no internet connection, etc.) stock charts will be displayed"
                                                  + " using only local data.");
        putWidget(ServiceKey.DLG_PREF_ENABLE_CHART_NO_CONNECTION_BTN, enableChartNoConnectionBtn);

        // Password protection feature
        final Group passwordGroup = new Group(generalPanel, SWT.NONE);
        passwordGroup.setLayout(Layouts.createPlainLayout());
        passwordGroup.setLayoutData(Layouts.createFillGridData());
        passwordGroup.setText("Password Protection");
        passwordGroup.setFont(ThemeResources.getDefaultFont());

        // Stack layout for the password controls
        stackHost = new Composite(passwordGroup, SWT.NONE);
        // Kept in a field rather than only in the registry, because updatePasswordPanel must
        // switch pages and lay this composite out directly.
        stackHost.setLayoutData(Layouts.createFullFillGridData());
        stackLayout = new StackLayout();
        // StackLayout sizes stackHost to its largest child but shows only topControl, so both
        // pages are built once here and swapped without rebuilding.
        stackHost.setLayout(stackLayout);

        // Composite for when the password is disabled
        disabledPanel = new Composite(stackHost, SWT.NONE);
        // Page shown when protection is off: a caption plus the enable button.
        disabledPanel.setLayout(Layouts.createNoMarginLayout(2));

        final Label pwdNotEnabledLbl = new Label(disabledPanel, SWT.NONE);
        pwdNotEnabledLbl.setText("Password protection is not enabled.");
        pwdNotEnabledLbl.setLayoutData(Layouts.createFillGridData());

        final Button enablePwdBtn = new Button(disabledPanel, SWT.PUSH);
        enablePwdBtn.setText("Enable Password Protection");
        enablePwdBtn.setLayoutData(Layouts.createRightGridData());
        putWidget(ServiceKey.DLG_PREF_PWD_ENABLE_BTN, enablePwdBtn);

        // Composite for when the password is enabled
        enabledPanel = new Composite(stackHost, SWT.NONE);
        // Page shown when protection is on; it uses the same two-column form as the disabled page,
        // so swapping pages keeps the layout steady.
        enabledPanel.setLayout(Layouts.createNoMarginLayout(2));

        final Label pwdEnabledLbl = new Label(enabledPanel, SWT.NONE);
        pwdEnabledLbl.setText("Password protection is enabled.");
        pwdEnabledLbl.setLayoutData(Layouts.createFillGridData());

        final Button disablePwdBtn = new Button(enabledPanel, SWT.PUSH);
        disablePwdBtn.setText("Disable Password Protection");
        disablePwdBtn.setLayoutData(Layouts.createRightGridData());
        putWidget(ServiceKey.DLG_PREF_PWD_DISABLE_BTN, disablePwdBtn);

        // Which password page is visible is not set here; updatePasswordPanel must be called
        // afterwards to pick one.
        addTab(tabFolder, "General", ThemeResources.getImage("generalPrefsIcon"), generalPanel);
    }

    /**
     * Create the tab that contains preference settings related to the network connection settings.
     * 
     * @param tabFolder
     */
    protected void createNetworkTab(TabFolder tabFolder) {

        // Root of the Network tab, holding the proxy group.
        final Composite networkTabComposite = new Composite(tabFolder, SWT.NONE);
        networkTabComposite.setLayout(Layouts.createPlainLayout());
        networkTabComposite.setLayoutData(Layouts.createFillGridData());

        // Proxy Settings
        final Group proxyGroup = new Group(networkTabComposite, SWT.SHADOW_ETCHED_OUT);
        proxyGroup.setLayout(Layouts.createPlainLayout());
        proxyGroup.setLayoutData(Layouts.createFillGridData());
        proxyGroup.setText("Proxy Settings");
        proxyGroup.setFont(ThemeResources.getDefaultFont());

        // The two radio buttons share proxyGroup as their parent, so SWT keeps them mutually
        // exclusive: selecting one clears the other.
        final Button directRadio = new Button(proxyGroup, SWT.RADIO);
        directRadio.setText("Direct connection to the Internet");
        putWidget(ServiceKey.DLG_PREF_INT_DIRECT_BTN, directRadio);

        final Button manualRadio = new Button(proxyGroup, SWT.RADIO);
        manualRadio.setText("Manual proxy configuration");
        putWidget(ServiceKey.DLG_PREF_INT_MANUAL_BTN, manualRadio);

        final Composite subGrp = new Composite(proxyGroup, SWT.NONE);
        // Indented 20 pixels beyond the tight layout's left margin so the proxy fields read as
        // belonging to the manual option.
        GridLayout subGridLayout = Layouts.createTightLayout();
        subGridLayout.marginLeft += 20;
        subGrp.setLayout(subGridLayout);
        subGrp.setLayoutData(Layouts.createFillGridData());

        final Composite proxyComp = new Composite(subGrp, SWT.NONE);
        // Four columns hold the URL caption, URL field, port caption and port field on one row.
        proxyComp.setLayout(Layouts.createPlainLayout(4));
        proxyComp.setLayoutData(Layouts.createFillGridData());

        final Label proxyUrlLbl = new Label(proxyComp, SWT.NONE);
        proxyUrlLbl.setText("HTTP Proxy:");
        // Captions in this tab are registered as well, so the registry holds each field and its
        // label.
        putWidget(ServiceKey.DLG_PREF_INT_PROXY_URL_LBL, proxyUrlLbl);

        final Text proxyUrlText = new Text(proxyComp, SWT.BORDER | SWT.SINGLE);
        proxyUrlText.setLayoutData(Layouts.createFillGridData());
        putWidget(ServiceKey.DLG_PREF_INT_PROXY_URL, proxyUrlText);

        final Label proxyPortLbl = new Label(proxyComp, SWT.NONE);
        proxyPortLbl.setText("Port:");
        putWidget(ServiceKey.DLG_PREF_INT_PROXY_PORT_LBL, proxyPortLbl);

        final Text proxyPortText = new Text(proxyComp, SWT.BORDER | SWT.SINGLE);
        // Caps typed input at 8 characters; it sets no rule on which characters are entered.
        proxyPortText.setTextLimit(8);
        proxyPortText.setLayoutData(Layouts.createFillGridData());
        putWidget(ServiceKey.DLG_PREF_INT_PROXY_PORT, proxyPortText);

        // Placed in subGrp, below the host and port row and within the same indent.
        final Button authCheck = new Button(subGrp, SWT.CHECK);
        authCheck.setText("Enable proxy authentication");
        putWidget(ServiceKey.DLG_PREF_INT_PROXY_AUTH_BTN, authCheck);

        final Composite userPwdComp = new Composite(subGrp, SWT.NONE);
        // Two columns: caption and field for the username, then for the password, one pair per
        // row.
        userPwdComp.setLayout(Layouts.createPlainLayout(2));
        userPwdComp.setLayoutData(Layouts.createFillGridData());

        final Label proxyUserLbl = new Label(userPwdComp, SWT.NONE);
        proxyUserLbl.setText("Username:");
        putWidget(ServiceKey.DLG_PREF_INT_PROXY_AUTH_USER_LBL, proxyUserLbl);

        final Text proxyUserText = new Text(userPwdComp, SWT.BORDER | SWT.SINGLE);
        proxyUserText.setLayoutData(Layouts.createFillGridData());
        putWidget(ServiceKey.DLG_PREF_INT_PROXY_AUTH_USER, proxyUserText);

        final Label proxyPwdLbl = new Label(userPwdComp, SWT.NONE);
        proxyPwdLbl.setText("Password:");
        putWidget(ServiceKey.DLG_PREF_INT_PROXY_AUTH_PASS_LBL, proxyPwdLbl);

        // SWT.PASSWORD masks the typed characters on screen.
        final Text proxyPwdText = new Text(userPwdComp, SWT.BORDER | SWT.SINGLE | SWT.PASSWORD);
        proxyPwdText.setLayoutData(Layouts.createFillGridData());
        putWidget(ServiceKey.DLG_PREF_INT_PROXY_AUTH_PASS, proxyPwdText);

        addTab(tabFolder, "Network", ThemeResources.getImage("networkPrefsIcon"), networkTabComposite);
    }

    // Adds a tab to the tabfolder - fully parameterized
    private TabItem addTab(TabFolder tabFolder, String tabTitle, Image tabIcon, Control control) {
        // A new TabItem goes at the end of the folder, so tabs follow the order of addTab calls.
        TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
        tabItem.setText(tabTitle);
        tabItem.setImage(tabIcon);
        // setControl shows this control when the tab is selected; SWT requires the control's
        // parent to be tabFolder, which is why every panel is created with tabFolder as its
        // parent.
        tabItem.setControl(control);
        // Returned for callers that need the item; the create methods here ignore it.
        return tabItem;
    }

    /**
     * Push the appropriate stack layout page into view based on the show boolean.
     * 
     * @param show
     */
    public void updatePasswordPanel(Boolean show) {
        // show is a boxed Boolean unboxed by this test, so it must not be null; stackLayout and
        // both panels exist only after createContents has built the General tab.
        if (show) {
            stackLayout.topControl = enabledPanel;
        } else {
            stackLayout.topControl = disabledPanel;
        }
        // StackLayout only changes visibility during a layout pass, so layout() makes the new
        // topControl appear at once.
        stackHost.layout();
    }

    /**
     * Enable/Disable the automatic backup controls as a group.
     * 
     * @param enable
     */
    public void setBackupControlsEnabled(boolean enable) {
        // Both widgets are looked up by key, so this works only after createAdvancedTab has
        // registered them; the casts match the types stored there.
        final Combo autoBackupCombo = (Combo) getWidget(ServiceKey.DLG_PREF_AUTO_BACKUPS_COMBO);
        final Label autoBackupLabel = (Label) getWidget(ServiceKey.DLG_PREF_AUTO_BACKUPS_LBL);
        // The auto-backup checkbox itself is left as it is; only the combo and its caption change.
        autoBackupCombo.setEnabled(enable);
        autoBackupLabel.setEnabled(enable);
    }
}
