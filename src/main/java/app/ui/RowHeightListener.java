/*
 * Sets each event's row height from the theme's standard font, so tree rows grow and shrink with
 * that font.
 */
package app.ui;

import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class RowHeightListener implements Listener {
    final FolderView owner;

    RowHeightListener(FolderView owner) {
        this.owner = owner;
    }

    /**
     * Sets the row height from the standard font.
     */
    @Override
    public void handleEvent(Event event) {
        FontData fontData = ThemeResources.getStandardFont().getFontData()[0];
        // Example: an 11-point font gives 11 + 8F = 19.0, cast to 19.
        event.height = (int)(fontData.height + 8F);
    }
}
