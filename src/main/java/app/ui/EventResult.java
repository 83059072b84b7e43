/*
 * Result of Indicator.onEvent: CLOSE when the indicator's close image was clicked.
 */
package app.ui;

public enum EventResult {
    NONE,
    CLOSE
}
