/*
 * Turns a size combo choice into a pending table font. When the chosen height differs from the
 * pending font, or from the default font if none is pending, it builds a copy at the new height
 * and refreshes the preview.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Combo;

class FontSizeComboListener extends SelectionAdapter {
    final PreferencesDialog dialog;
    final Combo combo;

    FontSizeComboListener(final PreferencesDialog dialog, final Combo combo) {
        super();
        this.dialog = dialog;
        this.combo = combo;
    }

    @Override
    public void widgetSelected(final SelectionEvent event) {
        final int curSel = combo.getSelectionIndex();

        // Combo items start at height 6, so index 4 means 10 points.
        final int selectedFontHeight = curSel+6;
        Font f = dialog.font;
        if (f == null) {
            f = FontSettings.getDefaultTableFont(dialog.getShell());
        }

        if (selectedFontHeight != f.getFontData()[0].getHeight()) {
            final FontData[] data = f.getFontData();
            data[0].setHeight(selectedFontHeight);

            // The resized font is registered under a fixed key and fetched back, so the dialog
            // holds the font that ThemeResources manages.
            ThemeResources.setFont("tmpFont", data[0]);
            dialog.font = ThemeResources.getFont("tmpFont");
            dialog.refreshFontExample();
        }
    }
}
