/*
 * Builds an SWT chart panel with a header toolbar, a row of OHLC tracer fields and a crosshair
 * chart, and pushes model state back into those widgets. createPanel creates a root composite and
 * then builds the header, the tracer row and the chart in that order. Each builder registers its
 * widgets in the inherited registry under ExportWidget keys. showQuote and the select methods look
 * those widgets up by key later, so they only work after createPanel has run. The small listener
 * classes receive this panel and forward menu and toolbar choices to its chartModel. chartModel,
 * embedded and hideEnabled are read during creation, so they must be set before createPanel.
 */
package app.ui;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Chart panel with a header toolbar (range buttons, indicator and option menus),
 * OHLC tracer fields and the chart itself.
 */
public class ChartPanel extends WidgetRegistry implements ControlProvider {

	/**
	 * Theme color name for the tracer field backgrounds; because it is null, addTracerField gives
	 * each text field its parent's background instead.
	 */
	private static final String separatorColorName = null;

	/**
	 * Model that the listeners in this package reach through owner.chartModel at event time;
	 * createChart dereferences it, so it must be set before createPanel.
	 */
	ChartWidgetController chartModel;
	/**
	 * Root composite created by createPanel and returned by getControl; it stays null until
	 * createPanel runs.
	 */
	Composite parent;
	/**
	 * Read only while the header is built, so changing it after createPanel does not alter an
	 * existing header.
	 */
	boolean embedded = false;
	/**
	 * Takes effect only when embedded is false, and only if set before createPanel.
	 */
	boolean hideEnabled = true;

	public void createPanel(Composite _parent) {

		// Each call creates a new root under _parent and overwrites the parent field, so
		// getControl always returns the latest root.
		parent = new Composite(_parent, SWT.NONE);

		parent.setLayout(Layouts.createTightLayout());
		parent.setLayoutData(Layouts.createFullFillGridData());

		// createHeader also adds a separator canvas directly to parent, so the child order becomes
		// header, separator, tracer row, chart.
		createHeader(parent);
		createTracerPanel(parent);
		createChart(parent);
	}

	public void setChartModel(ChartWidgetController chartModel) {
		this.chartModel = chartModel;
	}

	@Override
	public Control getControl() {
		return parent;
	}

	public void setEmbedded(boolean embedded) {
		this.embedded = embedded;
	}

	public boolean getEmbedded() {
		return embedded;
	}

	public void setHideEnabled(boolean hideEnabled) {
		this.hideEnabled = hideEnabled;
	}

	public boolean getHideEnabled() {
		return hideEnabled;
	}

	/**
	 * Fills the tracer fields that createTracerPanel registered. A null timestamp empties the date
	 * field, and each null price or volume shows "--". For the DAY_1 and DAY_5 ranges, the time of
	 * day from the historical data's time format is appended after the date; every other range
	 * shows the date alone.
	 */
	public void showQuote(Date timestamp, Double open, Double high, Double low, Double close, Long volume) {

		Text timestampField = (Text) getWidget(ExportWidget.CHART_DATE_TXT);

		// format timestamp
		if (timestamp != null) {

			RangePreset range = chartModel.getRange();

			if (range == RangePreset.DAY_1 || range == RangePreset.DAY_5) {
				timestampField.setText(ColorUtils.formatDate(timestamp) + " " + chartModel.getChartPanel().getHistoricalData().getTimeFormat().format(timestamp));
			} else {
				timestampField.setText(ColorUtils.formatDate(timestamp));
			}
		} else {
			timestampField.setText("");
		}

		setQuoteField(ExportWidget.CHART_OPEN_TXT, open);
		setQuoteField(ExportWidget.CHART_HIGH_TXT, high);
		setQuoteField(ExportWidget.CHART_LOW_TXT, low);
		// The close value goes to CHART_PRICE_TXT, the bold blue field labelled "C:".
		setQuoteField(ExportWidget.CHART_PRICE_TXT, close);

		Text volumeField = (Text) getWidget(ExportWidget.CHART_VOLUME_TXT);

		if (volume != null) {
			volumeField.setText(ColorUtils.formatInteger(volume));
		} else {
			volumeField.setText("--");
		}

	}

	/**
	 * Shared null handling for the four price fields: the price is formatted with
	 * ColorUtils.formatGeneral, or "--" is shown when it is missing.
	 */
	private void setQuoteField(ExportWidget widget, Double price) {

		Text text = (Text) getWidget(widget);

		if (price != null) {
			text.setText(ColorUtils.formatGeneral(price));
		} else {
			text.setText("--");
		}
	}

