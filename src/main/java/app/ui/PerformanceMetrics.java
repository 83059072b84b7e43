package app.ui;

import com.norlanix.base.Money;

/**
 * Statistics and metrics for a particular aspect of a portfolio.
 */
public interface PerformanceMetrics {
	
	/**
	 * Contract only; what reset clears is left to each implementation.
	 */
	void reset();
	
	/**
	 * @return the cost basis
	 */
	Money getCostBasis();
	
	/**
	 * 
	 * @return the total market value of the listed holdings
	 */
	Money getMarketValue();
	
}
