/*
 * Builds the transactions report's filter bar: a choice between a preset range and a from/to date
 * pair, symbol and type combos, and a drop-down menu of actions. Each filter change goes through a
 * listener that calls clearSelection, which computes the period and calls the presenter's
 * onTransactionsUpdate, and then saveSettings, which writes the widgets into the presenter's
 * settings under the RP_TRANS keys. refreshColumns loads those keys back into the widgets, and
 * refreshData removes them. The presenter stays null until setHandler is called, so any method
 * reading settings needs it set first.
 */
package app.ui;

import java.util.Date;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.joda.time.format.DateTimeFormatter;

public class TransactionReport extends Composite implements ReportPanel {

    /**
     * Used only by clearSelection to log the computed period.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(TransactionReport.class);

    /**
     * Supplies the settings every preference read and write goes through, and receives
     * onTransactionsUpdate; assigned only by setHandler.
     */
    private ReportsPanel presenter;
    /**
     * Held as ReportController2, but getModel casts it to TransactionsPanel before handing it to
     * menu actions.
     */
    private ReportController2 model;
    private DateTime        toDate;
    private DateTime fromDate;
    /**
     * Package-visible so the listener classes can test which radio is selected before acting.
     */
    Button            fromButton;
    Button            rangeButton;
    private Combo     rangeCombo;
    /**
     * Read by MoreMenuListener, together with reportMoreItem and popupMenu, to place the popup
     * menu beneath the drop-down item.
     */
    ToolBar           toolBar;
    private MenuItem  showDetailsItem;
    ToolItem          reportMoreItem;
    Menu              popupMenu;
    private MenuItem  exportItem;
    private MenuItem  printItem;
    private MenuItem  copyItem;
    private MenuItem  moveItem;
    private MenuItem  deleteItem;
    private Combo               typeCombo;
    private Label               typeLabel;
    private Label               symbolLabel;
    /**
     * Package-visible because SymbolRefreshTask checks it for disposal before calling
     * populateSymbols.
     */
    Combo     symbolCombo;
    private MenuItem  filtersItem;
    private MenuItem  showTotalsItem;
    private Menu      filtersMenu;

