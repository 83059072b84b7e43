/*
 * Caches the app currency and the table fonts in static fields, each loaded lazily from
 * preferences. setFontSize stores the height preference and copies the default table font's data
 * with that height. It registers the result with ThemeResources and caches the normal and variant
 * fonts. getTableFont calls it when a stored size exists. fontLoaded stops repeated lookups once
 * none is found. resetFontSize clears the preference and both caches, so the next getTableFont
 * looks again.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

/**
 * Utility methods that apply uniform font sizing to the application.
 */
public class FontSettings {

    private static com.norlanix.base.Currency currency;

    public static com.norlanix.base.Currency getCurrency() {
        // Read once from the preference; setCurrency updates the preference and the cache
        // together.
        if (currency == null) {
            currency = com.norlanix.base.Currency.fromCode((String) PrefUtil.getPref(FeedSetting.APP_CURRENCY).getValue());
        }
        return currency;
    }

    public static void setCurrency(com.norlanix.base.Currency c) {
        PrefUtil.storePref(FeedSetting.APP_CURRENCY, c.name());
        currency = c;
    }

    /**
     * Starts true so the first getTableFont checks the preference; it becomes false when none is
     * stored, so later calls return null without asking.
     */
    private static boolean fontLoaded = true;

    /**
     * Set and apply the font size for all tree/table components.
     * @param deltaPts the font height in points
     */
    public static void setFontSize(Integer deltaPts) {
        PrefUtil.storePref(ServiceKey.UI_FONT_SIZE_TABLETREES, deltaPts);

        final FontData[] defaultTad = FontSettings.getDefaultTableFont(null).getFontData();
        // Only the first FontData entry gets the new height, for example 12 for a request of 12.
        defaultTad[0].setHeight(deltaPts);

        ThemeResources.setFont(ServiceKey.UI_FONT_SIZE_TABLETREES.name(), defaultTad);
        tableFont = ThemeResources.getFont(ServiceKey.UI_FONT_SIZE_TABLETREES.name());
        boldFont = ThemeResources.getFontVariant(ServiceKey.UI_FONT_SIZE_TABLETREES.name());
    }

    private static Font boldFont;
    private static Font tableFont;

    public static Font getTableFont() {
        if (tableFont == null && fontLoaded) {
            final NamedValue pref = PrefUtil.getPrefOrDefault(ServiceKey.UI_FONT_SIZE_TABLETREES, false);
            if (pref.getValue() != null) {
                FontSettings.setFontSize((Integer) pref.getValue());
            } else {
                fontLoaded = false;
            }
        }
        return tableFont;
    }

    public static void resetFontSize() {
        PrefUtil.removePref(ServiceKey.UI_FONT_SIZE_TABLETREES);
        tableFont = null;
        
        fontLoaded=true;
        boldFont=null;
     }

    public static Font getHeaderFont() {
        // Uses the theme default until setFontSize has produced the variant font.
        return boldFont == null? ThemeResources.getDefaultFont() : boldFont;
    }

    public static Font getDefaultTableFont(Shell shell) {
        if (shell == null) {
            shell = AppAccessor.getShell();
        }
        // read the default font from a throwaway table
        final Table table = new Table(shell, SWT.NONE);
        final Font defaultFont = table.getFont();
        table.dispose();
        return defaultFont;
    }

    public static int getZero() {
        return 0;
    }
}
