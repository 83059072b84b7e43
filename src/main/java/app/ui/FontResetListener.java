/*
 * Puts the table font preview back to the default font, moves the size combo to that font's
 * height, and then marks the size as not chosen.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;

class FontResetListener extends SelectionAdapter {
    final PreferencesDialog dialog;
    final Combo combo;

    FontResetListener(final PreferencesDialog dialog, final Combo combo) {
        super();
        this.dialog = dialog;
        this.combo = combo;
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        dialog.font = FontSettings.getDefaultTableFont(dialog.getShell());
        dialog.refreshFontExample();
        // Example: a default height of 9 selects index 3.
        combo.select(dialog.font.getFontData()[0].getHeight() - 6);
        // Null makes saveFormatSettings reset the stored size instead of saving one.
        dialog.font = null;
    }
}
