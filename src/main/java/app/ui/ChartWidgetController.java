package app.ui;

import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolItem;
import org.jfree.chart.ChartUtilities;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.brirarex.ui.main.StatusBarPanel;
import com.norlanix.quotes.historical.HistoricalQuote;

import au.com.bytecode.opencsv.CSVWriter;

/**
 * Controller of the chart area: the header panel with the range buttons and menus, the stock
 * chart and the chart widget. Symbols load on a ChartDataLoader thread, one at a time; a symbol
 * asked for while a load runs waits as the single pending request. Intraday ranges reload on a
 * timer.
 */
public class ChartWidgetController extends BaseViewController {

	static final Logger logger = LoggerFactory.getLogger(ChartWidgetController.class);

	/** Intraday charts reload once a minute. */
	private static final long RELOAD_PERIOD = 60000L;

	String symbol;
	String symbolName;
	RangePreset range = RangePreset.MONTH_6;
	TracerType tracerType = TracerType.LINE;
	ChangeDisplayMode yAxisType = ChangeDisplayMode.PRICE;
	ScaleType scaleType = ScaleType.LINEAR;
	ChartType chartType = ChartType.LINE;

	/** True while a ChartDataLoader runs; loads asked for meanwhile become the pending one. */
	volatile boolean deferLoads;
	String pendingSymbol;
	String pendingSymbolName;
	ChartFactory pendingSource;

	/** Told when a load starts and ends; iterated from the loader thread. */
	final List<ChartCallback> overlays = new CopyOnWriteArrayList<>();

	final StockChart chartPanel;
	final ChartPanel view;
	CrosshairOverlay composite;

	/** Provider of the chart on show, reused by reloads. */
	ChartFactory dataSource;
	private ChartFactory dataProvider;
	/** Read by the loader thread, which may not ask the widget. */
	private volatile int chartWidth;
	private Timer reloadTimer;
	private boolean active = true;

	public ChartWidgetController(Database db) {
		super(db);
		this.chartPanel = new StockChart(this, yAxisType, scaleType, chartType, tracerType);
		this.view = new ChartPanel();
		this.view.setChartModel(this);
	}

	@Override
	public ControlProvider getView() {
		return view;
	}

	public ChartPanel getChartControls() {
		return view;
	}

	@Override
	public void createControls(Composite parent) {
		view.createPanel(parent);

		composite = view.getWidget(ExportWidget.CHART_COMPOSITE);
		composite.setChart(chartPanel.getChart());
		composite.setRenderMode(tracerType);
		composite.addChartMouseListener(new ChartMouseListener(this, composite));
		composite.addControlListener(new ChartResizeListener(this, composite));

		ToolItem exportCsv = view.getWidget(ExportWidget.CHART_EXPORT_CSV_BTN);
		exportCsv.addSelectionListener(new ChartBarSelectionListener(this));
		ToolItem exportImage = view.getWidget(ExportWidget.CHART_EXPORT_CHART_BTN);
		exportImage.addSelectionListener(new ChartModeSelectionListener(this));
		// Embedded panels have neither a new-window nor a hide button.
		ToolItem newWindow = view.getWidget(ExportWidget.CHART_NEW_WINDOW_BTN);
		if (newWindow != null) {
			newWindow.addSelectionListener(new ChartLineSelectionListener(this));
		}
		ToolItem hide = view.getWidget(ExportWidget.CHART_HIDE_CHART_BTN);
		if (hide != null) {
			hide.addSelectionListener(new ChartRefreshSelectionListener(this));
		}
		updateToolbarState();
	}

	/**
	 * Drops every comparison symbol and reloads the chart on show.
	 */
	@Override
	public void refresh() {
		for (Indicator indicator : new ArrayList<>(getIndicators())) {
			if (indicator instanceof ComparatorIndicator) {
				chartPanel.removeIndicator(indicator);
			}
		}
		if (symbol != null) {
			reloadSymbol(symbol, symbolName);
		}
	}

	/**
	 * Empties the chart and shows message in its place. With keepData the chart stays drawn.
	 */
	public void refresh(String message, boolean keepData) {
		if (!keepData) {
			chartPanel.applyHistoricalData(null, null);
			showQuote(null);
		}
		chartPanel.showMessage(message);
		updateToolbarState();
	}

	/**
	 * Inactive, intraday charts stop reloading.
	 */
	@Override
	public void setActive(boolean aState) {
		this.active = aState;
		scheduleReload();
	}

	@Override
	public void dispose() {
		cancelReload();
	}

