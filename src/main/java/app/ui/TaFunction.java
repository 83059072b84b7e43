package app.ui;

/**
 * Enumerates the available TA functions
 */
public enum TaFunction {
	/**
	 * Average Directional Movement Index 
	 */
	Adx, 
	/**
	 * Average Directional Movement Index Rating 
	 */
	Adxr, 
	/**
	 * Average True Range 
	 */
	Atr, 
	/**
	 * Chande Momentum Oscillator 
	 */
	Cmo, 
	/**
	 * Directional Movement Index 
	 */
	Dx, 
	/**
	 * Exponential Moving Average 
	 */
	Ema, 
	/**
	 * Hilbert Transform - Dominant Cycle Period 
	 */
	HtDcPeriod, 
	/**
	 * Hilbert Transform - Dominant Cycle Phase 
	 */
	HtDcPhase,
	/**
	 * Hilbert Transform - Phasor Components 
	 */
	HtPhasor,
	/**
	 * Hilbert Transform - SineWave 
	 */
	HtSine,
	/**
	 * Hilbert Transform - Instantaneous Trendline 
	 */
	HtTrendline,
	/**
	 * Hilbert Transform - Trend vs Cycle Mode 
	 */
	HtTrendMode,
	/**
	 * Kaufman Adaptive Moving Average 
	 */
	Kama, 
	/**
	 * MESA Adaptive Moving Average 
	 */
	Mama, 
	/**
	 * Money Flow Index 
	 */
	Mfi, 
	/**
	 * Minus Directional Indicator 
	 */
	MinusDI,
	/**
	 * Minus Directional Movement 
	 */
	MinusDM,
	/**
	 * Normalized Average True Range 
	 */
	Natr,
	/**
	 * Plus Directional Indicator 
	 */
	PlusDI, 
	/**
	 * Plus Directional Movement  
	 */
	PlusDM,
	/**
	 * Relative Strength Index 
	 */
	Rsi, 
	/**
	 * Stochastic Relative Strength Index 
	 */
	StochRsi, 
	/**
	 * Triple Exponential Moving Average (T3) 
	 */
	T3, 
	/**
	 * All functions 
	 */
	All, 
	/**
	 * No functions 
	 */
	None

}
