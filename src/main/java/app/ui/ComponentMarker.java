/*
 * An empty marker type that PageTemplate implements; it declares no methods.
 */
package app.ui;

public interface ComponentMarker {}