	/**
	 * May be called off the UI thread (a restore stops the scheduler from its own thread), so the
	 * widget is set on the UI thread.
	 */
	public void setEnabled(boolean enabled) {
		Control control = view.getControl();
		if (control != null && !control.isDisposed()) {
			control.getDisplay().asyncExec(() -> {
				if (!control.isDisposed()) {
					control.setEnabled(enabled);
				}
			});
		}
	}

	public void attachStatusBar(StatusBarPanel statusBar) {
		overlays.add(statusBar);
	}

	/**
	 * Left and right arrows move the cursor to the previous or next quote while the chart has the
	 * focus.
	 */
	public void onKeyPressed(Event e) {
		if (composite == null || !composite.isFocusControl() || chartPanel.getCursorDate() == null) {
			return;
		}
		Dataset data = chartPanel.getHistoricalData();
		Long index = data.getIndex(chartPanel.getCursorDate());
		if (index == null) {
			return;
		}
		int next;
		if (e.keyCode == SWT.ARROW_LEFT) {
			next = index.intValue() - 1;
		} else if (e.keyCode == SWT.ARROW_RIGHT) {
			next = index.intValue() + 1;
		} else {
			return;
		}
		if (next >= data.getBaseIndex() && next < data.getQuotes().size()) {
			HistoricalQuote quote = data.getQuotes().get(next);
			chartPanel.setCursorDate(quote.getDate());
			composite.setCrosshairQuote(quote);
			showQuote(quote);
			composite.forceRedraw();
		}
	}

	// Settings. Each setter applies the value at once, the apply methods apply the value held.

	public RangePreset getRange() {
		return range;
	}

	public RangePreset getPreset() {
		return range;
	}

	public void setRange(RangePreset range) {
		this.range = range;
		applyRange();
	}

	/**
	 * Reloads the chart on show for the range, which also restarts or stops the intraday reloads.
	 */
	public void applyRange() {
		if (view.getControl() != null) {
			view.selectRange(range);
		}
		if (symbol != null) {
			reloadSymbol(symbol, symbolName);
		}
	}

	public ChangeDisplayMode getYAxisType() {
		return yAxisType;
	}

	public void setYAxisType(ChangeDisplayMode yAxisType) {
		this.yAxisType = yAxisType;
		applyYAxis();
	}

	public void applyYAxis() {
		chartPanel.setValueMode(yAxisType);
		if (view.getControl() != null) {
			view.selectYAxis(yAxisType);
		}
	}

	public ScaleType getScaleType() {
		return scaleType;
	}

	public void setScaleType(ScaleType scaleType) {
		this.scaleType = scaleType;
		applyScale();
	}

	public void applyScale() {
		chartPanel.setYScale(scaleType);
		if (view.getControl() != null) {
			view.selectScale(scaleType);
		}
	}

	public ChartType getChartType() {
		return chartType;
	}

	public void setChartType(ChartType chartType) {
		this.chartType = chartType;
		applyChartType();
	}

	public void applyChartType() {
		chartPanel.setChartType(chartType);
		if (view.getControl() != null) {
			view.selectStyle(chartType);
		}
	}

	public TracerType getTracerType() {
		return tracerType;
	}

	public void setTracerType(TracerType tracerType) {
		this.tracerType = tracerType;
		applyTracerType();
	}

	public void applyTracerType() {
		chartPanel.setCrosshairMode(tracerType);
		if (composite != null) {
			composite.setRenderMode(tracerType);
			composite.clearCrosshairQuote();
			view.selectCursor(tracerType);
		}
	}

	/**
	 * "Reset to Defaults": the default range, axis, scale, style, cursor and indicators.
	 */
	public void applyChanges() {
		chartPanel.clearIndicators();
		setYAxisType(ChangeDisplayMode.valueOf(AppDefaults.<String>getSetting(FeedSetting.CHART_YAXIS)));
		setScaleType(ScaleType.valueOf(AppDefaults.<String>getSetting(FeedSetting.CHART_SCALE)));
		setChartType(ChartType.valueOf(AppDefaults.<String>getSetting(FeedSetting.CHART_TYPE)));
		setTracerType(TracerType.valueOf(AppDefaults.<String>getSetting(FeedSetting.CHART_TRACER_TYPE)));
		loadIndicators(AppDefaults.<String>getSetting(FeedSetting.CHART_INDICATORS));
		setRange(RangePreset.valueOf(AppDefaults.<String>getSetting(FeedSetting.CHART_RANGE)));
	}

	/**
	 * Goes back to the saved chart settings.
	 */
	public void resetChanges() {
		chartPanel.clearIndicators();
		ChartSettingsPersister.loadChartSettings(this);
	}