	/**
	 * Syncs the range toolbar with a preset chosen elsewhere by comparing each item's data, set in
	 * addRangeItem, by identity. Every item that does not match is cleared explicitly, because
	 * setting a radio item's selection in code does not deselect its siblings. A range with no
	 * matching item, including null, leaves every button unselected.
	 */
	void selectRange(RangePreset range) {

		ToolBar rangeToolbar = (ToolBar) getWidget(ExportWidget.CHART_RANGE_TOOLBAR);

		for (ToolItem item : rangeToolbar.getItems()) {

			if ((RangePreset) item.getData() == range) {
				item.setSelection(true);
			} else {
				item.setSelection(false);
			}
		}
	}

	/**
	 * Creates one radio tool item per preset. The enum's toString becomes the button text and
	 * getLabel the tooltip. The preset itself is stored as data, so selectRange can match it and
	 * the listener knows which range to apply.
	 */
	private void addRangeItem(ToolBar rangeToolbar, RangePreset range) {

		ToolItem toolItem = new ToolItem(rangeToolbar, SWT.RADIO);

		toolItem.setText(range.toString());
		toolItem.setToolTipText(range.getLabel());
		toolItem.setData(range);

		toolItem.addSelectionListener(new RangeButtonListener4(this, range));
	}

	/**
	 * Same identity matching as selectRange, applied to the Y-axis radio menu that
	 * createOptionsMenu registers; an unmatched value clears every item.
	 */
	void selectYAxis(ChangeDisplayMode yAxisType) {

		Menu menu = (Menu) getWidget(ExportWidget.CHART_YAXIS_MENU);

		for (MenuItem item : menu.getItems()) {

			if ((ChangeDisplayMode) item.getData() == yAxisType) {
				item.setSelection(true);
			} else {
				item.setSelection(false);
			}
		}
	}

	/**
	 * Mirrors selectYAxis for the scale submenu; it requires createOptionsMenu to have registered
	 * CHART_SCALE_MENU.
	 */
	void selectScale(ScaleType scaleType) {

		Menu menu = (Menu) getWidget(ExportWidget.CHART_SCALE_MENU);

		for (MenuItem item : menu.getItems()) {

			if ((ScaleType) item.getData() == scaleType) {
				item.setSelection(true);
			} else {
				item.setSelection(false);
			}
		}
	}

	/**
	 * Mirrors selectYAxis for the chart style submenu keyed CHART_TYPES_MENU.
	 */
	void selectStyle(ChartType style) {

		Menu menu = (Menu) getWidget(ExportWidget.CHART_TYPES_MENU);

		for (MenuItem styleItem : menu.getItems()) {

			if ((ChartType) styleItem.getData() == style) {
				styleItem.setSelection(true);
			} else {
				styleItem.setSelection(false);
			}
		}
	}

	/**
	 * Mirrors selectYAxis for the cursor submenu, whose items carry TracerType constants as data.
	 */
	void selectCursor(TracerType tracerType) {

		Menu cursorMenu = (Menu) getWidget(ExportWidget.CHART_CURSOR_MENU);

		for (MenuItem cursorItem : cursorMenu.getItems()) {

			if ((TracerType) cursorItem.getData() == tracerType) {
				cursorItem.setSelection(true);
			} else {
				cursorItem.setSelection(false);
			}
		}
	}

