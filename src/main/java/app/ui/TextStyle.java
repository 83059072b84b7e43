/*
 * Font, size, leading, color and underline for text. As an Element2 it is also placed in
 * ContentWriter's element list, where it switches the style for what follows. Ascent and descent
 * are computed once, from the font at this size.
 */
package app.ui;

import java.awt.Color;

public class TextStyle extends Element2 {
    private Font2 font;
    private float fontSize;
    private float ascent;
    private float descent;
    private float leading;
    private Color color;
    private boolean underlined;

    public TextStyle(Font2 font, float fontSize, float leading) {
        // The shorter constructors default to black text with no underline.
        this(font, fontSize, leading, Color.BLACK, false);
    }

    public TextStyle(Font2 font, float fontSize, float leading, Color color) {
        this(font, fontSize, leading, color, false);
    }

    public TextStyle(Font2 font, float fontSize, float leading, Color color, boolean underlined) {
        this.font = font;
        this.fontSize = fontSize;
        ascent = font.getAscent(fontSize);
        descent = font.getDescent(fontSize);
        // A leading of 0 leaves ContentWriter's previous leading in force.
        this.leading = leading;
        this.color = color;
        this.underlined = underlined;
    }

    public float measureWidth(String text) {
        // Width of the text at this style's size, as the underlying font measures it.
        return font.getFont().getWidthPoint(text, fontSize);
    }

    public Font2 getFont() {
        return font;
    }

    public float getFontSize() {
        return fontSize;
    }

    public float getAscent() {
        return ascent;
    }

    public float getDescent() {
        return descent;
    }

    public float getLeading() {
        return leading;
    }

    public Color getColor() {
        return color;
    }

    public boolean isUnderlined() {
        return underlined;
    }
}
