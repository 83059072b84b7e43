package app.ui;

/**
 * Allows to specify whether some functions should be calculated differently for compatibility
 */
public enum CompatibilityMode { 
	/**
	 * Default calculation
	 */
	Default, 
	/**
	 * Metastock-compatible calculation
	 */
	Metastock
}