	/**
	 * Builds the pop-up with one cascade submenu per indicator family. Each preset entry holds the
	 * serialized form of an indicator built with fixed parameters, for example SMA periods 10, 50
	 * and 200, and passes it to IndicatorSelectListener. Each custom entry instead gets its own
	 * listener class together with the shell. A submenu is attached with setMenu only after its
	 * items are added.
	 */
	private Menu createIndicatorsMenu(final Shell shell) {
		Menu menu = new Menu(shell, SWT.POP_UP);

		// Simple Moving Average (SMA)
		MenuItem smaItem = new MenuItem(menu, SWT.CASCADE);
		smaItem.setText("Simple Moving Average (SMA)");

		Menu smaMenu = new Menu(menu);

		MenuItem sma10 = new MenuItem(smaMenu, SWT.PUSH);
		// Each preset builds its indicator once to obtain both the item text and the serialized
		// string that the listener receives.
		SmaIndicator sma10Indicator = new SmaIndicator(10);
		sma10.setText(sma10Indicator.getDescription());
		sma10.addSelectionListener(new IndicatorSelectListener(this, sma10Indicator.serialize()));

		MenuItem sma50 = new MenuItem(smaMenu, SWT.PUSH);
		SmaIndicator sma50Indicator = new SmaIndicator(50);
		sma50.setText(sma50Indicator.getDescription());
		sma50.addSelectionListener(new IndicatorSelectListener(this, sma50Indicator.serialize()));

		MenuItem sma200 = new MenuItem(smaMenu, SWT.PUSH);
		SmaIndicator sma200Indicator = new SmaIndicator(200);
		sma200.setText(sma200Indicator.getDescription());
		sma200.addSelectionListener(new IndicatorSelectListener(this, sma200Indicator.serialize()));

		MenuItem addSmaMenuItem = new MenuItem(smaMenu, SWT.PUSH);
		addSmaMenuItem.setText("Custom Period...");
		addSmaMenuItem.addSelectionListener(new AddIndicatorListener2(this, shell));

		smaItem.setMenu(smaMenu);

		// Exponential Moving Average (EMA)
		MenuItem emaItem = new MenuItem(menu, SWT.CASCADE);
		emaItem.setText("Exponential Moving Average (EMA)");

		Menu emaMenu = new Menu(menu);

		MenuItem ema10 = new MenuItem(emaMenu, SWT.PUSH);
		EmaIndicator ema10Indicator = new EmaIndicator(10);
		ema10.setText(ema10Indicator.getDisplayName3());
		ema10.addSelectionListener(new IndicatorSelectListener(this, ema10Indicator.serialize()));

		MenuItem ema50 = new MenuItem(emaMenu, SWT.PUSH);
		EmaIndicator ema50Indicator = new EmaIndicator(50);
		ema50.setText(ema50Indicator.getDisplayName3());
		ema50.addSelectionListener(new IndicatorSelectListener(this, ema50Indicator.serialize()));

		MenuItem ema200 = new MenuItem(emaMenu, SWT.PUSH);
		EmaIndicator ema200Indicator = new EmaIndicator(200);
		ema200.setText(ema200Indicator.getDisplayName3());
		ema200.addSelectionListener(new IndicatorSelectListener(this, ema200Indicator.serialize()));

		MenuItem addEmaMenuItem = new MenuItem(emaMenu, SWT.PUSH);
		addEmaMenuItem.setText("Custom Period...");
		addEmaMenuItem.addSelectionListener(new AddOscillatorListener(this, shell));

		emaItem.setMenu(emaMenu);

		// Bollinger Bands (BBands)
		MenuItem bbandsItem = new MenuItem(menu, SWT.CASCADE);
		bbandsItem.setText("Bollinger Bands (BBands)");

		Menu bbandsMenu = new Menu(menu);

		MenuItem defaultBandMenuItem = new MenuItem(bbandsMenu, SWT.PUSH);
		BollingerBands bandItem = new BollingerBands(20, 2.0);
		defaultBandMenuItem.setText(bandItem.getDisplayName2());
		defaultBandMenuItem.addSelectionListener(new IndicatorSelectListener(this, bandItem.serialize()));

		MenuItem addBandMenuItem = new MenuItem(bbandsMenu, SWT.PUSH);
		addBandMenuItem.setText("Custom Periods...");
		addBandMenuItem.addSelectionListener(new AddMovingAverageListener(this, shell));

		bbandsItem.setMenu(bbandsMenu);

		// Moving Average Convergence Divergence (MACD)
		MenuItem macdItem = new MenuItem(menu, SWT.CASCADE);
		macdItem.setText("Moving Average Convergence Divergence (MACD)");

		Menu macdMenu = new Menu(menu);

		MenuItem defaultMacdMenuItem = new MenuItem(macdMenu, SWT.PUSH);
		MacdIndicator macd_12_26_9 = new MacdIndicator(12, 26, 9);
		defaultMacdMenuItem.setText(macd_12_26_9.getLabel());
		defaultMacdMenuItem.addSelectionListener(new IndicatorSelectListener(this, macd_12_26_9.serialize()));

		MenuItem addMacdMenuItem = new MenuItem(macdMenu, SWT.PUSH);
		addMacdMenuItem.setText("Custom Periods...");
		addMacdMenuItem.addSelectionListener(new AddMacdListener(this, shell));

		macdItem.setMenu(macdMenu);

		// Relative Strength Index (RSI)
		MenuItem rsiItem = new MenuItem(menu, SWT.CASCADE);
		rsiItem.setText("Relative Strength Index (RSI)");

		Menu rsiMenu = new Menu(menu);

		MenuItem rsi14Item = new MenuItem(rsiMenu, SWT.PUSH);
		Rsi rsi14 = new Rsi(14);
		rsi14Item.setText(rsi14.getTitle());
		rsi14Item.addSelectionListener(new IndicatorSelectListener(this, rsi14.serialize()));

		MenuItem addRsiItem = new MenuItem(rsiMenu, SWT.PUSH);
		addRsiItem.setText("Custom Period...");
		addRsiItem.addSelectionListener(new OpenQuotesListener(this, shell));

		rsiItem.setMenu(rsiMenu);

		// Fast Stochastic %K %D
		MenuItem faststochItem = new MenuItem(menu, SWT.CASCADE);
		faststochItem.setText("Fast Stochastic %K %D");

		Menu faststochMenu = new Menu(menu);

		MenuItem defaultFastStochItem = new MenuItem(faststochMenu, SWT.PUSH);
		// A FastStochastic is held in a SlowStochastic variable, which compiles only because
		// FastStochastic is a subtype; getTitle and serialize run on the FastStochastic object.
		SlowStochastic fs_14_3 = new FastStochastic(14, 3);
		defaultFastStochItem.setText(fs_14_3.getTitle());
		defaultFastStochItem.addSelectionListener(new IndicatorSelectListener(this, fs_14_3.serialize()));

		MenuItem addFastStochMenuItem = new MenuItem(faststochMenu, SWT.PUSH);
		addFastStochMenuItem.setText("Custom Periods...");
		addFastStochMenuItem.addSelectionListener(new FastAverageListener(this, shell));

		faststochItem.setMenu(faststochMenu);

		// Slow Stochastic %K %D
		MenuItem slowstochItem = new MenuItem(menu, SWT.CASCADE);
		slowstochItem.setText("Slow Stochastic %K %D");

		Menu slowstochMenu = new Menu(menu);

		MenuItem defaultSlowStochItem = new MenuItem(slowstochMenu, SWT.PUSH);
		SlowStochastic ss_14_3 = new SlowStochastic(14, 3);
		defaultSlowStochItem.setText(ss_14_3.getTitle());
		defaultSlowStochItem.addSelectionListener(new IndicatorSelectListener(this, ss_14_3.serialize()));

		MenuItem addSlowStochMenuItem = new MenuItem(slowstochMenu, SWT.PUSH);
		addSlowStochMenuItem.setText("Custom Periods...");
		addSlowStochMenuItem.addSelectionListener(new SlowAverageListener(this, shell));

		slowstochItem.setMenu(slowstochMenu);

		// Full Stochastic %K %D
		MenuItem fullStochItem = new MenuItem(menu, SWT.CASCADE);
		fullStochItem.setText("Full Stochastic %K %D");

		Menu fullstochMenu = new Menu(menu);

		MenuItem defaultFullStochItem = new MenuItem(fullstochMenu, SWT.PUSH);
		StochasticIndicator fullStoch_14_3_3 = new StochasticIndicator(14, 3, 3);
		defaultFullStochItem.setText(fullStoch_14_3_3.getTitle());
		defaultFullStochItem.addSelectionListener(new IndicatorSelectListener(this, fullStoch_14_3_3.serialize()));

		MenuItem addFullStochMenuItem = new MenuItem(fullstochMenu, SWT.PUSH);
		addFullStochMenuItem.setText("Custom Periods...");
		addFullStochMenuItem.addSelectionListener(new AddIndicatorListener(this, shell));

		fullStochItem.setMenu(fullstochMenu);

		// Volume
		MenuItem volumeItem = new MenuItem(menu, SWT.CASCADE);
		volumeItem.setText("Volume");

		Menu volumeMenu = new Menu(menu);

		// The volume family has two fixed entries and no custom-period item.
		MenuItem referenceMenuItem = new MenuItem(volumeMenu, SWT.PUSH);
		ReferenceIndicator refIndicator = new ReferenceIndicator();
		referenceMenuItem.setText(refIndicator.getTitle());
		referenceMenuItem.addSelectionListener(new IndicatorSelectListener(this, refIndicator.serialize()));

		MenuItem volumeMenuItem = new MenuItem(volumeMenu, SWT.PUSH);
		VolumeIndicator volumeIndicator = new VolumeIndicator();
		volumeMenuItem.setText(volumeIndicator.getLegendName());
		volumeMenuItem.addSelectionListener(new IndicatorSelectListener(this, volumeIndicator.serialize()));

		volumeItem.setMenu(volumeMenu);

		// Williams %R
		MenuItem williamsRItem = new MenuItem(menu, SWT.CASCADE);
		williamsRItem.setText("Williams %R");

		Menu williamsRMenu = new Menu(menu);

		MenuItem defaultWilliamsRMenuItem = new MenuItem(williamsRMenu, SWT.PUSH);
		WilliamsRIndicator williamsR14 = new WilliamsRIndicator(14);
		defaultWilliamsRMenuItem.setText(williamsR14.getDescription());
		defaultWilliamsRMenuItem.addSelectionListener(new IndicatorSelectListener(this, williamsR14.serialize()));

		MenuItem customWilliamsRMenuItem = new MenuItem(williamsRMenu, SWT.PUSH);
		customWilliamsRMenuItem.setText("Custom Period...");
		customWilliamsRMenuItem.addSelectionListener(new WilliamsCustomListener(this, shell));

		williamsRItem.setMenu(williamsRMenu);

		return menu;
	}