    public TransactionReport(Composite parent, int style) {
        super(parent, style);

        // Seven columns. The first row holds the range radio (1), range combo (3), symbol label
        // (1), symbol combo (1) and tool bar (1). The tool bar spans two rows, so the six widgets
        // of the second row, from the from radio through the type combo, fill columns one to six
        // beside it.
        final GridLayout layout = new GridLayout(7, false);
        layout.marginRight = 2;
        layout.marginWidth = 0;
        layout.horizontalSpacing = 2;
        layout.verticalSpacing = 2;
        layout.marginHeight = 0;
        layout.marginTop = 3;
        layout.marginBottom = 3;
        this.setLayout(layout);

        // Period selection
        rangeButton = new Button(this, SWT.RADIO);
        rangeButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        rangeButton.setText(Messages.get("report.range"));
        // A radio sends a Selection event both when it gains and when it loses its mark, which is
        // why its listener checks getSelection before acting.
        rangeButton.addSelectionListener(new RangeButtonListener2(this));

        // Read-only, so the selected text is always one of the labels from fillRangeItems;
        // getRangePreset parses that label back to a DateRange.
        rangeCombo = new Combo(this, SWT.READ_ONLY);
        rangeCombo.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
        ComboHelper.fillRangeItems(rangeCombo);
        rangeCombo.addSelectionListener(new RangeComboListener(this));

        // SYMBOL
        symbolLabel = new Label(this, SWT.NONE);
        symbolLabel.setLayoutData(new GridData(SWT.TRAIL, SWT.CENTER, false, false, 1, 1));
        symbolLabel.setText(Messages.get("report.symbol"));
        symbolCombo = new Combo(this, SWT.READ_ONLY);
        GridData gd_symbolCombo = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_symbolCombo.widthHint = 150;
        symbolCombo.setLayoutData(gd_symbolCombo);
        symbolCombo.select(0);
        symbolCombo.addSelectionListener(new SymbolComboListener(this));

        // Tool bar with the report menu
        toolBar = new ToolBar(this, SWT.FLAT);
        // grabExcessHorizontalSpace is true, so this column absorbs extra width and the trailing
        // alignment pushes the tool bar to the right end.
        toolBar.setLayoutData(new GridData(SWT.TRAIL, SWT.CENTER, true, false, 1, 2));

        // DROP_DOWN item; MoreMenuListener opens popupMenu beneath it.
        reportMoreItem = new ToolItem(toolBar, SWT.DROP_DOWN);
        reportMoreItem.setImage(ThemeResources.getImage(Messages.get("action.reportmore.imagename.toolbar")));
        reportMoreItem.setText(Messages.get("action.reportmore.text"));

        /* now menu */ {
            // This is the dropdown for the Report > Menu
            popupMenu = new Menu(toolBar);
            // Also makes popupMenu the tool bar's context menu, so it opens on a right-click as
            // well as from the item.
            toolBar.setMenu(popupMenu);
            // Show details
            showDetailsItem = new MenuItem(popupMenu, SWT.NONE);
            // Only this item and deleteItem are enabled or disabled later, by updateMenuState; the
            // other entries are never toggled in this class.
            showDetailsItem.setImage(ThemeResources.getImage(Messages.get("action.transshowdetails.imagename")));
            showDetailsItem
                    .setText(Messages.get("action.transshowdetails.text"));
            // Like CopyToListener and ResetParamsListener2, ShowDetailsListener builds a fresh
            // action for each click and targets it at getModel().
            showDetailsItem.addSelectionListener(new ShowDetailsListener(this));
            new MenuItem(popupMenu, SWT.SEPARATOR);
            // Copy selected transactions
            copyItem = new MenuItem(popupMenu, SWT.NONE);
            copyItem.setText(Messages.get("action.transcopyto.text"));
            copyItem.addSelectionListener(new CopyToListener(this));
            // Move selected transactions
            moveItem = new MenuItem(popupMenu, SWT.NONE);
            moveItem.setText(Messages.get("action.transmoveto.text"));
            moveItem.addSelectionListener(new MoveTransactionsSelectListener(this));
            new MenuItem(popupMenu, SWT.SEPARATOR);
            // Delete selected transactions
            deleteItem = new MenuItem(popupMenu, SWT.NONE);
            deleteItem.setText(Messages.get("action.transdelete.text"));
            deleteItem.addSelectionListener(new DeleteTransactionsSelectListener(this));
            new MenuItem(popupMenu, SWT.SEPARATOR);
            // Export as CSV
            exportItem = new MenuItem(popupMenu, SWT.NONE);
            exportItem.setImage(ThemeResources.getImage("exportIcon"));
            exportItem.setText(Messages.get("action.exportcsv.text"));
            exportItem.addSelectionListener(new ExportCsvSelectListener(this));
            // Print PDF
            printItem = new MenuItem(popupMenu, SWT.NONE);
            printItem.setImage(ThemeResources.getImage("printIcon16"));
            printItem.setText(Messages.get("report.menu.print"));
            printItem.addSelectionListener(new PrintPdfSelectListener(this));
            new MenuItem(popupMenu, SWT.SEPARATOR);
            // Filters
            filtersItem = new MenuItem(popupMenu, SWT.CASCADE);
            filtersItem.setText(Messages.get("report.menu.otherfilters"));
            // Cascade submenu that holds only the show-totals check item.
            filtersMenu = new Menu(popupMenu);
            filtersItem.setMenu(filtersMenu);
            // Show totals button
            showTotalsItem = new MenuItem(filtersMenu, SWT.CHECK);
            // SWT flips a CHECK item's state before sending Selection, so the saveSettings that
            // ShowTotalsListener calls stores the new state through isShowTotals.
            showTotalsItem.setText(Messages.get("action.showtotals.text"));
            showTotalsItem.addSelectionListener(new ShowTotalsListener(this));
            // Restore default
            MenuItem defaultItem = new MenuItem(popupMenu, SWT.NONE);
            // Added to popupMenu after the cascade, not to filtersMenu, so it appears at the top
            // level below Filters.
            defaultItem.setText(Messages
                    .get("action.reportresetparams.text"));
            defaultItem.addSelectionListener(new ResetParamsListener2(this));
        }
        // Listens for SWT.Selection without testing event.detail, so both the arrow and the item
        // body open the menu.
        reportMoreItem.addListener(SWT.Selection, new MoreMenuListener(this));

        // Dates selection
        fromButton = new Button(this, SWT.RADIO);
        // fromButton and rangeButton are radios with the same parent, so selecting one by the user
        // clears the other.
        fromButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        fromButton.setText("From:");
        fromButton.addSelectionListener(new FromButtonListener2(this));
        // DATE with DROP_DOWN gives a date field with a pop-up calendar; FromDateListener acts on
        // its changes only in from/to mode.
        fromDate = new DateTime(this, SWT.DATE | SWT.DROP_DOWN);
        GridData gd_fromDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_fromDate.heightHint = 20;
        fromDate.setLayoutData(gd_fromDate);
        fromDate.addSelectionListener(new FromDateListener(this));

        // To:
        new Label(this, SWT.NONE).setText("To:");
        toDate = new DateTime(this, SWT.DATE | SWT.DROP_DOWN);
        GridData gd_toDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_toDate.heightHint = 20;
        toDate.setLayoutData(gd_toDate);
        toDate.addSelectionListener(new ToDateListener(this));

        // TYPE
        typeLabel = new Label(this, SWT.NONE);
        typeLabel.setLayoutData(new GridData(SWT.TRAIL, SWT.CENTER, false, false, 1, 1));
        typeLabel.setText("Type:");

        // Stays empty until refreshColumns fills it; getTypeFilter reads the item at the selected
        // index.
        typeCombo = new Combo(this, SWT.READ_ONLY);
        GridData gd_typeCombo = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_typeCombo.widthHint = 150;
        typeCombo.setLayoutData(gd_typeCombo);
        typeCombo.addSelectionListener(new TypeComboListener(this));
    }

