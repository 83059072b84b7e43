/*
 * An ActionMarker implementation with no state or behavior of its own.
 */
package app.ui;

public class DefaultDividendProvider implements ActionMarker {
    public DefaultDividendProvider() {
    }
}
