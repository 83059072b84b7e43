/*
 * Runnable that shows a loading message and clears the chart panel by applying null data.
 */
package app.ui;

import java.util.Map;

class ShowLoadingTask implements Runnable
{
	final ChartDataLoader owner;

	ShowLoadingTask(ChartDataLoader owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.chart.chartPanel.showMessage("Loading ...");
		owner.chart.chartPanel.applyHistoricalData((Dataset)null, (Map)null);
	}
}
