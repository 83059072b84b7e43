/*
 * Timer task that reloads the controller's current symbol on each run. For the one-day and
 * five-day ranges it first inspects the last loaded quote. If there is no data or no last quote it
 * skips the reload. If the same last-quote date is seen on six consecutive runs it cancels itself,
 * so intraday polling ends once the data stops advancing.
 */
package app.ui;

import com.norlanix.quotes.historical.HistoricalQuote;
import java.util.TimerTask;

class ChartReloadTask extends TimerTask{
	
	final ChartWidgetController owner;
	public int sameDateCount=0;
	public HistoricalQuote lastQuote=null;
	
    ChartReloadTask(ChartWidgetController chart) {
    	super();
    	owner=chart;
    }

    @Override
    public void run() {
		ChartWidgetController.logger.debug("Reload chart.");
		if (owner.range == RangePreset.DAY_1 || owner.range == RangePreset.DAY_5) {//only do this for 1day & 5days
			//getChartPanel().getHistoricalData() can be null

			
			if(owner.getChartPanel().getHistoricalData() ==null){
				return;
			}
			//need make sure quote is not null
			HistoricalQuote currentLast = owner.getChartPanel().getHistoricalData().quoteAt(owner.getChartPanel().getHistoricalData().countFromBase()-1);
			if(currentLast == null){
				ChartWidgetController.logger.info("No last data for intraday chart quotes used in reloading.");
				return;
			}
			
			// Quotes are compared only by date. A new date resets the count to 1; the sixth
			// consecutive run with that date cancels without reloading.
			if (lastQuote != null && lastQuote.getDate().equals(currentLast.getDate())) {
				sameDateCount++;
				ChartWidgetController.logger.info("Got same date {} times.",sameDateCount);
				if (sameDateCount > 5) { // same date more than 5 times, cancel
					ChartWidgetController.logger.info("Got same date 5 times so cancel.");
					cancel();
					return;
				}
			}else{
				lastQuote = currentLast;
				sameDateCount=1;
			}
			
			owner.reloadSymbol(owner.symbol, owner.symbolName);
		} else {			
			owner.reloadSymbol(owner.symbol, owner.symbolName);
		}
    }
}
