package app.ui;

/**
 * Specifies the type of a candle settings
 */
public enum CandleSettingType { 
	/**
	 * Long real body
	 */
	BodyLong, 
	/**
	 * Very long real body
	 */
	BodyVeryLong, 
	/**
	 * Short real body
	 */
	BodyShort, 
	/**
	 * Doji real body
	 */
	BodyDoji,
	/**
	 * Long shadow
	 */
	ShadowLong, 
	/**
	 * Very long shadow
	 */
	ShadowVeryLong, 
	/**
	 * Short shadow
	 */
	ShadowShort, 
	/**
	 * Very short shadow
	 */
	ShadowVeryShort, 
	/**
	 * Near gaps
	 */
	Near, 
	/**
	 * Far gaps
	 */
	Far, 
	/**
	 * Equal high\low
	 */
	Equal,
	/**
	 * All possible types
	 */
	AllCandleSettings
}