	/**
	 * Builds the options pop-up. Each radio submenu is registered under its ExportWidget key
	 * before it is filled, and every item stores its enum constant as data. The listeners read
	 * that data when an item is chosen, and the select methods match against it to reflect model
	 * changes. Markers use check items, so several can be on at once.
	 */
	private Menu createOptionsMenu(final Shell shell) {
		Menu menu = new Menu(shell, SWT.POP_UP);

		MenuItem compareMenuItem = new MenuItem(menu, SWT.PUSH);
		compareMenuItem.setText("Compare to...");
		compareMenuItem.addSelectionListener(new CompareSymbolListener(this, shell));

		new MenuItem(menu, SWT.SEPARATOR);

		MenuItem yaxisItem = new MenuItem(menu, SWT.CASCADE);
		yaxisItem.setText("Chart Y-Axis");

		Menu yAxisMenu = new Menu(menu);

		putWidget(ExportWidget.CHART_YAXIS_MENU, yAxisMenu);

		// One radio item is created per enum constant, in declaration order, so adding a constant
		// adds a menu entry with no other change here.
		for (ChangeDisplayMode yAxis : ChangeDisplayMode.values()) {
			MenuItem yAxisItem = new MenuItem(yAxisMenu, SWT.RADIO);
			yAxisItem.setText(yAxis.toString());
			yAxisItem.setData(yAxis);
			yAxisItem.addSelectionListener(new YAxisListener(this));
		}

		yaxisItem.setMenu(yAxisMenu);

		MenuItem scaleItem = new MenuItem(menu, SWT.CASCADE);
		scaleItem.setText("Chart Scale");

		Menu scaleMenu = new Menu(menu);

		putWidget(ExportWidget.CHART_SCALE_MENU, scaleMenu);

		for (ScaleType scaleType : ScaleType.values()) {
			MenuItem scaleTypeItem = new MenuItem(scaleMenu, SWT.RADIO);
			scaleTypeItem.setText(scaleType.toString());
			scaleTypeItem.setData(scaleType);
			scaleTypeItem.addSelectionListener(new ScaleListener(this));
		}

		scaleItem.setMenu(scaleMenu);

		MenuItem styleItem = new MenuItem(menu, SWT.CASCADE);
		styleItem.setText("Chart Style");

		Menu styleMenu = new Menu(menu);

		putWidget(ExportWidget.CHART_TYPES_MENU, styleMenu);

		for (ChartType style : ChartType.values()) {
			MenuItem styleTypeItem = new MenuItem(styleMenu, SWT.RADIO);
			styleTypeItem.setText(style.toString());
			styleTypeItem.setData(style);
			styleTypeItem.addSelectionListener(new StyleListener(this));
		}

		styleItem.setMenu(styleMenu);

		MenuItem cursorItem = new MenuItem(menu, SWT.CASCADE);
		cursorItem.setText("Chart Cursor");

		Menu cursorMenu = new Menu(cursorItem);

		putWidget(ExportWidget.CHART_CURSOR_MENU, cursorMenu);

		for (TracerType cursor : TracerType.values()) {
			MenuItem cursorTypeItem = new MenuItem(cursorMenu, SWT.RADIO);
			cursorTypeItem.setText(cursor.toString());
			cursorTypeItem.setData(cursor);
			cursorTypeItem.addSelectionListener(new CursorListener(this));
		}

		cursorItem.setMenu(cursorMenu);

		// chart markers
		MenuItem eventsItem = new MenuItem(menu, SWT.CASCADE);
		eventsItem.setText("Chart Markers");

		Menu eventsMenu = new Menu(eventsItem);

		putWidget(ExportWidget.CHART_MARKER_MENU, eventsMenu);

		for (MarkerKind kind : MarkerKind.values()) {
			MenuItem eventsTypeItem = new MenuItem(eventsMenu, SWT.CHECK);
			eventsTypeItem.setText(kind.toString());
			eventsTypeItem.setData(kind);
			eventsTypeItem.addSelectionListener(new MarkerListener(this));

			// Each marker item is also registered under the key its MarkerKind supplies, so a
			// single item can be fetched without scanning the menu.
			putWidget(kind.getMenuItem(), eventsTypeItem);
		}

		eventsItem.setMenu(eventsMenu);

		new MenuItem(menu, SWT.SEPARATOR);

		MenuItem advanced = new MenuItem(menu, SWT.CASCADE);
		advanced.setText("Advanced");

		Menu advancedMenu = new Menu(advanced);

		putWidget(ExportWidget.CHART_ADVANCED_MENU, advancedMenu);

		MenuItem reload = new MenuItem(advancedMenu, SWT.PUSH);
		reload.setText("Reload Chart Data");
		reload.addSelectionListener(new ReloadListener2(this));

		// The import entry exists only when LicenseUtil.isStandard() is true, so the number of
		// items in the advanced menu depends on the license.
		if (LicenseUtil.isStandard()) {
			MenuItem importHistData = new MenuItem(advancedMenu, SWT.PUSH);
			importHistData.setText("Import Historical Quotes");
			importHistData.addSelectionListener(new ResetSelectionListener3(this));
		}

		new MenuItem(advancedMenu, SWT.SEPARATOR);

		MenuItem removeComparison = new MenuItem(advancedMenu, SWT.PUSH);
		removeComparison.setText("Remove All Comparison Symbols");
		removeComparison.addSelectionListener(new RefreshSelectionListener2(this));

		MenuItem resetSystem = new MenuItem(advancedMenu, SWT.PUSH);
		resetSystem.setText("Reset to Defaults");
		resetSystem.addSelectionListener(new ApplySelectionListener(this));

		advanced.setMenu(advancedMenu);

		return menu;
	}

