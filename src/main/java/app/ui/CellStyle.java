/*
 * Holds the look of one row's cells as set once through the constructor. Only getters follow, so
 * nothing in the class changes a style after construction.
 */
package app.ui;

/**
 * Text style, alignment and padding of the cells of a TableBuilder row.
 */
class CellStyle {
    private TextStyle textStyle;
    private Alignment alignment;
    private float paddingLeft;
    private float paddingRight;
    private float paddingTop;
    private float paddingBottom;

    /**
     * The paddings come in the order left, right, top, bottom; all four are floats, so arguments
     * passed in another order still compile and silently land on the wrong sides.
     */
    CellStyle(TextStyle textStyle, Alignment alignment, float paddingLeft, float paddingRight, float paddingTop,
            float paddingBottom) {
        this.textStyle = textStyle;
        this.alignment = alignment;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }

    TextStyle getTextStyle() {
        return textStyle;
    }

    Alignment getAlignment() {
        return alignment;
    }

    float getPaddingLeft() {
        return paddingLeft;
    }

    float getPaddingRight() {
        return paddingRight;
    }

    float getPaddingTop() {
        return paddingTop;
    }

    float getPaddingBottom() {
        return paddingBottom;
    }
}
