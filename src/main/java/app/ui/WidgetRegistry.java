/*
 * Stores widgets in a map keyed by enum constants that implement WidgetKey.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.widgets.Widget;

public class WidgetRegistry {

    Map< Enum< ? extends WidgetKey >, Widget > widgets =
        new HashMap< Enum< ? extends WidgetKey >, Widget >();

    @SuppressWarnings( "unchecked" )
    public < T extends Widget > T getWidget(Enum< ? extends WidgetKey > key) {
        // The cast uses the key's declared widget type, so a stored widget of another class throws
        // ClassCastException, while an absent key returns null.
        return (T) ( (WidgetKey) key ).getWidgetType().cast( widgets.get( key ) );
    }

    public < T > T getWidgetAs(Enum< ? extends WidgetKey > key, Class< T > type) {
        return type.cast( widgets.get( key ) );
    }

    public void putWidget(Enum< ? extends WidgetKey > key, Widget widget) {
        widgets.put( key, widget );
    }
}
