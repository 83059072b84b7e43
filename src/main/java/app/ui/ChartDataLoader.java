/*
 * Background thread that fetches one symbol's chart data and hands the results to the SWT UI
 * thread. It sets the controller's deferLoads flag, queues a task per overlay and shows a loading
 * state. It then either queues a LoadChartTask with the dataset and its indicator series, or
 * applies a message text in place of the chart. On every outcome, the finally block queues another
 * task per overlay, clears deferLoads and starts at most one pending load.
 */
package app.ui;

import java.util.Date;
import java.util.Map;

import org.eclipse.swt.widgets.Display;

class ChartDataLoader extends Thread {

	final ChartWidgetController chart;

	final String symbol;
	final ChartFactory dataSource;
	final String period;

	ChartDataLoader(ChartWidgetController	chart, String symbol, ChartFactory dataSource, String period) {
		this.chart = chart;
		this.symbol = symbol;
		this.dataSource = dataSource;
		this.period = period;
	}

	@Override
	public void run() {
		chart.deferLoads = true;
		for (ChartCallback overlay : chart.overlays) {
			Display.getDefault().asyncExec(new ChartReadyTask(this, overlay));
		}

		// syncExec blocks this thread until the loading task has run on the UI thread, so the
		// loading state is up before the fetch starts.
		Display.getDefault().syncExec(new ShowLoadingTask(this));

		Dataset dataset = null;
		String filter = null;
		try {
			try {
				// Only a range the source supports is fetched. The window runs from the range
				// preset's start date to now and is sized to the chart's current width. An empty
				// quote list raises NotFoundException, which the first catch handles.
				if (dataSource.supportsRange(chart.range)) {
					dataset = dataSource.createChart(symbol, period, chart.range, chart.getChartWidth(),
							RangePreset.startDate(chart.range), new Date());
					if (dataset.getQuotes().size() < 1) {
						throw new NotFoundException("No data returned from DB.");
					}
				} else {
					ChartWidgetController.logger.debug(
							"NoDataAvailable:{}:{}",
							dataSource.supportsRange(chart.range),
							dataSource.getClass().getSimpleName());
					filter = "Chart is not available in this range.";
				}

			} catch (NotFoundException e) {
				ChartWidgetController.logger.warn("Unknown symbol: {} - {}", symbol, e.getMessage());
				filter = "Chart data for " + symbol + " is not available.";
			} catch (HttpException e) {
				ChartWidgetController.logger.warn("Problem downloading historical qutoes for {} : {}",
						symbol, e.getMessage());
				filter = "Chart data was not available for " + symbol + "."
						+ "\nPlease try again later.";
			}

			if (dataset != null) {
				final Dataset dataset2 = dataset;
				// The indicator data is built here on the loader thread, before the hand-off.
				Map<Indicator, QuoteSeries> dataToPointMap = chart.chartPanel.computeIndicatorData(dataset);
				Display.getDefault().asyncExec(
						new LoadChartTask(this, dataset2, dataToPointMap));
			} else {
				Display.getDefault().syncExec(new ApplySymbolTask(this, filter));
			}
		} catch (Throwable t) {
			// Any other Throwable is logged and a not-available message is applied.
			ChartWidgetController.logger.error("Got unexpected exception while loading the chart data for {}.", chart.symbol);
			ChartWidgetController.logger.error("Exception was:", t);
			Display.getDefault().syncExec(
					new ApplySymbolTask(this, "Chart data for " + symbol + " is not available."));
		} finally {
			// Reached after success, after a message was applied, or after an unexpected failure
			// alike.
			for (ChartCallback overlay : chart.overlays) {
				Display.getDefault().asyncExec(new NotifyFailureTask(this, overlay));
			}
			chart.deferLoads = false;

			// Start the pending load if there is one and it is not the
			// current symbol.
			if (chart.pendingSymbol != null
					&& (!chart.pendingSymbol.equals(chart.symbol))) {
				// Only a pending symbol that differs from the current one is started. Its values
				// are passed as arguments before the fields are reset below, and the reset happens
				// whether or not a load starts.
				chart.startLoad(chart.pendingSymbol, chart.pendingSymbolName,
						chart.pendingSource);
			}
			chart.pendingSymbol = null;
			chart.pendingSymbolName = null;
			chart.pendingSource = null;
		}
	}

}
