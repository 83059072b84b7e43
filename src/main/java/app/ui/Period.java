/*
 * The values DAY_1 and DAY_5, which fetchers receive to choose their lookback days.
 */
package app.ui;

public enum Period {
	DAY_1, DAY_5
}