    @Override
    protected void checkSubclass() {
    }

    public DateTime getToDate() { return toDate; }

    public DateTime getFromDate() { return fromDate; }

    @Override
    public Composite getComposite() { return this; }

    @Override
    public ReportType getDataModel() { return ReportType.TRANSACTIONS; }

    public Combo getRangeCombo() { return rangeCombo; }

    public Button getRangeButton() { return rangeButton; }

    public Button getFromButton() { return fromButton; }

    /**
     * Focuses the control of whichever mode is active and returns that control's result instead of
     * trying to focus this composite.
     */
    @Override
    public boolean forceFocus() {
        if (getRangeButton().getSelection())
            return rangeCombo.forceFocus();
        return fromDate.forceFocus();
    }

    /**
     * Loads every RP_TRANS setting into its widget, the reverse of saveSettings. The SWT setters
     * used here, such as setSelection and select, send no Selection events, so loading does not
     * trigger the listeners that would write the values straight back.
     */
    @Override
    public void refreshColumns() {
        /* Range / Dates Button settings */{
            /*
             * preset range (yes - date range, no - from ... to range)
             */
            SfsValue<String> prefRangeType = PrefUtil
                    .getPrefWrapperSecondary(presenter.getSettings(),
                            ServiceKey.RP_TRANS_INTERVAL_TYPE);
            // Any other stored string, such as the "DATES" that saveSettings writes, selects
            // from/to mode; both radios are set because a programmatic setSelection does not clear
            // the partner radio.
            if (prefRangeType.getValue().equals("RANGE")) {
                getRangeButton().setSelection(true);
                getFromButton().setSelection(false);
            } else {
                getRangeButton().setSelection(false);
                getFromButton().setSelection(true);
            }
            /* preset range combo */ {
                SfsValue<String> prefRange = PrefUtil
                        .getPrefWrapperSecondary(presenter.getSettings(),
                                ServiceKey.RP_TRANS_INTERVAL_RANGE);
                // The preset is stored by enum name and shown by display label: the name is parsed
                // to a DateRange, which selectRangePreset then finds by its displayLabel.
                this.selectRangePreset(ComboHelper.parseRangeByName(prefRange
                        .getValue()));
            }
            /* from date */ {
                // Stored dates are java.util.Date; their epoch milliseconds become a Joda DateTime
                // in the default time zone.
                SfsValue<Date> prefFromDate = PrefUtil
                        .getPrefWrapperSecondary(presenter.getSettings(),
                                ServiceKey.RP_TRANS_INTERVAL_DATE_FROM);
                // A missing stored date falls back to the current date and time.
                if (prefFromDate.getValue() != null)
                    Layouts.setDate(new org.joda.time.DateTime(prefFromDate.getValue().getTime()), this.getFromDate());
                else
                    Layouts.setDate(new org.joda.time.DateTime(), this.getFromDate());
            }
            /* to date */ {
                SfsValue<Date> prefToDate = PrefUtil
                        .getPrefWrapperSecondary(presenter.getSettings(),
                                ServiceKey.RP_TRANS_INTERVAL_DATE_TO);
                if (prefToDate.getValue() != null)
                    Layouts.setDate(new org.joda.time.DateTime(prefToDate.getValue().getTime()), this.getToDate());
                else
                    Layouts.setDate(new org.joda.time.DateTime(), this.getToDate());
            }
        }
        /* Type & Symbol settings */
        {
            /* transaction type */ {
                // Cleared first so repeated refreshes do not stack items. Index 0 is the all entry
                // and each TransactionType2 follows in declaration order, so the type with ordinal
                // 2 lands at index 3.
                typeCombo.removeAll();
                typeCombo.add(Messages.get("general.all"));
                for (TransactionType2 t : TransactionType2.values())
                    typeCombo.add(Messages.getTransactionTypeKey(t));
                SfsValue<String> prefTypeFilter = PrefUtil
                        .getPrefWrapperSecondary(presenter.getSettings(),
                                ServiceKey.RP_TRANS_TYPE_FILTER);
                if (prefTypeFilter.getValue() != null) {
                    // The stored filter is the label text from getTransactionTypeKey, so it is
                    // matched by indexOf against the same labels added above.
                    typeCombo.select(typeCombo.indexOf(prefTypeFilter.getValue()));
                } else {
                    typeCombo.select(0);
                }
            }
            /* transaction Symbol */ {
                // populateSymbols queries the data source for this portfolio's symbols and passes
                // along the stored symbol filter.
                populateSymbols();
            }
            /* Show totals flag */ {
                SfsValue<Boolean> showTotals = PrefUtil
                        .getPrefWrapperSecondary(presenter.getSettings(),
                                ServiceKey.RP_TRANS_SHOW_TOTALS);
                showTotalsItem.setSelection(showTotals.getValue());
            }
        }
    }