	/**
	 * Builds a two-column header. The first column holds the range toolbar. The second holds a
	 * toolbar with the indicator and options drop-downs, the export buttons and, depending on
	 * embedded and hideEnabled, the new-window and hide buttons. The push buttons are registered
	 * under ExportWidget keys so they can be fetched by key.
	 */
	private Composite createHeader(Composite parent) {

		Composite header = new Composite(parent, SWT.NONE);
		Layouts.applyBackgroundColors(header, ThemeResources.getColor("mac-header-top"), ThemeResources.getColor("mac-header-bottom"));
		// INHERIT_DEFAULT makes children without their own background show the header's colors.
		header.setBackgroundMode(SWT.INHERIT_DEFAULT);
		header.setLayout(Layouts.createTightLayout(2));
		header.setLayoutData(Layouts.createFillGridData());

		// add separator
		SeparatorCanvas separator = new SeparatorCanvas(parent, SWT.NONE);
		separator.setForeground(ThemeResources.getColor("mac-light-sep"));
		separator.setLayoutData(Layouts.createFillGridData());

		// create composite for range buttons
		Composite rangeButtons = new Composite(header, SWT.NONE);
		rangeButtons.setLayout(Layouts.createNoMarginLayout());

		ToolBar rangeToolbar = new ToolBar(rangeButtons, SWT.FLAT);

		// Registered so that selectRange can find the items later.
		putWidget(ExportWidget.CHART_RANGE_TOOLBAR, rangeToolbar);

		RangePreset[] ranges = RangePreset.values();

		for (RangePreset range : ranges) {
			addRangeItem(rangeToolbar, range);
		}

		rangeToolbar.pack();

		ToolBar toolbar = new ToolBar(header, SWT.FLAT | SWT.RIGHT);
		toolbar.setLayoutData(Layouts.createRightGridData());

		// indicators menu
		Menu indicatorsMenu = createIndicatorsMenu(parent.getShell());

		ToolItem indicatorItem = new ToolItem(toolbar, SWT.DROP_DOWN);
		indicatorItem.setText("Technical Indicators");
		indicatorItem.setImage(ThemeResources.getImage("chartIndicatorsIcon"));
		// A DROP_DOWN tool item does not open a menu by itself in SWT, so the menu is handed to
		// the listener together with the item and the toolbar.
		indicatorItem.addListener(SWT.Selection, new ToolItemDropdownListener(this, indicatorItem, toolbar, indicatorsMenu));

		// options menu
		Menu optionsMenu = createOptionsMenu(parent.getShell());

		ToolItem optionsItem = new ToolItem(toolbar, SWT.DROP_DOWN);
		optionsItem.setText("Chart Options");
		optionsItem.setImage(ThemeResources.getImage("chartOptionsIcon"));
		optionsItem.setToolTipText("Change the chart's display options.");
		optionsItem.addListener(SWT.Selection, new ToolItemDropdownCopyListener(this, optionsItem, toolbar, optionsMenu));

		// add separator
		ToolItem separatorItem = new ToolItem(toolbar, SWT.SEPARATOR);

		SeparatorCanvas separator1 = new SeparatorCanvas(toolbar, SWT.SHADOW_NONE | SWT.VERTICAL);
		separator1.setForeground(ThemeResources.getColor("mac-dark-sep"));
		separatorItem.setWidth(10);
		// A SEPARATOR tool item can host a control; here the 10-pixel slot holds a vertical
		// SeparatorCanvas in the dark separator color.
		separatorItem.setControl(separator1);

		// export chart to CSV button
		ToolItem exportItem = new ToolItem(toolbar, SWT.PUSH);
		exportItem.setImage(ThemeResources.getImage("exportIcon"));
		exportItem.setToolTipText("Export the current chart to CSV.");
		putWidget(ExportWidget.CHART_EXPORT_CSV_BTN, exportItem);

		// export chart as image button
		ToolItem exportImageItem = new ToolItem(toolbar, SWT.PUSH);
		exportImageItem.setImage(ThemeResources.getImage("exportChartIcon"));
		exportImageItem.setToolTipText("Save the current chart as an image.");
		putWidget(ExportWidget.CHART_EXPORT_CHART_BTN, exportImageItem);

		// An embedded panel gets neither the new-window button nor the hide button, whatever
		// hideEnabled says.
		if (!embedded) {
			// open new chart in window
			ToolItem newWindowItem = new ToolItem(toolbar, SWT.PUSH);

			newWindowItem.setImage(ThemeResources.getImage("newWindowIcon"));
			newWindowItem.setToolTipText("Open this chart in a separate window.");
			putWidget(ExportWidget.CHART_NEW_WINDOW_BTN, newWindowItem);

			if (hideEnabled) {
				// add separator
				ToolItem separator2 = new ToolItem(toolbar, SWT.SEPARATOR);

				SeparatorCanvas separator3 = new SeparatorCanvas(toolbar, SWT.SHADOW_NONE | SWT.VERTICAL);
				separator3.setForeground(ThemeResources.getColor("mac-dark-sep"));
				separator2.setWidth(10);
				separator2.setControl(separator3);

				// hide chart button
				ToolItem hideItem = new ToolItem(toolbar, SWT.PUSH);
				hideItem.setImage(ThemeResources.getImage("hideChartIcon"));
				hideItem.setToolTipText("Hide the chart.");
				putWidget(ExportWidget.CHART_HIDE_CHART_BTN, hideItem);
			}
		}

		return header;
	}

