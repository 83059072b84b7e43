package app.ui;

/**
 * Information that identifies a portfolio and its type.
 */
public interface PortfolioInfo {
	
	String getKey();
	
	String getName4();
	
	/**
	 * Is this the current portfolio?
	 * 
	 * @return true if portfolio is active
	 */
	boolean isActive();
	
	boolean isTaxable();
	
	/**
	 * @return true if the portfolio is read-only
	 */
	boolean isReadOnly();
	
	/**
	 * Marks or unmarks this as the current portfolio reported by isActive.
	 */
	void setActive(boolean active);
	
	PerformanceMetrics getStats();
}
