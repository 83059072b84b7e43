package app.ui;

import java.util.Date;

/**
 * A ChartFactory generates the data for a chart.
 */
public interface ChartFactory 
{
	/**
	 * @return A pseudo model holding input data to a chart.
	 */
	public Dataset createChart(String symbol, String currentSymbol, RangePreset range, int width, Date begin, Date end) throws HttpException;
	
	public boolean supportsRange(RangePreset range);

	/**
	 * 
	 * @param currentSymbol
	 * @return Optionally provides a name to display for the generated chart.
	 */
	public String resolveName(String symbol, String currentSymbol);
	
	/**
	 * Returns the key that hasChart and clearChart take.
	 */
	public String findKey(String symbol);
	
	public boolean hasChart(String key); 
	
	public void clearChart(String key);  
}