    /**
     * Computes the period from the widgets, logs its bounds at debug level, and calls the
     * presenter's onTransactionsUpdate with this panel. The listeners call it before saveSettings,
     * so the update is issued before the new values are written to settings.
     */
    @Override
    public void clearSelection() {
        DateRange2 period = getSelectedPeriod();
        DateTimeFormatter dateFormat = DateFormats.getInstance();
        LOGGER.debug("TRANS : {} -> {}", dateFormat.print(period.getStart()),
                dateFormat.print(period.getEnd()));
        this.presenter.onTransactionsUpdate(this);
    }

    /**
     * Writes the widget state into the presenter's settings, one key per filter. Filters at their
     * default are removed rather than stored: the all entry for type and symbol, and an unchecked
     * show-totals item. A missing key therefore means the default.
     */
    public void saveSettings() {
        /* Range / Dates Button settings */
        {
            /*
             * preset range (yes - date range, no - from ... to range)
             */
            if (this.getRangeButton().getSelection())
                PrefUtil.setPrefWrapped(presenter.getSettings(),
                        ServiceKey.RP_TRANS_INTERVAL_TYPE, "RANGE");
            else
                PrefUtil.setPrefWrapped(presenter.getSettings(),
                        ServiceKey.RP_TRANS_INTERVAL_TYPE, "DATES");
        }
        /* preset range combo */
        {
            // Stored as the enum name, which refreshColumns reads back with parseRangeByName.
            PrefUtil.setPrefWrapped(presenter.getSettings(),
                    ServiceKey.RP_TRANS_INTERVAL_RANGE, this.getRangePreset().name());
        }
        /* from date */
        {
            // Both dates are saved whichever mode is active, so refreshColumns restores them even
            // when range mode was selected.
            org.joda.time.DateTime fromDate = Layouts.readDate(getFromDate());
            PrefUtil.setPrefWrapped(presenter.getSettings(),
                    ServiceKey.RP_TRANS_INTERVAL_DATE_FROM, fromDate.toDate());
        }
        /* to date */
        {
            org.joda.time.DateTime toDate = Layouts.readDate(getToDate());
            PrefUtil.setPrefWrapped(presenter.getSettings(),
                    ServiceKey.RP_TRANS_INTERVAL_DATE_TO, toDate.toDate());
        }
        /* transaction type */
        {
            TransactionType2 type = this.getTypeFilter();
            if (type == null) {
                PrefUtil.removePref(presenter.getSettings(),
                        ServiceKey.RP_TRANS_TYPE_FILTER);
            } else {
                // Saved as the label, not the enum name, to match the indexOf lookup in
                // refreshColumns.
                PrefUtil.setPrefWrapped(presenter.getSettings(),
                        ServiceKey.RP_TRANS_TYPE_FILTER, Messages.getTransactionTypeKey(type));
            }
        }
        /* symbol filter */
        {
            String symbol = this.getSymbolFilter();
            if (symbol == null) {
                PrefUtil.removePref(presenter.getSettings(),
                        ServiceKey.RP_TRANS_SYMBOL_FILTER);
            } else {
                PrefUtil.setPrefWrapped(presenter.getSettings(),
                        ServiceKey.RP_TRANS_SYMBOL_FILTER, symbol);
            }
        }
        /* show total checkbox */
        {
            boolean show = this.isShowTotals();
            if (show) {
                PrefUtil.setPrefWrapped(presenter.getSettings(),
                        ServiceKey.RP_TRANS_SHOW_TOTALS, show);
            } else {
                PrefUtil.removePref(presenter.getSettings(),
                        ServiceKey.RP_TRANS_SHOW_TOTALS);
            }
        }
    }

