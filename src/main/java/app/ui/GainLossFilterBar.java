/*
 * Filter bar above the gain/loss table that picks the period, either a named range or explicit
 * from/to dates, plus a symbol and whether open positions are included, with a drop-down menu of
 * report actions. Its settings round-trip through the portfolio settings: refreshColumns loads
 * them into the widgets, saveState writes them back and refreshData deletes them. setHandler must
 * supply the reports panel before any of those run, because each reads the settings through it.
 * GainLossView registers itself through setView and reads getDateRange, getSymbolFilter and
 * isOpenOnly when it refilters.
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

public class GainLossFilterBar extends Composite implements ReportPanel {

    private static final Logger log = LoggerFactory.getLogger(GainLossFilterBar.class);

    private Combo rangeCombo;
    private DateTime toDate;
    private DateTime fromDate;
    private Combo symbolCombo;
    private Button openOnlyCheck;

    private Label symbolLabel;
    /**
     * fromButton and rangeButton are package-visible so the radio listeners can check which radio
     * is now selected.
     */
    Button fromButton;
    Button rangeButton;
    ToolBar toolBar;
    ToolItem moreItem;
    Menu moreMenu;

    private MenuItem printItem;
    private MenuItem exportItem;

    /**
     * Source of every saved filter value; it stays null until setHandler runs, and every
     * preference-reading method dereferences it.
     */
    private ReportsPanel context;
    /**
     * Set by GainLossView's constructor; getGainLossView casts it back.
     */
    private ReportController2 view;

    public GainLossFilterBar(Composite pParent, int pStyle) {
        super(pParent, pStyle);

        // Seven columns. The first row is the range radio, the range combo spanning three, the
        // symbol label, the symbol combo and the toolbar. The toolbar spans two rows, so on the
        // second row the from radio, from date, to label, to date and the two-column checkbox fill
        // the remaining six cells.
        GridLayout gridLayout = new GridLayout(7, false);
        gridLayout.marginRight = 2;
        gridLayout.marginWidth = 0;
        gridLayout.horizontalSpacing = 2;
        gridLayout.verticalSpacing = 2;
        gridLayout.marginHeight = 0;
        gridLayout.marginTop = 3;
        gridLayout.marginBottom = 3;
        setLayout(gridLayout);

        rangeButton = new Button(this, SWT.RADIO);
        rangeButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        rangeButton.setText("Range:");
        // An SWT radio fires widgetSelected both when it gains and when it loses selection, so
        // RangeButtonListener checks getSelection before acting.
        rangeButton.addSelectionListener(new RangeButtonListener(this));

        rangeCombo = new Combo(this, SWT.READ_ONLY);
        rangeCombo.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
        // The items are range display labels; getSelectedRange and selectRange convert between
        // these labels and DateRange values.
        ComboHelper.fillRangeItems(rangeCombo);
        rangeCombo.addSelectionListener(new CheckedRefreshListener(this));

        // Symbol filter
        symbolLabel = new Label(this, SWT.NONE);
        symbolLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        symbolLabel.setText("Symbol:");

        symbolCombo = new Combo(this, SWT.READ_ONLY);
        GridData symbolLayoutData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        symbolLayoutData.widthHint = 150;
        symbolCombo.setLayoutData(symbolLayoutData);
        // The combo is still empty here, and SWT ignores an out-of-range select; loadSymbols fills
        // it later, passing the saved symbol filter.
        symbolCombo.select(0);
        symbolCombo.addSelectionListener(new ReloadListenerB(this));

        toolBar = new ToolBar(this, SWT.FLAT);
        // Grabbing the spare horizontal space with right alignment keeps the toolbar at the bar's
        // right edge.
        GridData toolbarLayoutData = new GridData(SWT.RIGHT, SWT.CENTER, true, false, 1, 2);
        toolBar.setLayoutData(toolbarLayoutData);

        moreItem = new ToolItem(toolBar, SWT.DROP_DOWN);
        moreItem.setImage(ThemeResources.getImage(Messages.get("action.reportmore.imagename.toolbar")));
        moreItem.setText(Messages.get("action.reportmore.text"));

        moreMenu = new Menu(toolBar);
        toolBar.setMenu(moreMenu);

        exportItem = new MenuItem(moreMenu, SWT.NONE);
        exportItem.setImage(ThemeResources.getImage("exportIcon"));
        exportItem.setText(Messages.get("action.exportcsv.text"));
        exportItem.addSelectionListener(new CsvExportListener(this));

        printItem = new MenuItem(moreMenu, SWT.NONE);
        printItem.setImage(ThemeResources.getImage("printIcon16"));
        printItem.setText(Messages.get("report.menu.print"));
        printItem.addSelectionListener(new PrintExportListener(this));

        new MenuItem(moreMenu, SWT.SEPARATOR);

        MenuItem resetLayout = new MenuItem(moreMenu, SWT.NONE);
        resetLayout.setText(Messages.get("action.reportresetparams.text"));
        resetLayout.addSelectionListener(new PdfExportListener(this));

        moreItem.addListener(SWT.Selection, new PopupPositionListener2(this));

        fromButton = new Button(this, SWT.RADIO);
        fromButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        fromButton.setText("From:");
        fromButton.addSelectionListener(new ToggleRefreshListener(this));

        fromDate = new DateTime(this, SWT.DATE | SWT.DROP_DOWN);
        GridData gd_fromDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_fromDate.heightHint = 20;
        fromDate.setLayoutData(gd_fromDate);
        fromDate.addSelectionListener(new ToggleRefreshListenerB(this));

        Label toLabel = new Label(this, SWT.NONE);
        toLabel.setText("To:");

        toDate = new DateTime(this, SWT.DATE | SWT.DROP_DOWN);
        GridData gd_toDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_toDate.heightHint = 20;
        toDate.setLayoutData(gd_toDate);
        // The to date uses FromButtonListener, so a change there is reported and saved only while
        // the From radio is selected.
        toDate.addSelectionListener(new FromButtonListener(this));

        // Checkbox for including open positions
        openOnlyCheck = new Button(this, SWT.CHECK);
        openOnlyCheck.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        openOnlyCheck.setText("Include open positions");
        openOnlyCheck.setToolTipText("Include postions from this portfolio that are currently open.");
        openOnlyCheck.addSelectionListener(new ReloadListener(this));
    }

    @Override
    protected void checkSubclass() {}

    public DateTime getToDate() {
        return toDate;
    }

    public DateTime getFromDate() {
        return fromDate;
    }

    @Override
    public Composite getComposite() {
        return this;
    }

    @Override
    public ReportType getDataModel() {
        return ReportType.GAIN_LOSS;
    }

    public Combo getRangeCombo() {
        return rangeCombo;
    }

    public Button getRangeButton() {
        return rangeButton;
    }

    public Button getFromButton() {
        return fromButton;
    }

    /**
     * Focus goes to the control for the active mode: the range combo in range mode, otherwise the
     * from date.
     */
    @Override
    public boolean forceFocus() {
        if (getRangeButton().getSelection()) {
            return rangeCombo.forceFocus();
        }
        return fromDate.forceFocus();
    }

    /**
     * Restores the widgets from saved preferences. Any interval type other than "RANGE" selects
     * the From radio. The range combo is set to the saved range's label. A missing open-positions
     * flag leaves the checkbox as it is. Symbols are reloaded last, so the saved symbol can be
     * selected.
     */
    @Override
    public void refreshColumns() {

        if (((String) PrefUtil.getPrefWrapperSecondary(context.getSettings(), ServiceKey.RP_PL_INTERVAL_TYPE).getValue())
            .equals("RANGE")) {
            getRangeButton().setSelection(true);
            getFromButton().setSelection(false);
        } else {
            getRangeButton().setSelection(false);
            getFromButton().setSelection(true);
        }

        // The range is saved by enum name, as saveState writes range.name(), but the combo is
        // matched by display label in selectRange.
        DateRange range = ComboHelper
            .parseRangeByName((String) PrefUtil.getPrefWrapperSecondary(context.getSettings(), ServiceKey.RP_PL_INTERVAL_RANGE).getValue());
        selectRange(range);

        SfsValue sfsFromCalendarDate = PrefUtil.getPrefWrapperSecondary(context.getSettings(), ServiceKey.RP_PL_INTERVAL_DATE_FROM);
        // A missing saved date falls back to the current date and time.
        if (sfsFromCalendarDate.getValue() != null) {
            org.joda.time.DateTime fromCal = new org.joda.time.DateTime(((Date) sfsFromCalendarDate.getValue()).getTime());
            Layouts.setDate(fromCal, getFromDate());
        } else {
            Layouts.setDate(new org.joda.time.DateTime(), getFromDate());
        }

        SfsValue sfsToCalendarDate = PrefUtil.getPrefWrapperSecondary(context.getSettings(), ServiceKey.RP_PL_INTERVAL_DATE_TO);
        if (sfsToCalendarDate.getValue() != null) {
            org.joda.time.DateTime toCal = new org.joda.time.DateTime(((Date) sfsToCalendarDate.getValue()).getTime());
            Layouts.setDate(toCal, getToDate());
        } else {
            Layouts.setDate(new org.joda.time.DateTime(), getToDate());
        }

        SfsValue sfsOpenPositionFilter = PrefUtil.getPrefWrapperSecondary(context.getSettings(), ServiceKey.RP_PL_OPENPOSITIONS_FILTER);
        if (sfsOpenPositionFilter.getValue() != null) {
            openOnlyCheck.setSelection((Boolean) sfsOpenPositionFilter.getValue());
        }

        loadSymbols();
    }

    /**
     * Builds the current period, logs its start and end in the default date format, and passes
     * this bar to the reports panel's onGainLossUpdate. It saves nothing, so the radio listeners
     * call saveState after it.
     */
    @Override
    public void clearSelection() {
        DateRange2 range = getDateRange();
        DateTimeFormatter formatter = DateFormats.getDefault();
        log.debug("GAINLOSS : {} -> {}", formatter.print(range.getStart()), formatter.print(range.getEnd()));
        context.onGainLossUpdate(this);
    }

    /**
     * Reverses refreshColumns. It writes "RANGE" or "DATES", the range enum name, both picker
     * dates as java.util.Date and the checkbox as a Boolean. When All is chosen, the symbol
     * preference is removed instead of written.
     */
    public void saveState() {
        if (getRangeButton().getSelection()) {
            PrefUtil.setPrefWrapped(context.getSettings(), ServiceKey.RP_PL_INTERVAL_TYPE, "RANGE");
        } else {
            PrefUtil.setPrefWrapped(context.getSettings(), ServiceKey.RP_PL_INTERVAL_TYPE, "DATES");
        }

        DateRange range = getSelectedRange();
        PrefUtil.setPrefWrapped(context.getSettings(), ServiceKey.RP_PL_INTERVAL_RANGE, range.name());
        org.joda.time.DateTime fromCal = Layouts.readDate(getFromDate());
        PrefUtil.setPrefWrapped(context.getSettings(), ServiceKey.RP_PL_INTERVAL_DATE_FROM, fromCal.toDate());
        org.joda.time.DateTime toCal = Layouts.readDate(getToDate());
        PrefUtil.setPrefWrapped(context.getSettings(), ServiceKey.RP_PL_INTERVAL_DATE_TO, toCal.toDate());

        // Save open-positions-filter to preferences:
        PrefUtil.setPrefWrapped(context.getSettings(), ServiceKey.RP_PL_OPENPOSITIONS_FILTER, Boolean.valueOf(openOnlyCheck.getSelection()));

        String symbol = getSymbolFilter();
        if (symbol == null) {
            PrefUtil.removePref(context.getSettings(), ServiceKey.RP_PL_SYMBOL_FILTER);
        } else {
            PrefUtil.setPrefWrapped(context.getSettings(), ServiceKey.RP_PL_SYMBOL_FILTER, symbol);
        }
    }

    /**
     * Deletes the six filter preferences that saveState writes.
     */
    @Override
    public void refreshData() {
        PrefUtil.removePref(context.getSettings(), ServiceKey.RP_PL_INTERVAL_TYPE);
        PrefUtil.removePref(context.getSettings(), ServiceKey.RP_PL_INTERVAL_RANGE);
        PrefUtil.removePref(context.getSettings(), ServiceKey.RP_PL_INTERVAL_DATE_FROM);
        PrefUtil.removePref(context.getSettings(), ServiceKey.RP_PL_INTERVAL_DATE_TO);
        PrefUtil.removePref(context.getSettings(), ServiceKey.RP_PL_OPENPOSITIONS_FILTER);
        PrefUtil.removePref(context.getSettings(), ServiceKey.RP_PL_SYMBOL_FILTER);
    }

    @Override
    public void setHandler(ReportsPanel context) {
        this.context = context;
    }

    public void setView(ReportController2 view) {
        this.view = view;
    }

    /**
     * The cast relies on setView having received a GainLossView, which GainLossView's constructor
     * supplies.
     */
    public GainLossView getGainLossView() {
        return (GainLossView) view;
    }

    /**
     * Refresh display
     */
    @Override
    public void resetLayout() {
        Display.getDefault().asyncExec(new RefreshTask2(this));
    }

    @Override
    public void updateTotals() {
        dispose();
    }

    public void applyViewState(SelectionState viewState) {

        if (viewState == SelectionState.EMPTY || viewState == SelectionState.NONE) {
        } else if (viewState == SelectionState.SELECTION) {
        }
    }

    // The explicit range ends after the whole "to" day and never before its start
    protected DateRange2 getDateRange() {
        // Range mode ignores both pickers and takes the period from the selected named range.
        if (getRangeButton().getSelection()) {
            return getSelectedRange().dateRange();
        }
        org.joda.time.DateTime fromCal = Layouts.readDate(getFromDate());
        // Example: a to date read at 14:30 becomes midnight of the next day minus 1 ms, which is
        // 23:59:59.999 of the chosen day, so trades late that day fall inside. If that end is
        // still before the from date, it is set equal to the from date.
        org.joda.time.DateTime toCal = Layouts.readDate(getToDate()).plusDays(1).withTimeAtStartOfDay().minusMillis(1);
        if (toCal.isBefore(fromCal)) {
            toCal = fromCal;
        }
        return new DateRange2(fromCal, toCal);
    }

    /**
     * Returns null for the localized All entry, meaning no symbol filter. An item must be
     * selected: with none the index is -1 and Combo.getItem throws.
     */
    protected String getSymbolFilter() {
        String text = symbolCombo.getItem(symbolCombo.getSelectionIndex());

        if (text.equals(Messages.get("general.all"))) {
            return null;
        }

        return text;
    }

    protected boolean isOpenOnly() {
        return openOnlyCheck.getSelection();
    }

    /**
     * Fills the combo with the symbols found in this portfolio's transactions, looked up by the
     * settings id, and passes the saved symbol filter, possibly null, to ComboHelper.fillCombo.
     */
    public void loadSymbols() {
        List securityList = context.getHost().getPortfolioTransactionDao().findSymbolsByPortfolioId(context.getSettings().getId());

        SfsValue sfsSymbolFilter = PrefUtil.getPrefWrapperSecondary(context.getSettings(), ServiceKey.RP_PL_SYMBOL_FILTER);

        ComboHelper.fillCombo(symbolCombo, securityList, (String) sfsSymbolFilter.getValue());
    }

    /**
     * Parses the selected combo text back to a DateRange, so, as with getSymbolFilter, an item
     * must be selected.
     */
    DateRange getSelectedRange() {
        return ComboHelper.parseRangeByLabel(getRangeCombo().getItem(getRangeCombo().getSelectionIndex()));
    }

    // Set the Range combo for period
    private void selectRange(DateRange range) {
        // indexOf returns -1 for a label the combo lacks, and SWT ignores select(-1), so an
        // unknown saved range leaves the current selection unchanged.
        getRangeCombo().select(getRangeCombo().indexOf(range.displayLabel()));
    }
}
