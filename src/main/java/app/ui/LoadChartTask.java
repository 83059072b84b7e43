package app.ui;

import com.norlanix.quotes.historical.HistoricalQuote;
import java.util.Map;

class LoadChartTask implements Runnable
{
	final Dataset chart;

	final Map data;
	final ChartDataLoader owner;

	LoadChartTask(ChartDataLoader owner, Dataset chart, Map data)
	{
		this.owner = owner;
		this.chart = chart;
		this.data = data;
	}

	@Override
	public void run()
	{
		// The symbol is set first, since the legend is built from it.
		owner.chart.setSymbol(owner.symbol, owner.period, owner.dataSource);
		// The dataset is installed and the view refreshed before the cursor key is resolved
		// against the new chart.
		owner.chart.chartPanel.showDefaultMessage();
		owner.chart.chartPanel.applyHistoricalData(chart, data);

		owner.chart.updateToolbarState();
		
		owner.chart.chartPanel.applyPalette();

		// Show the quote at the cursor, else the last quote
		HistoricalQuote showQuote = null;
		if(owner.chart.chartPanel.getCursorDate() != null)
		{
			showQuote = chart.getQuote(owner.chart.chartPanel.getCursorDate());
		}

		if(showQuote == null)
		{
			// Falls back to the last quote. An empty quote list throws here.
			showQuote = (HistoricalQuote) chart.getQuotes().get(chart.getQuotes().size()-1);
		}
		if(showQuote != null)
		{
			owner.chart.showQuote(showQuote);
			owner.chart.chartPanel.setCursorDate(showQuote.getDate());
		}

	}
}
