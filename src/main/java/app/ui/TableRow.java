package app.ui;

import java.util.ArrayList;

/**
 * One row of a TableBuilder table. Its elements are positioned relative to the row: x from the
 * table's left edge and text y from the baseline. The row's height is the sum of its largest top
 * padding, ascent, spare leading, depth and bottom padding.
 */
class TableRow {
    private ArrayList<Element2> elements = new ArrayList<>();
    private float maxHeight;
    private float maxTop;
    private float maxWidthLeft;
    private float maxDepth;
    private float maxBottom;

    ArrayList<Element2> getElements() {
        return elements;
    }

    void add(Element2 element) {
        elements.add(element);
    }

    /**
     * Widens the row's measures to hold a cell written in the given style and padding.
     */
    void fit(TextStyle style, CellStyle cell) {
        float ascent = style.getAscent();
        float depth = Math.abs(style.getDescent());
        maxHeight = Math.max(maxHeight, ascent);
        maxDepth = Math.max(maxDepth, depth);
        maxWidthLeft = Math.max(maxWidthLeft, style.getLeading() - ascent - depth);
        maxTop = Math.max(maxTop, cell.getPaddingTop());
        maxBottom = Math.max(maxBottom, cell.getPaddingBottom());
    }

    /** Largest ascent of the row's texts. */
    float getMaxHeight() {
        return maxHeight;
    }

    float getMaxTop() {
        return maxTop;
    }

    /** Largest part of a leading left over below ascent and depth. */
    float getMaxWidthLeft() {
        return maxWidthLeft;
    }

    /** Largest depth below the baseline, as a positive value. */
    float getMaxDepth() {
        return maxDepth;
    }

    float getMaxBottom() {
        return maxBottom;
    }

    float getTotalHeight() {
        return maxTop + maxHeight + maxWidthLeft + maxDepth + maxBottom;
    }

    /**
     * Copies the positioned elements, so placing the copy leaves this row's positions as they are.
     * Styles and graphics states are shared, since placing does not change them.
     */
    TableRow copy() {
        TableRow copy = new TableRow();
        for (Element2 el : elements) {
            if (el instanceof LinkAnnotation) {
                LinkAnnotation link = (LinkAnnotation) el;
                copy.add(new LinkAnnotation(link.getLabel(), link.getUrl(), link.getWidth(), link.getHeight()));
            } else if (el instanceof TextElement) {
                TextElement te = (TextElement) el;
                copy.add(new TextElement(te.getLabel(), te.getWidth(), te.getHeight()));
            } else if (el instanceof LineElement) {
                LineElement le = (LineElement) el;
                copy.add(new LineElement(le.getStartX(), le.getStartY(), le.getEndX(), le.getEndY(), le.isFilled(),
                        le.isClosed()));
            } else if (el instanceof Line) {
                Line line = (Line) el;
                copy.add(new Line(line.getX1(), line.getY1(), line.getX2(), line.getY2()));
            } else {
                copy.add(el);
            }
        }
        copy.maxHeight = maxHeight;
        copy.maxTop = maxTop;
        copy.maxWidthLeft = maxWidthLeft;
        copy.maxDepth = maxDepth;
        copy.maxBottom = maxBottom;
        return copy;
    }
}