	/**
	 * Builds the row under the header. A symbol-name label fills the first column. The second
	 * column holds a six-column composite with one tracer field per column, in date, open, high,
	 * low, close, volume order. showQuote depends on the keys registered here.
	 */
	private Composite createTracerPanel(Composite parent) {

		Composite tracerPanel = new Composite(parent, SWT.NONE);
		tracerPanel.setBackgroundMode(SWT.INHERIT_DEFAULT);
		tracerPanel.setBackground(ThemeResources.getColor("mac-dark-background"));

		GridLayout layout = Layouts.createTightLayout(2);
		layout.marginTop = 3;

		tracerPanel.setLayout(layout);
		tracerPanel.setLayoutData(Layouts.createFillGridData());

		Label text = new Label(tracerPanel, SWT.NONE);
		text.setText("");
		text.setFont(ThemeResources.getDefaultFont());

		GridData labelLData = Layouts.createFillGridData();
		labelLData.horizontalIndent = 3;
		text.setLayoutData(labelLData);

		// The label starts empty; the CHART_SYMBOL_NAME_LBL key lets its text be set later.
		putWidget(ExportWidget.CHART_SYMBOL_NAME_LBL, text);

		Composite h = new Composite(tracerPanel, SWT.NONE);

		GridLayout layout2 = Layouts.createPlainLayout(6);
		layout2.marginHeight = 0;
		layout2.marginTop = 2;
		layout2.horizontalSpacing = 7;
		h.setLayout(layout2);

		GridData rData = Layouts.createRightGridData();
		// With grabExcessHorizontalSpace off, this composite does not compete with the symbol
		// label for spare width.
		rData.grabExcessHorizontalSpace = false;

		h.setLayoutData(rData);

		putWidget(ExportWidget.CHART_TRACER_COMP, h);

		// date
		addTracerField(h, null, ExportWidget.CHART_DATE_TXT, false, 130);

		// open
		addTracerField(h, "O:", ExportWidget.CHART_OPEN_TXT, false, 55);

		// high
		addTracerField(h, "H:", ExportWidget.CHART_HIGH_TXT, false, 55);

		// low
		addTracerField(h, "L:", ExportWidget.CHART_LOW_TXT, false, 55);

		// close (current price)
		addTracerField(h, "C:", ExportWidget.CHART_PRICE_TXT, true, 55);

		// volume
		addTracerField(h, "Vol:", ExportWidget.CHART_VOLUME_TXT, false, 90);

		return tracerPanel;
	}