    /**
     * The seven keys are exactly those that saveSettings writes; the widgets keep their current
     * values.
     */
    @Override
    public void refreshData() {
        // Drop all stored settings of this report
        PrefUtil.removePref(presenter.getSettings(),
                ServiceKey.RP_TRANS_INTERVAL_TYPE);
        PrefUtil.removePref(presenter.getSettings(),
                ServiceKey.RP_TRANS_INTERVAL_RANGE);
        PrefUtil.removePref(presenter.getSettings(),
                ServiceKey.RP_TRANS_INTERVAL_DATE_FROM);
        PrefUtil.removePref(presenter.getSettings(),
                ServiceKey.RP_TRANS_INTERVAL_DATE_TO);
        PrefUtil.removePref(presenter.getSettings(),
                ServiceKey.RP_TRANS_TYPE_FILTER);
        PrefUtil.removePref(presenter.getSettings(),
                ServiceKey.RP_TRANS_SYMBOL_FILTER);
        PrefUtil.removePref(presenter.getSettings(),
                ServiceKey.RP_TRANS_SHOW_TOTALS);
    }

    @Override
    public void setHandler(ReportsPanel presenter) { this.presenter = presenter; }

    public void setModel(ReportController2 model) { this.model = model; }

    public TransactionsPanel getModel() { return (TransactionsPanel) model; }