	/**
	 * Drops the stored quotes of the chart on show and loads them anew.
	 */
	public void deleteImportedData() {
		if (symbol == null) {
			return;
		}
		ChartFactory source = dataSource != null ? dataSource : getDataProvider();
		source.clearChart(source.findKey(symbol));
		reloadSymbol(symbol, symbolName);
	}

	// Indicators

	public List<Indicator> getIndicators() {
		return chartPanel.getIndicators();
	}

	/**
	 * Adds the indicators of a string saved by IndicatorFactory.serializeAll.
	 */
	public void loadIndicators(String serialized) {
		for (Indicator indicator : IndicatorFactory.parseAll(serialized)) {
			if (indicator != null) {
				addIndicator(indicator);
			}
		}
	}

	/**
	 * Indicators are computed while the data loads, so an indicator added to a chart on show
	 * reloads it.
	 */
	public void addIndicator(Indicator indicator) {
		indicator.setAxis(this);
		if (chartPanel.addIndicator(indicator) && symbol != null) {
			reloadSymbol(symbol, symbolName);
		}
	}

	public void removeIndicator(Indicator indicator) {
		chartPanel.removeIndicator(indicator);
	}

	/**
	 * Adds each symbol as a comparison symbol.
	 */
	public void addIndicatorNames(List<String> symbols) {
		for (String s : symbols) {
			addIndicator(new ComparatorIndicator(s));
		}
	}

	// Markers

	public void setOverlayVisible(MarkerKind kind, boolean visible) {
		chartPanel.setMarkerKindEnabled(kind, visible);
		if (view.getControl() != null) {
			Menu menu = view.getWidget(ExportWidget.CHART_MARKER_MENU);
			for (MenuItem item : menu.getItems()) {
				if (item.getData() == kind) {
					item.setSelection(visible);
				}
			}
		}
	}

	/**
	 * Whether markers of the kind are shown.
	 */
	public boolean toggleOverlay(MarkerKind kind) {
		return chartPanel.isMarkerKindEnabled(kind);
	}

	public void setAnnotations(List<ChartMarker> markers) {
		chartPanel.setMarkers(markers);
		chartPanel.refreshMarkers();
	}

	// Loading

	public String getSymbol() {
		return symbol;
	}

	/**
	 * The provider of daily and intraday charts from the local store, created on first use.
	 */
	public ChartFactory getDataProvider() {
		if (dataProvider == null) {
			dataProvider = new HistoricalDataProvider(host);
		}
		return dataProvider;
	}

	public StockChart getChartPanel() {
		return chartPanel;
	}

	public CrosshairOverlay getChartComposite() {
		return composite;
	}

	/**
	 * Width of the chart widget at its last resize; the providers take it as the row limit.
	 */
	public int getChartWidth() {
		return chartWidth;
	}

	void setChartWidth(int width) {
		this.chartWidth = width;
	}

	/**
	 * Starts loading the symbol, or keeps it as the pending load while another one runs.
	 */
	public void loadSymbol(String symbol, String name, ChartFactory source) {
		if (deferLoads) {
			pendingSymbol = symbol;
			pendingSymbolName = name;
			pendingSource = source;
			return;
		}
		startLoad(symbol, name, source);
	}

	public void reloadSymbol(String symbol, String name) {
		loadSymbol(symbol, name, dataSource != null ? dataSource : getDataProvider());
	}

	void startLoad(String symbol, String name, ChartFactory source) {
		// Set before the loader runs, so that a symbol asked for next waits as the pending one.
		deferLoads = true;
		new ChartDataLoader(this, symbol, source, name).start();
	}

	/**
	 * The loaded chart is on show: keeps its symbol and provider and restarts the intraday reloads.
	 */
	public void setSymbol(String symbol, String name, ChartFactory source) {
		this.symbol = symbol;
		this.symbolName = name;
		this.dataSource = source;
		scheduleReload();
	}

	/**
	 * Forgets the symbol and shows message instead of a chart.
	 */
	public void showSymbol(String message) {
		this.symbol = null;
		this.symbolName = null;
		cancelReload();
		refresh(message, false);
	}

	public void updateToolbarState() {
		if (view.getControl() == null) {
			return;
		}
		view.selectRange(range);
		view.selectYAxis(yAxisType);
		view.selectScale(scaleType);
		view.selectStyle(chartType);
		view.selectCursor(tracerType);
		Label name = view.getWidget(ExportWidget.CHART_SYMBOL_NAME_LBL);
		if (name != null) {
			name.setText(symbol == null ? "" : (symbolName == null || symbolName.isEmpty() ? symbol : symbolName + " (" + symbol + ")"));
		}
	}

