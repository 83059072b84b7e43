package app.ui;

import java.awt.Color;

/**
 * Row shading of the PDF report tables.
 */
class ReportColors {

    private static final Color EVEN_ROW = Color.WHITE;

    private static final Color ODD_ROW = new Color(236, 240, 245);

    static Color getEvenRowColor() {
        return EVEN_ROW;
    }

    static Color getOddRowColor() {
        return ODD_ROW;
    }
}