    /**
     * Returns at once; SymbolRefreshTask reloads the symbols on a later turn of the UI thread.
     */
    @Override
    public void resetLayout() {
        Display.getDefault().asyncExec(new SymbolRefreshTask(this));
    }

    @Override
    public void updateTotals() {
        this.dispose();
    }

    /**
     * SELECTION enables both items. Any other state except EMPTY and NONE enables delete but
     * disables show details. EMPTY or NONE disables both.
     */
    public void updateMenuState(SelectionState selState) {
        if (selState != SelectionState.EMPTY && selState != SelectionState.NONE) {
            if (selState == SelectionState.SELECTION) {
                showDetailsItem.setEnabled(true);
                deleteItem.setEnabled(true);
            } else {
                showDetailsItem.setEnabled(false);
                deleteItem.setEnabled(true);
            }
        } else {
            showDetailsItem.setEnabled(false);
            deleteItem.setEnabled(false);
        }
    }

    /**
     * Range mode takes the preset's own dateRange and ignores both date fields.
     */
    protected DateRange2 getSelectedPeriod() {
        if (this.getRangeButton().getSelection())
            return this.getRangePreset().dateRange();
        org.joda.time.DateTime localFromDate = Layouts.readDate(this
                .getFromDate());
        // The to date becomes the last millisecond of its day: the next midnight minus 1 ms.
        org.joda.time.DateTime localToDate = Layouts.readDate(
                this.getToDate()).plusDays(1).withTimeAtStartOfDay().minusMillis(1);
        // If the end of the to day still falls before the from instant, the end is pulled up to
        // the from instant so the range never runs backwards; a to day set one day before from
        // gives a zero-length range at from.
        if (localToDate.isBefore(localFromDate))
            localToDate = localFromDate;
        return new DateRange2(localFromDate, localToDate);
    }

    /**
     * Returns null for the all entry, meaning no type filter; a label that matches no type also
     * yields null through findTypeByLabel.
     */
    protected TransactionType2 getTypeFilter() {
        String caption = typeCombo.getItem(typeCombo.getSelectionIndex());
        if (caption.equals(Messages.get("general.all")))
            return null;
        else
            return findTypeByLabel(caption);
    }

    protected String getSymbolFilter() {
        // -1 means nothing is selected, for example while the combo is still empty; that case is
        // treated like the all entry.
        int selIndex = symbolCombo.getSelectionIndex();
        if (selIndex == -1)
            return null;
        String caption = symbolCombo.getItem(selIndex);
        if (caption.equals(Messages.get("general.all")))
            return null;
        else
            return caption;
    }

    protected boolean isShowTotals() { return showTotalsItem.getSelection(); }

    /**
     * Asks the portfolio transaction DAO for the symbols of the portfolio whose id is
     * settings.getId(), then passes them, together with the stored symbol filter value, to
     * ComboHelper.fillCombo.
     */
    public void populateSymbols() {
        List<String> distSymbols = presenter.getSettings().getDataSource().getPortfolioTransactionDao()
                .findSymbolsByPortfolioId(presenter.getSettings().getId());
        SfsValue<String> prefCurrencyFilter = PrefUtil
                .getPrefWrapperSecondary(presenter.getSettings(),
                        ServiceKey.RP_TRANS_SYMBOL_FILTER);
        ComboHelper.fillCombo(symbolCombo, distSymbols, prefCurrencyFilter.getValue());
    }

    /**
     * Inverse of selectRangePreset: maps the selected label back to its DateRange.
     */
    public DateRange getRangePreset() {
        return ComboHelper.parseRangeByLabel(getRangeCombo().getItem(getRangeCombo().getSelectionIndex()));
    }

    private void selectRangePreset(DateRange range) {
        getRangeCombo().select(getRangeCombo().indexOf(range.displayLabel()));
    }

    /**
     * Linear scan over all types comparing labels; the first match wins, and null means no type
     * has that label.
     */
    private static TransactionType2 findTypeByLabel(String label) {
        for (TransactionType2 type : TransactionType2.values()) {
            if (Messages.getTransactionTypeKey(type).equals(label))
                return type;
        }
        return null;
    }
}
