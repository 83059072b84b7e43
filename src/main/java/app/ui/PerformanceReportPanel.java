/*
 * Builds the performance report's parameter bar and keeps it in step with the report settings held
 * by the ReportsPanel handler. The bar holds an Overview/Period radio pair, a report date, a
 * benchmark combo and a More toolbar menu. refreshColumns reads the stored settings into the
 * widgets. After each user change, the listeners call clearSelection, which notifies the handler
 * through onPerformanceUpdate, and then saveSettings, which writes the widget state back. The
 * export, print and reset menu items act on the host given to setReportHost, while setHandler must
 * run before any method that reads the handler's settings.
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

import com.norlanix.base.DateUtils;
import org.joda.time.format.DateTimeFormatter;

public class PerformanceReportPanel extends Composite implements ReportPanel {

	private static final Logger log = LoggerFactory
			.getLogger(PerformanceReportPanel.class);
	/**
	 * Handler that owns the settings object read and written here; it stays null until setHandler
	 * is called.
	 */
	private ReportsPanel controller;
	private ReportController2 reportHost;
	private DateTime reportDate;

	/**
	 * These widgets are package-visible so the listener classes in this package can read them
	 * directly.
	 */
	Combo benchmarkCombo;
	ToolBar toolBar;

	ToolItem moreItem;
	Menu toolMenu;
	private MenuItem exportMenuItem;
	private MenuItem printMenuItem;

	private Composite dateComposite;

	private Label dateLabel;

	private Composite benchmarkComposite;

	/**
	 * Both radios share this composite as parent, so SWT groups them and at most one is selected;
	 * refreshColumns sets which one.
	 */
	Button overviewButton;
	Button periodButton;
	private Combo periodCombo;

	public PerformanceReportPanel(Composite parent, int style) {
		super(parent, style);

		// The grid has four columns. On the first row: overview radio, date composite, benchmark
		// composite, toolbar. The last two span two rows, so on the second row the period radio
		// and period combo take columns one and two.
		GridLayout gridLayout = new GridLayout(4, false);
		gridLayout.marginWidth = 0;
		gridLayout.marginRight = 2;
		gridLayout.horizontalSpacing = 2;
		gridLayout.marginHeight = 0;
		gridLayout.marginBottom = 3;
		gridLayout.marginTop = 3;
		gridLayout.verticalSpacing = 2;
		setLayout(gridLayout);
		this.setLayoutData(Layouts.createFullFillGridData());

		// First column - overview date settings.
		overviewButton = new Button(this, SWT.RADIO);
		overviewButton.setText("Overview report:");
		overviewButton.addSelectionListener(new OverviewSelectionListener(this));

		dateComposite = new Composite(this, SWT.NONE);
		dateComposite.setBackgroundMode(SWT.INHERIT_DEFAULT);
		dateComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		GridLayout dateCompositeLayout = new GridLayout(2, false);
		dateCompositeLayout.verticalSpacing = 0;
		dateCompositeLayout.marginHeight = 0;
		dateCompositeLayout.marginWidth = 0;
		dateComposite.setLayout(dateCompositeLayout);

		dateLabel = new Label(dateComposite, SWT.NONE);
		dateLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		dateLabel.setText("Report date:");

		reportDate = new DateTime(dateComposite, SWT.DATE | SWT.DROP_DOWN);
		GridData dateData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		dateData.heightHint = 20;
		reportDate.setLayoutData(dateData);
		reportDate.setBackgroundMode(SWT.INHERIT_DEFAULT);
		reportDate.addSelectionListener(new DateChangedListener2(this));

		// Third column - Benchmark combo.
		benchmarkComposite = new Composite(this, SWT.NONE);
		benchmarkComposite.setBackgroundMode(SWT.INHERIT_DEFAULT);
		benchmarkComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				false, false, 1, 2));
		GridLayout benchmarkCompositeLayout = new GridLayout(2, false);
		benchmarkCompositeLayout.horizontalSpacing = 2;
		benchmarkCompositeLayout.marginLeft = 10;
		benchmarkCompositeLayout.verticalSpacing = 0;
		benchmarkCompositeLayout.marginHeight = 0;
		benchmarkCompositeLayout.marginWidth = 0;
		benchmarkComposite.setLayout(benchmarkCompositeLayout);

		Label benchmarkLabel = new Label(benchmarkComposite, SWT.NONE);
		benchmarkLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		benchmarkLabel.setText("Benchmark:");

		benchmarkCombo = new Combo(benchmarkComposite, SWT.NONE);
		// Items come from the default benchmark symbols setting. select(2) picks the third item,
		// and SWT ignores the call if the list has fewer than three entries.
		benchmarkCombo.setItems((String[]) AppDefaults.getSetting(FeedSetting.BENCHMARK_DEF_SYMBOLS));
		benchmarkCombo.select(2);
		benchmarkCombo.addSelectionListener(new BenchmarkSelectionListener(this));

		// Fourth column - toolbar.
		toolBar = new ToolBar(this, SWT.FLAT);
		GridData toolBarLayoutData = new GridData(SWT.RIGHT, SWT.CENTER, true, false, 1, 2);
		toolBar.setLayoutData(toolBarLayoutData);

		// Drop-down style item; a ToolBarDropDownListener added at the end of the constructor
		// opens toolMenu below it.
		moreItem = new ToolItem(toolBar, SWT.DROP_DOWN);
		moreItem.setImage(ThemeResources.getImage(Messages
				.get("action.reportmore.imagename.toolbar")));
		moreItem.setText(Messages.get("action.reportmore.text"));

		// The same menu serves as the toolbar's context menu and as the More item's drop-down.
		toolMenu = new Menu(toolBar);
		toolBar.setMenu(toolMenu);

		exportMenuItem = new MenuItem(toolMenu, SWT.NONE);
		exportMenuItem.setImage(ThemeResources.getImage("exportIcon"));
		exportMenuItem.setText(Messages.get("action.exportcsv.text"));
		exportMenuItem.addSelectionListener(new ExportMenuListener(this));

		this.printMenuItem = new MenuItem(toolMenu, SWT.NONE);
		printMenuItem.setImage(ThemeResources.getImage("printIcon16"));
		printMenuItem.setText(Messages.get("report.menu.print"));
		printMenuItem.addSelectionListener(new PrintMenuListener(this));

		new MenuItem(toolMenu, SWT.SEPARATOR);

		MenuItem resetParamsMenuItem = new MenuItem(toolMenu, SWT.NONE);
		resetParamsMenuItem.setText(Messages.get("action.reportresetparams.text"));
		resetParamsMenuItem.addSelectionListener(new ResetParamsListener(this));

		// Second row - period report.
		periodButton = new Button(this, SWT.RADIO);
		periodButton.setText("Period report:");
		periodButton.addSelectionListener(new PeriodSelectionListener(this));

		// Read-only, so its text is always one of the range labels filled by ComboHelper, which
		// getSelectedPeriod parses back by label.
		periodCombo = new Combo(this, SWT.READ_ONLY);
		GridData periodLayoutData = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		periodCombo.setLayoutData(periodLayoutData);
		ComboHelper.fillRangeItems(periodCombo);
		periodCombo.addSelectionListener(new PeriodComboListener(this));

		// Take care of the toolbar dropdown
		moreItem.addListener(SWT.Selection, new ToolBarDropDownListener(this));
	}

	/**
	 * The period combo always takes the opposite state. With true, the date is editable and the
	 * period combo is disabled; with false, the reverse.
	 */
	void setDateControlsEnabled(boolean enabled) {
		periodCombo.setEnabled(!enabled);
		dateLabel.setEnabled(enabled);
		dateComposite.setEnabled(enabled);
		reportDate.setEnabled(enabled);
	}

	@Override
	protected void checkSubclass() {
		// Allow subclassing of helper Composite.
	}

	@Override
	public Composite getComposite() {
		return this;
	}

	@Override
	public ReportType getDataModel() {
		return ReportType.PERFORMANCE;
	}

	public Combo getPeriodCombo() {
		return periodCombo;
	}

	public boolean isOverviewSelected() {
		return overviewButton.getSelection();
	}

	public DateTime getReportDate() {
		return reportDate;
	}

	/**
	 * Converts the SWT DateTime widget's value into a Joda DateTime through Layouts.
	 */
	public org.joda.time.DateTime getDate() {
		return Layouts.readDate(reportDate);
	}

	protected void setDate(org.joda.time.DateTime date) {
		Layouts.setDate(date, getReportDate());
	}

	/**
	 * Focus goes to the date widget instead of the composite itself.
	 */
	@Override
	public boolean forceFocus() {
		return getReportDate().forceFocus();
	}

	/**
	 * Restores the widgets from settings and expects a non-null type string. Exactly OVERVIEW
	 * selects overview and enables the date; any other value selects period. A null stored date
	 * falls back to DateUtils.addDaysFromNow(1). The period is looked up by its stored name, and
	 * the benchmark is restored last.
	 */
	@Override
	public void refreshColumns() {
		if (((String) PrefUtil.getPrefWrapperSecondary(
				controller.getSettings(), ServiceKey.RP_PERF_TYPE).getValue()).equals("OVERVIEW")) {
			overviewButton.setSelection(true);
			periodButton.setSelection(false);
			setDateControlsEnabled(true);
		} else {
			overviewButton.setSelection(false);
			periodButton.setSelection(true);
			setDateControlsEnabled(false);
		}
		
		SfsValue dateValue = PrefUtil.getPrefWrapperSecondary(
				controller.getSettings(), ServiceKey.RP_PERF_DATE);
		if (dateValue.getValue() != null) {
			setDate(new org.joda.time.DateTime(((Date)dateValue.getValue()).getTime()));
		} else
			setDate(DateUtils.addDaysFromNow(1));
		
		selectPeriod(ComboHelper
				.parseRangeByName((String) PrefUtil
						.getPrefWrapperSecondary(controller.getSettings(), ServiceKey.RP_PERF_PERIOD)
						.getValue()));
		restoreBenchmark();
	}

	/**
	 * Logs the chosen date and benchmark at debug level, then tells the handler the performance
	 * parameters changed, passing this panel.
	 */
	@Override
	public void clearSelection() {
		org.joda.time.DateTime date = getDate();
		DateTimeFormatter df = DateFormats.getDateFormatter();
		log.debug("PERF: {} : {}", df.print(date), getBenchmarkSymbol());
		controller.onPerformanceUpdate(this);
	}

	/**
	 * Writes the widgets into the handler's settings: the type as OVERVIEW or PERIOD, the date as
	 * java.util.Date, and the period by its name(). When getBenchmarkSymbol returns null, the
	 * stored symbol is removed instead of written. A period must be selected, since
	 * getSelectedPeriod throws otherwise.
	 */
	public void saveSettings() {
		if (this.overviewButton.getSelection())
			PrefUtil.setPrefWrapped(controller.getSettings(),
					ServiceKey.RP_PERF_TYPE, "OVERVIEW");
		else
			PrefUtil.setPrefWrapped(controller.getSettings(),
					ServiceKey.RP_PERF_TYPE, "PERIOD");
		org.joda.time.DateTime date = getDate();
		PrefUtil.setPrefWrapped(controller.getSettings(),
				ServiceKey.RP_PERF_DATE, date.toDate());
		PrefUtil.setPrefWrapped(controller.getSettings(),
		ServiceKey.RP_PERF_PERIOD, getSelectedPeriod().name());
		
		String value = getBenchmarkSymbol();
		if (value == null)
			PrefUtil.removePref(controller.getSettings(),
					ServiceKey.RP_PERF_SYMBOL_BENCHMARK);
		else
			PrefUtil.setPrefWrapped(controller.getSettings(),
					ServiceKey.RP_PERF_SYMBOL_BENCHMARK, value);
	}

	/**
	 * Removes all four stored performance settings; the widgets keep their values until
	 * refreshColumns reads the settings again.
	 */
	@Override
	public void refreshData() {
		PrefUtil.removePref(controller.getSettings(), ServiceKey.RP_PERF_TYPE);
		PrefUtil.removePref(controller.getSettings(), ServiceKey.RP_PERF_PERIOD);
		PrefUtil.removePref(controller.getSettings(), ServiceKey.RP_PERF_DATE);
		PrefUtil.removePref(controller.getSettings(), ServiceKey.RP_PERF_SYMBOL_BENCHMARK);
	}

	@Override
	public void setHandler(ReportsPanel controller) {
		this.controller = controller;
	}

	public void setReportHost(ReportController2 host) {
		reportHost = host;
	}

	/**
	 * Casts to PerformanceView, so a host of any other ReportController2 type throws
	 * ClassCastException; with no host set it returns null.
	 */
	public PerformanceView getReportHost() {
		return (PerformanceView) reportHost;
	}

	@Override
	public void resetLayout() {
	}

	@Override
	public void updateTotals() {
		this.dispose();
	}

	/**
	 * Passes the stored benchmark symbol (possibly null) and the settings' default symbol to
	 * ComboHelper, which fills and selects the combo.
	 */
	protected void restoreBenchmark() {
		String prefValue = (String) PrefUtil.getPrefWrapperSecondary(
				controller.getSettings(), ServiceKey.RP_PERF_SYMBOL_BENCHMARK).getValue();
		String symbolDefault = controller.getSettings()
				.getBenchmarkSymbol();

		ComboHelper.fillBenchmarkCombo(benchmarkCombo, prefValue, symbolDefault);
	}

	/**
	 * Normalises the combo text, so " spy " becomes "SPY". Text equal to the general.all message
	 * means no benchmark and yields null.
	 */
	protected String getBenchmarkSymbol() {
		String benchSymbol = (benchmarkCombo.getText()).trim().toUpperCase();
		if (benchSymbol.equals(Messages.get("general.all"))) // Special case.
			benchSymbol = null;
		return benchSymbol;
	}
	
	/**
	 * With nothing selected, getSelectionIndex is -1 and Combo.getItem(-1) throws
	 * IllegalArgumentException, so callers need a selected period.
	 */
	public DateRange getSelectedPeriod() {
		DateRange range = ComboHelper.parseRangeByLabel(getPeriodCombo().getItem(getPeriodCombo().getSelectionIndex()));
		return range;
	}

	/**
	 * indexOf returns -1 when the label is not in the combo, and Combo.select ignores out-of-range
	 * indices, leaving the previous selection in place.
	 */
	private void selectPeriod(DateRange range) {
		getPeriodCombo().select(getPeriodCombo().indexOf(range.displayLabel()));
	}

}
