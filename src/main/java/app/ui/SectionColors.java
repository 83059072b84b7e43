package app.ui;

import java.awt.Color;

/**
 * Colours of the section bars in the PDF reports.
 */
class SectionColors {

    private static final Color BACKGROUND = new Color(214, 224, 236);

    private static final Color ACCENT = new Color(92, 116, 148);

    static Color background() {
        return BACKGROUND;
    }

    static Color accent() {
        return ACCENT;
    }
}
