/*
 * A key type for WidgetRegistry that names the widget class its entry holds.
 */
package app.ui;

public interface WidgetKey {

    Class< ? > getWidgetType();
}
