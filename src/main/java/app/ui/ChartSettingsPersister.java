/*
 * Keeps the chart widget in step with the rest of the window. It restores and stores chart display
 * settings as saved enum names, and it answers folder, row and symbol selections by loading a
 * symbol, setting price markers or clearing the chart with a prompt. The static field selected
 * links the handlers: the row handlers set it, clearChart resets it and onSymbolChanged reads it.
 * onFolderSelected, onItemsSelected, onSymbolsSelected, showChart and onSymbolNames return at once
 * until the main window controller reports ready, and all of them reach the chart through
 * currentChart.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChartSettingsPersister {
	private static final Logger LOG = LoggerFactory.getLogger(ChartSettingsPersister.class);
	
	/**
	 * The row last put on the chart. It is null after clearChart, so onSymbolChanged does nothing
	 * and the next row selected always reloads the chart.
	 */
	private static SymbolItem selected;

	/**
	 * Each saved setting is a String holding an enum constant's name, which valueOf turns back
	 * into the constant; a name not in the enum throws IllegalArgumentException. Each setter is
	 * followed by its apply call.
	 */
	public static void loadChartSettings(ChartWidgetController chart) {
		chart.setRange(RangePreset.valueOf((String)UiUtils.getSavedValue(FeedSetting.CHART_RANGE).getValue()));
		chart.applyRange();
		chart.setYAxisType(ChangeDisplayMode.valueOf((String)UiUtils.getSavedValue(FeedSetting.CHART_YAXIS).getValue()));
		chart.applyYAxis();
		chart.setScaleType(ScaleType.valueOf((String)UiUtils.getSavedValue(FeedSetting.CHART_SCALE).getValue()));
		chart.applyScale();
		chart.setChartType(ChartType.valueOf((String)UiUtils.getSavedValue(FeedSetting.CHART_TYPE).getValue()));
		chart.applyChartType();
		chart.setTracerType(TracerType.valueOf((String)UiUtils.getSavedValue(FeedSetting.CHART_TRACER_TYPE).getValue()));
		chart.applyTracerType();
		chart.loadIndicators((String)UiUtils.getSavedValue(FeedSetting.CHART_INDICATORS).getValue());
		NamedValue value = UiUtils.getSavedValue(FeedSetting.CHART_MARKER_WLPF);
		chart.setOverlayVisible(MarkerKind.findByIcon(FeedSetting.CHART_MARKER_WLPF), (boolean)value.getValue());
	}

	/**
	 * Writes the same keys that loadChartSettings reads, storing name() so that valueOf can
	 * restore each one. Nothing is written when shouldSave is false.
	 */
	public static void saveChartSettings(boolean shouldSave, ChartWidgetController chart) {
		if (shouldSave) {
			LOG.debug("Folders - saving chartRange: {}", chart.getRange());
			UiUtils.setSavedValue(FeedSetting.CHART_RANGE, chart.getRange().name());
			LOG.debug("Folders - saving chartYAxis: {}", chart.getYAxisType());
			UiUtils.setSavedValue(FeedSetting.CHART_YAXIS, chart.getYAxisType().name());
			LOG.debug("Folders - saving chartScale: {}", chart.getScaleType());
			UiUtils.setSavedValue(FeedSetting.CHART_SCALE, chart.getScaleType().name());
			LOG.debug("Folders - saving chartType:  {}", chart.getChartType());
			UiUtils.setSavedValue(FeedSetting.CHART_TYPE, chart.getChartType().name());
			LOG.debug("Folders - saving tracerType: {}", chart.getTracerType().name());
			UiUtils.setSavedValue(FeedSetting.CHART_TRACER_TYPE, chart.getTracerType().name());
			String indicators = IndicatorFactory.serializeAll(chart.getIndicators());
			LOG.debug("Folders - saving indicators: {}", indicators);
			UiUtils.setSavedValue(FeedSetting.CHART_INDICATORS, indicators);
			LOG.debug("Folders - saving wlPfMarker: {}", chart.toggleOverlay(MarkerKind.WL_START_PF_BUY));
			UiUtils.setSavedValue(FeedSetting.CHART_MARKER_WLPF, chart.toggleOverlay(MarkerKind.WL_START_PF_BUY));
		}
	}

	/**
	 * Adds the charted row to the main controller's column set when the given symbol equals that
	 * row's symbol. A null selection, row symbol, argument or controller ends the call silently.
	 */
	public static void onSymbolChanged(String symbol) {
		if (selected == null) return;
		if (selected.getSymbol3() == null || symbol == null) return;
		
		if (selected.getSymbol3().equals(symbol)) {
			ColumnSet folder = AppAccessor.getMainWindowController().getMainController();
			if (folder != null) {
				folder.add(selected);
			}
		}
	}

	public static void onFolderSelected(ColumnSet provider) {
		if (!AppAccessor.getMainWindowController().isReady()) return;
		ChartWidgetController chart = currentChart();

		if (provider == null) {
			clearChart(chart, Messages.get("chart.clicktoshow.portfolio"));
		} else if (provider instanceof AbstractQuoteController) {
			((AbstractQuoteController)provider).prepareUi();
		} else if (provider instanceof PortfolioView2) {
			((PortfolioView2)provider).updateSummary();
		}
	}

	public static void onItemsSelected(SymbolItem[] itms) {
		if (!AppAccessor.getMainWindowController().isReady()) return;
		ChartWidgetController chart = currentChart();

		// Only the first selected row counts; an empty or null selection clears the chart with the
		// generic prompt.
		if (itms != null && itms.length > 0) {
			SymbolItem item = itms[0];

			if (item.getRowType() == RowType.STANDARD || item.getRowType() == RowType.SUBITEM) {
				// Reloads when the symbol differs from the chart's, or when the row is another
				// object with the same symbol, so that its own marker replaces the last one.
				if (!item.getSymbol3().equals(chart.getSymbol()) || item != selected) {
					// A Security gets a buy price marker and a Lot a watch start marker. Any other
					// row gets an empty list, which still replaces the markers of the previous
					// row.
					List<ChartMarker> markers = new ArrayList<>();
					if (item instanceof Security) {
						ChartMarker annot = new ChartMarker(MarkerType.BUY_PRICE);
						annot.setMoney(((Security)item).getBuyPrice());
						markers.add(annot);
					} else if (item instanceof Lot) {
						ChartMarker annot = new ChartMarker(MarkerType.WATCH_START);
						annot.setMoney(((Lot)item).getWatchStart());
						markers.add(annot);
					}
					chart.setAnnotations(markers);
					setChartSymbol(chart, item.getSymbol3(), item.getName5());
					selected = item;
				}
			}
		} else {
			clearChart(chart, Messages.get("chart.clicktoshow"));
		}
	}

	/**
	 * Loads with an empty name and the given provider, unlike setChartSymbol, which keeps the
	 * chart's current provider.
	 */
	public static void showChart(String symbol, ChartFactory dpl) {
		if (!AppAccessor.getMainWindowController().isReady()) return;
		ChartWidgetController chart = currentChart();
		
		chart.loadSymbol(symbol, "", dpl);
	}

	public static void onSymbolsSelected(TransactionModel[] items) {
		if (!AppAccessor.getMainWindowController().isReady()) return;
		ChartWidgetController chart = currentChart();

		if (items != null && items.length > 0) {
			TransactionModel item = items[0];

			// Only the symbol is compared, so another transaction of the charted symbol leaves
			// both the chart and selected as they are.
			if (!item.getSymbol3().equals(chart.getSymbol())) {
				setChartSymbol(chart, item.getSymbol3(), item.getName5());
				selected = item;
			}
		} else {
			clearChart(chart, Messages.get("chart.clicktoshow"));
		}
	}

	public static void onSymbolNames(List<String> symbols) {
		if (!AppAccessor.getMainWindowController().isReady()) return;
		if (symbols == null || symbols.isEmpty()) return;
		currentChart().addIndicatorNames(symbols);
	}

	private static ChartWidgetController currentChart() {
		return AppAccessor.getMainWindowController().getKeyboardHandler();
	}

	private static void setChartSymbol(ChartWidgetController chart, String symbol, String name) {
		chart.loadSymbol(symbol, name, chart.getDataProvider());
	}

	private static void clearChart(ChartWidgetController chart, String message) {
		chart.setAnnotations((List<ChartMarker>)null);
		setChartMessage(chart, message);
		selected = null;
	}

	private static void setChartMessage(ChartWidgetController chart, String msg) {
		chart.showSymbol(msg);
	}
	
}
