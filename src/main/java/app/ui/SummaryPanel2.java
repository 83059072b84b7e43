/*
 * Parameter bar for the summary report: a radio pair chooses between a named range in rangeCombo
 * and explicit From and To dates, next to a benchmark combo and a drop-down toolbar for export,
 * print and reset. Its listeners call clearSelection(), which logs the period and asks the
 * ReportsPanel to update, then saveSettings(), which stores the interval mode, range name, both
 * dates and the benchmark under the RP_SUM_* keys of the current settings. refreshColumns() reads
 * those keys back into the widgets. getPeriod() and getBenchmarkSymbol() turn widget state into
 * the values SummaryPage computes its report from.
 */
package app.ui;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.joda.time.format.DateTimeFormatter;

public class SummaryPanel2
    extends Composite
    implements ReportPanel {

  private final static Logger logger = LoggerFactory.getLogger(SummaryPanel2.class);
  /**
   * Supplies the settings every preference is read from and written to; set through setHandler(),
   * and needed before any method that touches preferences.
   */
  private ReportsPanel context;
  /**
   * Set by SummaryPage's constructor; getPage() casts it back.
   */
  private ReportController2 page;
  private DateTime toDate;
  private DateTime fromDate;
  /**
   * Package-visible so the listeners can read which radio button is on.
   */
  Button fromButton;
  Button rangeButton;
  private Combo rangeCombo;
  ToolBar toolBar;
  ToolItem reportMoreItem;
  Menu menu;
  private MenuItem exportItem;
  private MenuItem printItem;
  private Label benchmarkLabel;
  Combo benchmarkCombo;
  private Composite benchmarkGroup;

  public SummaryPanel2(final Composite parent, int style) {
    super(parent, style);

    // Six columns: the first row holds rangeButton, rangeCombo spanning three columns,
    // benchmarkGroup and the toolbar; the last two span two rows, so the second row's four cells
    // (From button, From picker, To label, To picker) fill the remaining columns.
    int cols = 6;
    GridLayout layout = new GridLayout(cols, false);
    layout.marginRight = 2;
    layout.marginWidth = 0;
    layout.horizontalSpacing = 2;
    layout.verticalSpacing = 2;
    layout.marginHeight = 0;
    layout.marginTop = 3;
    layout.marginBottom = 3;
    setLayout(layout);

    rangeButton = new Button(this, SWT.RADIO);
    rangeButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
    rangeButton.setText("Range:");
    rangeButton.addSelectionListener(new RangeButtonListener3(this));

    rangeCombo = new Combo(this, SWT.READ_ONLY);
    rangeCombo.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
    ComboHelper.fillRangeItems(rangeCombo);
    rangeCombo.addSelectionListener(new RangeComboListener2(this));

    benchmarkGroup = new Composite(this, SWT.NONE);
    benchmarkGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 2));
    GridLayout layout1 = new GridLayout(2, false);
    layout1.horizontalSpacing = 2;
    layout1.marginLeft = 10;
    layout1.marginWidth = 0;
    layout1.marginHeight = 0;
    benchmarkGroup.setLayout(layout1);
    benchmarkLabel = new Label(benchmarkGroup, SWT.NONE);
    benchmarkLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 2));
    benchmarkLabel.setText("Benchmark:");
    benchmarkCombo = new Combo(benchmarkGroup, SWT.NONE);
    benchmarkCombo.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 2));
    // Items come from the application default for benchmark symbols; select(2) picks the third
    // entry, and SWT ignores it when the list has fewer than three items.
    String[] symbols = (String[]) AppDefaults.getSetting(FeedSetting.BENCHMARK_DEF_SYMBOLS);
    benchmarkCombo.setItems(symbols);
    benchmarkCombo.select(2);
    benchmarkCombo.addSelectionListener(new BenchmarkComboListener(this));

    toolBar = new ToolBar(this, SWT.FLAT);
    toolBar.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false, 1, 2));
    reportMoreItem = new ToolItem(toolBar, SWT.DROP_DOWN);
    reportMoreItem.setImage(ThemeResources.getImage(Messages.get("action.reportmore.imagename.toolbar")));
    reportMoreItem.setText(Messages.get("action.reportmore.text"));
    // The same menu serves as the toolbar's context menu and as the drop-down that
    // ToolbarMenuListener opens under reportMoreItem.
    menu = new Menu(toolBar);
    toolBar.setMenu(menu);

    exportItem = new MenuItem(menu, SWT.NONE);
    exportItem.setImage(ThemeResources.getImage("exportIcon"));
    exportItem.setText(Messages.get("action.exportcsv.text"));
    exportItem.addSelectionListener(new CsvExportListener2(this));
    printItem = new MenuItem(menu, SWT.NONE);
    printItem.setImage(ThemeResources.getImage("printIcon16"));
    printItem.setText(Messages.get("report.menu.print"));
    printItem.addSelectionListener(new PrintListener2(this));

    new MenuItem(menu, SWT.SEPARATOR);
    MenuItem resetItem = new MenuItem(menu, SWT.NONE);
    resetItem.setText(Messages.get("action.reportresetparams.text"));
    resetItem.addSelectionListener(new ResetParamsListener3(this));

    reportMoreItem.addListener(SWT.Selection, new ToolbarMenuListener(this));

    fromButton = new Button(this, SWT.RADIO);
    fromButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
    fromButton.setText("From:");
    fromButton.addSelectionListener(new FromButtonListener3(this));

    fromDate = new DateTime(this, SWT.DATE | SWT.DROP_DOWN);
    GridData layoutData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    layoutData.heightHint = 20;
    fromDate.setLayoutData(layoutData);
    fromDate.addSelectionListener(new FromDateListener2(this));

    Label toLabel = new Label(this, SWT.NONE);
    toLabel.setText("To:");

    toDate = new DateTime(this, SWT.DATE | SWT.DROP_DOWN);
    GridData layoutData1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    layoutData1.heightHint = 20;
    toDate.setLayoutData(layoutData1);
    toDate.addSelectionListener(new ToDateListener2(this));
  }

  /**
   * Passing true enables only rangeCombo and disables both date pickers; false does the reverse,
   * so exactly one input mode is editable at a time.
   */
  void setDateFieldsEnabled(boolean b) {
    boolean b2 = !b;
    fromDate.setEnabled(b2);
    toDate.setEnabled(b2);
    rangeCombo.setEnabled(b);
  }

  /**
   * SWT's checkSubclass rejects subclasses of its widgets by default; this empty override allows
   * extending Composite.
   */
  protected void checkSubclass() {
  }

  /**
   * Refills the benchmark combo from the stored summary benchmark and the settings' own benchmark
   * symbol.
   */
  protected void updateBenchmark() {
    SfsValue size = PrefUtil.getPrefWrapperSecondary(context.getSettings(), ServiceKey.RP_SUM_SYMBOL_BENCHMARK);
    String benchmarkSymbol = (String) size.getValue();
    ComboHelper.fillBenchmarkCombo(benchmarkCombo, benchmarkSymbol, context.getSettings().getBenchmarkSymbol());
  }

  public DateTime getToDate() {
    return toDate;
  }

  /*
   * ----------------------------------------------------------------------------- 
   * Public Interface :
   * -----------------------------------------------------------------------------
   */
  public DateTime getFromDate() {
    return fromDate;
  }

  public Composite getComposite() {
    return this;
  }

  @Override
  public ReportType getDataModel() {
    return ReportType.SUMMARY;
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
   * Focuses the input of the active mode: the range combo when the Range radio is on, otherwise
   * the From picker.
   */
  public boolean forceFocus() {
    boolean b;
    if (getRangeButton().getSelection()) {
      b = rangeCombo.forceFocus();
    } else {
      b = fromDate.forceFocus();
    }
    return b;
  }

  /**
   * Restores the widgets from the stored summary preferences: a stored "RANGE" selects range mode
   * and any other value selects date mode, the stored range name selects its combo item, unset
   * dates fall back to the current date, and the benchmark combo is refilled last.
   */
  public void refreshColumns() {
    SfsValue intervalType = PrefUtil.getPrefWrapperSecondary(context.getSettings(), ServiceKey.RP_SUM_INTERVAL_TYPE);
    String typeName = (String) intervalType.getValue();
    if (typeName.equals("RANGE")) {
      getRangeButton().setSelection(true);
      getFromButton().setSelection(false);
      setDateFieldsEnabled(true);
    } else {
      getRangeButton().setSelection(false);
      getFromButton().setSelection(true);
      setDateFieldsEnabled(false);
    }

    SfsValue range = PrefUtil.getPrefWrapperSecondary(context.getSettings(), ServiceKey.RP_SUM_INTERVAL_RANGE);
    String name = (String) range.getValue();
    DateRange interval = ComboHelper.parseRangeByName(name);
    selectInterval(interval);

    SfsValue dateFrom = PrefUtil.getPrefWrapperSecondary(context.getSettings(), ServiceKey.RP_SUM_INTERVAL_DATE_FROM);
    if (dateFrom.getValue() != null) {
      // The stored value is read as a java.util.Date and passed on through its millisecond time.
      Layouts.setDate(new org.joda.time.DateTime(((Date) dateFrom.getValue()).getTime()), getFromDate());
    } else {
      Layouts.setDate(new org.joda.time.DateTime(), getFromDate());
    }

    SfsValue dateTo = PrefUtil.getPrefWrapperSecondary(context.getSettings(), ServiceKey.RP_SUM_INTERVAL_DATE_TO);
    if (dateTo.getValue() != null) {
      Layouts.setDate(new org.joda.time.DateTime(((Date) dateTo.getValue()).getTime()), getToDate());
    } else {
      Layouts.setDate(new org.joda.time.DateTime(), getToDate());
    }

    updateBenchmark();
  }

  /**
   * Logs the current period with the shared date formatter and asks the ReportsPanel to update the
   * summary for this panel; the listeners call it before saveSettings().
   */
  public void clearSelection() {
    DateRange2 period = getPeriod();
    DateTimeFormatter dateFormatter = DateFormats.getFormatter();
    logger.debug("SUMMARY : {} -> {}", dateFormatter.print(period.getStart()), dateFormatter.print(period.getEnd()));
    context.onSummaryUpdate(this);
  }

  /**
   * Stores all five summary preferences whatever the mode, so both the last range and the last
   * dates survive a mode switch; a null benchmark, from the "all" entry, removes the stored symbol
   * instead.
   */
  public void saveSettings() {
    if (getRangeButton().getSelection()) {
      PrefUtil.setPrefWrapped(context.getSettings(), ServiceKey.RP_SUM_INTERVAL_TYPE, "RANGE");
    } else {
      PrefUtil.setPrefWrapped(context.getSettings(), ServiceKey.RP_SUM_INTERVAL_TYPE, "DATES");
    }
    // getSelectedInterval() requires a selected range item.
    PrefUtil.setPrefWrapped(context.getSettings(), ServiceKey.RP_SUM_INTERVAL_RANGE, getSelectedInterval().name());

    org.joda.time.DateTime calendarDateFrom = Layouts.readDate(getFromDate());
    PrefUtil.setPrefWrapped(context.getSettings(), ServiceKey.RP_SUM_INTERVAL_DATE_FROM, calendarDateFrom.toDate());

    org.joda.time.DateTime calendarDateTo = Layouts.readDate(getToDate());
    PrefUtil.setPrefWrapped(context.getSettings(), ServiceKey.RP_SUM_INTERVAL_DATE_TO, calendarDateTo.toDate());

    String symbol = getBenchmarkSymbol();
    if (symbol == null) {
      PrefUtil.removePref(context.getSettings(), ServiceKey.RP_SUM_SYMBOL_BENCHMARK);
    } else {
      PrefUtil.setPrefWrapped(context.getSettings(), ServiceKey.RP_SUM_SYMBOL_BENCHMARK, symbol);
    }
  }

  /**
   * Removes the same five preferences that saveSettings() writes.
   */
  public void refreshData() {
    PrefUtil.removePref(context.getSettings(), ServiceKey.RP_SUM_INTERVAL_TYPE);
    PrefUtil.removePref(context.getSettings(), ServiceKey.RP_SUM_INTERVAL_RANGE);
    PrefUtil.removePref(context.getSettings(), ServiceKey.RP_SUM_INTERVAL_DATE_FROM);
    PrefUtil.removePref(context.getSettings(), ServiceKey.RP_SUM_INTERVAL_DATE_TO);
    PrefUtil.removePref(context.getSettings(), ServiceKey.RP_SUM_SYMBOL_BENCHMARK);
  }

  public void setHandler(ReportsPanel context) {
    this.context = context;
  }

  public void setPage(ReportController2 page) {
    this.page = page;
  }

  public void resetLayout() {
  }

  @Override
  public void updateTotals() {
    this.dispose();
  }

  /*
   * ----------------------------------------------------------------------------- 
   * Private/Protected Stuff :
   * -----------------------------------------------------------------------------
   */
  public SummaryPage getPage() {
    return (SummaryPage) page;
  }

  /**
   * Range mode takes the period from the selected DateRange; date mode reads both pickers.
   */
  protected DateRange2 getPeriod() {
    DateRange2 result;
    if (getRangeButton().getSelection()) {
      DateRange range = getSelectedInterval();
      // The ALL constant is built here, running from the start of the ledger's first day to now,
      // instead of coming from range.dateRange().
      if (range instanceof YearToDateRange && ((YearToDateRange) range) == YearToDateRange.ALL) {
        org.joda.time.DateTime first = context.getSettings().getTransactionIndex().getStartDate();
        org.joda.time.DateTime start = first.withTime(0, 0, 0, 0);
        org.joda.time.DateTime end = new org.joda.time.DateTime();
        result = new DateRange2(start, end);
      } else {
        result = range.dateRange();
      }
    } else {
      org.joda.time.DateTime start = Layouts.readDate(getFromDate());
      org.joda.time.DateTime end = Layouts.readDate(getToDate());
      // An end earlier than the start is raised to the start: From 10 March and To 1 March give 10
      // March to 10 March.
      if (end.isBefore(start)) {
        end = start;
      }
      result = new DateRange2(start, end);
    }
    return result;
  }

  /**
   * Trims and uppercases the combo text, so " abc " becomes "ABC"; text equal to the localized
   * "general.all" label yields null, meaning no benchmark.
   */
  protected String getBenchmarkSymbol() {
    String text = benchmarkCombo.getText().trim().toUpperCase();
    if (text.equals(Messages.get("general.all"))) {
      text = null;
    }
    return text;
  }

  /**
   * Maps the selected item's label to its DateRange; an item must be selected, since
   * getSelectionIndex() returns -1 otherwise and SWT's getItem(-1) throws.
   */
  DateRange getSelectedInterval() {
    return ComboHelper.parseRangeByLabel(getRangeCombo().getItem(getRangeCombo().getSelectionIndex()));
  }

  /**
   * Selects the item whose text equals the range's display label; with no match indexOf returns
   * -1, which SWT's select ignores, leaving the selection unchanged.
   */
  private void selectInterval(DateRange interval) {
    getRangeCombo().select(getRangeCombo().indexOf(interval.displayLabel()));
  }
}