	public void showQuote(HistoricalQuote quote) {
		if (quote == null) {
			view.showQuote(null, null, null, null, null, null);
		} else {
			view.showQuote(quote.getDate(), quote.getOpen(), quote.getHigh(), quote.getLow(), quote.getClose(), quote.getVolume());
		}
	}

	public HistoricalQuote getLastQuote() {
		Dataset data = chartPanel.getHistoricalData();
		if (data == null || data.getQuotes().isEmpty()) {
			return null;
		}
		return data.getQuotes().get(data.getQuotes().size() - 1);
	}

	/**
	 * The quote under a point of the chart widget, or null outside the data.
	 */
	public HistoricalQuote findQuoteAt(CrosshairOverlay chart, int x, int y) {
		if (chart.getChartRenderingInfo() == null) {
			return null;
		}
		Point2D p = chart.translateScreenToJava2D(new java.awt.Point(x, y));
		return chartPanel.findQuoteAt(p.getX(), chart.getChartRenderingInfo().getPlotInfo().getDataArea());
	}

	private void scheduleReload() {
		cancelReload();
		if (active && symbol != null && (range == RangePreset.DAY_1 || range == RangePreset.DAY_5)) {
			reloadTimer = new Timer("chart-reload", true);
			reloadTimer.schedule(new ChartReloadTask(this), RELOAD_PERIOD, RELOAD_PERIOD);
		}
	}

	private void cancelReload() {
		if (reloadTimer != null) {
			reloadTimer.cancel();
			reloadTimer = null;
		}
	}

	// Toolbar actions

	/**
	 * Opens the chart on show, with the same settings and indicators, in a window of its own.
	 */
	public void openInNewWindow() {
		Shell shell = new Shell(Display.getCurrent(), SWT.SHELL_TRIM);
		shell.setText(symbolName == null || symbolName.isEmpty() ? (symbol == null ? "" : symbol) : symbolName);
		shell.setLayout(Layouts.createTightLayout());

		ChartWidgetController window = new ChartWidgetController(host);
		window.view.setEmbedded(true);
		window.view.setHideEnabled(false);
		window.range = range;
		window.yAxisType = yAxisType;
		window.scaleType = scaleType;
		window.chartType = chartType;
		window.tracerType = tracerType;
		window.createControls(shell);
		window.applyYAxis();
		window.applyScale();
		window.applyChartType();
		window.applyTracerType();
		window.loadIndicators(IndicatorFactory.serializeAll(getIndicators()));
		shell.addDisposeListener(e -> window.dispose());
		shell.setSize(800, 600);
		shell.open();
		window.chartWidth = window.composite.getSize().x;
		if (symbol != null) {
			window.loadSymbol(symbol, symbolName, dataSource != null ? dataSource : getDataProvider());
		}
	}

	/**
	 * Writes the chart's quotes and indicator values to a CSV file the user picks.
	 */
	public void exportCsv() {
		if (chartPanel.getHistoricalData() == null) {
			return;
		}
		String path = askFile("*.csv", symbol + ".csv");
		if (path == null) {
			return;
		}
		CSVWriter writer = null;
		try {
			writer = new CSVWriter(new FileWriter(path));
			chartPanel.exportData(writer, true, true, true, true, true, false, range);
		} catch (IOException x) {
			logger.error("Can't export the chart to {}", path, x);
			MessageDialog.openError(view.getControl().getShell(), "Export", "The chart data could not be saved: " + x.getMessage());
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException x) {
					logger.warn("Can't close {}", path, x);
				}
			}
		}
	}

	/**
	 * Saves the chart as drawn, at the widget's size, to a PNG file the user picks.
	 */
	public void saveChartAsPng() {
		String path = askFile("*.png", (symbol == null ? "chart" : symbol) + ".png");
		if (path == null) {
			return;
		}
		Point size = composite.getSize();
		try {
			ChartUtilities.saveChartAsPNG(new File(path), chartPanel.getChart(), size.x, size.y);
		} catch (IOException x) {
			logger.error("Can't save the chart to {}", path, x);
			MessageDialog.openError(view.getControl().getShell(), "Save Chart", "The chart could not be saved: " + x.getMessage());
		}
	}

	private String askFile(String extension, String fileName) {
		FileDialog dialog = new FileDialog(view.getControl().getShell(), SWT.SAVE);
		dialog.setFilterExtensions(new String[] { extension });
		dialog.setFileName(fileName);
		dialog.setOverwrite(true);
		return dialog.open();
	}
}
