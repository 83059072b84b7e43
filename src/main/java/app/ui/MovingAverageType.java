package app.ui;

/**
 * Enumerates the possible moving average calculation types
 */
public enum MovingAverageType {
	/**
	 * Simple moving average
	 */
	Sma, 
	/**
	 * Exponential moving average
	 */
	Ema, 
	/**
	 * Weighted moving average
	 */
	Wma, 
	/**
	 * Double exponential moving average
	 */
	Dema, 
	/**
	 * Triple exponential moving average
	 */
	Tema, 
	/**
	 * Triangular moving average
	 */
	Trima, 
	/**
	 * Kaufman adaptive moving average
	 */
	Kama, 
	/**
	 * MESA Adaptive Moving Average (MAMA)
	 */
	Mama, 
	/**
	 * Triple exponential moving average (T3)
	 */
	T3
}
