package app.ui;

/**
 * The candle range type
 */
public enum CandleRangeType {
	/**
	 * Used to compare the real body length
	 */
    RealBody, 
    /** 
     * Used to compare the difference between the high price and the low price
     **/
    HighLow, 
    /**
     * Used to compare the sum of the upper and the lower shadows
     */
    Shadows
}