	/**
	 * Dynamically create and add a text data field for the tracer.
	 */
	private void addTracerField(Composite p, String label, ExportWidget widgetName, boolean bold, int minWidth) {

		// Wraps each field in its own two-column composite, so the optional label and its text act
		// as a single cell of the tracer row.
		Composite textBox = new Composite(p, SWT.NONE);

		GridLayout layoutWith2Columns = Layouts.createTightLayout(2);
		layoutWith2Columns.horizontalSpacing = 0;

		textBox.setLayout(layoutWith2Columns);

		// create label
		Label lbl = null;

		if (label != null) {
			lbl = new Label(textBox, SWT.NONE);
			lbl.setText(label);

			GridData ld = new GridData();
			lbl.setLayoutData(ld);
		}

		// create text box
		Text txt = null;

		// The unlabeled field, which is the date as called here, is right-aligned; labelled fields
		// keep the default alignment.
		if (label == null) {
			txt = new Text(textBox, SWT.RIGHT);
		} else {
			txt = new Text(textBox, SWT.NONE);
		}

		GridData td = new GridData();
		td.minimumWidth = minWidth;
		// GridLayout honours minimumWidth only when grabExcessHorizontalSpace is true; for
		// example, the date field then keeps at least 130 pixels.
		td.grabExcessHorizontalSpace = true;

		txt.setLayoutData(td);
		txt.setText("");

		// Only the close field is created with bold set as called here; it gets the default theme
		// font and blue text.
		if (bold) {
			txt.setFont(ThemeResources.getDefaultFont());
			txt.setForeground(ThemeResources.getColor("blue"));
		}

		// Registered under widgetName, so the getWidget lookups and Text casts in showQuote
		// succeed.
		putWidget(widgetName, txt);

		// use the configured color, or the parent's background when none is set
		if (separatorColorName == null) {
			// separatorColorName is a null constant, so this branch is the one that runs, and any
			// label keeps its own background.
			txt.setBackground(p.getBackground());
		} else {
			Color c = ThemeResources.getColor(separatorColorName);

			if (lbl != null) {
				lbl.setBackground(c);
			}

			txt.setBackground(c);
		}
	}

	/**
	 * Adds the crosshair chart as the last child of parent, filling the remaining space. It calls
	 * chartModel.getLastQuote(), so a null chartModel fails here.
	 */
	private void createChart(Composite parent) {

		CrosshairOverlay chart = new CrosshairOverlay(parent, SWT.NONE,
				null, 680, 420, 100 , 100, 5120, 3200,
		        true, false, false, false, true, false);

		GridData cLData = Layouts.createFullFillGridData();
		chart.setLayoutData(cLData);
		chart.setBackground(ThemeResources.getColor("mac-dark-background"));

		chart.setChartModel(chartModel);
		// The crosshair starts from the model's last quote at the moment the chart is built.
		chart.setCrosshairQuote(chartModel.getLastQuote());

		putWidget(ExportWidget.CHART_COMPOSITE, chart);
	}
}
