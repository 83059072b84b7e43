/*
 * Builds the ordered list of drawing elements for a page: text, links, lines, rectangles, images,
 * figures, and changes of style or graphics state. It keeps a running GraphicsState and a current
 * TextStyle, and it appends a change record whenever either one changes, so a consumer replaying
 * the list sees the same settings. A vertical cursor starts at the page height less the bottom
 * margin and moves down as content is placed, while lowestY keeps the smallest cursor value
 * reached.
 */
package app.ui;

import java.awt.Color;
import java.util.ArrayList;

public class ContentWriter {
    ArrayList<Element2> elements;
    /**
     * Running graphics state. The setters below change it and also append a record of just that
     * change to elements.
     */
    GraphicsState state;
    PageLayout layout;
    private Alignment alignment = Alignment.ALIGN_LEFT;
    private float leftMargin;
    private float cursorY;
    private float lowestY;
    private float leading;
    private TextStyle currentStyle;

    ContentWriter(PageLayout layout, TextStyle style) {
        elements = new ArrayList<>();
        state = new GraphicsState(GraphicsOpCode.INIT);
        leading = 0f;

        // The style is added before the first state snapshot. layout must be set before the two
        // resets, because they read its margins and page height.
        setTextStyle(style);
        elements.add(state.copy());
        this.layout = layout;
        resetLeftMargin();
        resetCursorY();
    }

    void reset() {
        // Re-seeds the cleared list with the current style and a snapshot of the graphics state,
        // so content added after a reset draws with the settings in force before it.
        elements.clear();
        if (currentStyle != null) {
            elements.add(currentStyle);
        }
        elements.add(state.copy());
        resetLeftMargin();
        resetCursorY();
    }

    private void resetLeftMargin() {
        leftMargin = layout.getLeftMargin();
    }

    private void resetCursorY() {
        if (currentStyle != null) {
            // Example: page height 792, bottom margin 36 and ascent 9 give a starting cursor of
            // 747; with no style, the ascent term is dropped.
            cursorY = layout.getPageHeight() - layout.getBottomMargin() - currentStyle.getAscent();
        } else {
            cursorY = layout.getPageHeight() - layout.getBottomMargin();
        }
        lowestY = 0f;
    }

    public void setTextStyle(TextStyle style) {
        // A null style is ignored. A leading of zero keeps the previous leading, so a style can
        // change the font without changing line spacing.
        if (style != null) {
            currentStyle = style;
            if (style.getLeading() != 0) {
                leading = style.getLeading();
            }
            elements.add(style);
        }
    }

    public void setLineWidth(float width) {
        state.setLineWidth(width);
        // The change record is a fresh GraphicsState, so only the field for its op is meaningful;
        // its other fields keep the constructor defaults.
        GraphicsState change = new GraphicsState(GraphicsOpCode.SET_LINEWIDTH);
        change.setLineWidth(width);
        elements.add(change);
    }

    public void setDashStyle(float dashOn, float dashOff, float dashPhase) {
        state.setDashOn(dashOn);
        state.setDashOff(dashOff);
        state.setDashPhase(dashPhase);
        GraphicsState change = new GraphicsState(GraphicsOpCode.SET_DASHSTYLE);
        change.setDashOn(dashOn);
        change.setDashOff(dashOff);
        change.setDashPhase(dashPhase);
        elements.add(change);
    }

    public void resetDashStyle() {
        setDashStyle(0f, 0f, 0f);
    }

    public void setFillColor(Color color) {
        state.setFillColor(color);
        GraphicsState change = new GraphicsState(GraphicsOpCode.SET_FILLCOLOR);
        change.setFillColor(color);
        elements.add(change);
    }

    public void setAlignment(Alignment align) {
        alignment = align;
    }

    public void setLeftMargin(float margin) {
        leftMargin = margin;
    }

    public float getCursorY() {
        return cursorY;
    }

    public void setCursorY(float y) {
        cursorY = y;
        trackCursor();
    }

    public void setPosition(float x, float y) {
        setLeftMargin(x);
        setCursorY(y);
    }

    public void moveCursorDown(float y) {
        cursorY -= y;
        trackCursor();
    }

    protected float getLowestY() {
        return lowestY;
    }

    protected void trackLowest(float y) {
        // Keeps the minimum. For example, lowestY 0 and y -30 give -30, which ImageBlock then
        // reports as a height of 30.
        lowestY = (y < lowestY ? y : lowestY);
    }

    protected void trackCursor() {
        trackLowest(cursorY);
    }

    public void showText(float x, String text) {
        TextLayout.addText(elements, currentStyle, alignment, text, x, cursorY);
    }

    public void showTextWithStyle(float x, String text, TextStyle style) {
        // Swaps the style in for one call, and both switches append a style element. If no style
        // was current, the temporary one stays current, because setTextStyle ignores null.
        TextStyle old = currentStyle;
        setTextStyle(style);
        showText(x, text);
        setTextStyle(old);
    }

    public void showLinkText(float x, String text, String url) {
        TextLayout.addLinkText(elements, currentStyle, alignment, text, url, x, cursorY);
    }

    public void showLinkTextWithStyle(float x, String text, String url, TextStyle style) {
        TextStyle old = currentStyle;
        setTextStyle(style);
        showLinkText(x, text, url);
        setTextStyle(old);
    }

    public void drawLine(float x1, float y1, float x2, float y2) {
        elements.add(new Line(x1, y1, x2, y2));
    }

    public void drawRectangle(float x1, float y1, float x2, float y2, boolean clip, boolean stroke) {
        elements.add(new LineElement(x1, y1, x2, y2, clip, stroke));
    }

    public void drawFigure(TableSubRow figure, float x, float y) {
        elements.add(new DrawCommand(DrawCommand.KIND_FIGURE, figure.getObjectId(), x, y + figure.getIndent()));
        // Example: y 500, height 40 and indent 5 draw the figure at 505 and leave the cursor at
        // 545.
        cursorY = y + figure.getHeight() + figure.getIndent();
        trackCursor();
    }

    public void drawImage(ImageBlock image) {
        drawImageAt(image, 0f, cursorY);
    }

    public void drawImageAt(ImageBlock image, float x, float y) {
        elements.add(new DrawCommand(DrawCommand.KIND_IMAGE, image.getObjectId(), x, y));
        // The cursor moves down by the image height: y 500 and height 120 leave it at 380.
        cursorY = y - image.getHeight();
        trackCursor();
    }

    public void drawParagraph(TableBuilder tb) {
        drawParagraphAt(tb, leftMargin, cursorY);
    }

    public void drawParagraphAt(TableBuilder tb, float x, float y) {
        for (TableRow row : tb.getAllRows()) {
            placeTextLineAt(row, x, y);
            y = cursorY;
        }
    }

    public void drawAnnotation(TableRow row) {
        drawAnnotationAt(row, leftMargin, cursorY);
    }

    public void drawAnnotationAt(TableRow row, float x, float y) {
        // placeTextLineAt changes the coordinates of the elements in the row it gets; this passes
        // row.copy() rather than row.
        TableRow copy = row.copy();
        placeTextLineAt(copy, x, y);
    }

    public void placeTextLine(TableRow row) {
        placeTextLineAt(row, leftMargin, cursorY);
    }

    public void placeTextLineAt(TableRow row, float x, float y) {
        // Example: y 700 with max height 10 and max top 2 gives lineStartY 688. Then max widthLeft
        // 0, depth 3 and bottom 1 give lineEndY 684, which is where the cursor ends.
        float lineStartY = y - (row.getMaxHeight() + row.getMaxTop());
        float lineEndY = lineStartY - (row.getMaxWidthLeft() + row.getMaxDepth() + row.getMaxBottom());
        TextStyle old = currentStyle;
        ArrayList<Element2> texts = new ArrayList<>();
        ArrayList<Element2> lines = new ArrayList<>();
        ArrayList<GraphicsState> states = new ArrayList<>();
        ArrayList<Line> ls = new ArrayList<>();

        for (Element2 el : row.getElements()) {
            if (el instanceof TextElement) {
                TextElement te = (TextElement) el;
                te.setWidth(x + te.getWidth());
                te.setHeight(lineStartY + te.getHeight());
                texts.add(el);
            } else if (el instanceof LineElement) {
                LineElement le = (LineElement) el;
                le.setStartX(x + le.getStartX());
                le.setStartY(lineStartY - row.getMaxWidthLeft() - row.getMaxDepth() - row.getMaxBottom());
                le.setEndY((row.getTotalHeight()));
                lines.add(le);
            } else if (el instanceof Line) {
                Line line = (Line) el;
                line.setX1(x + line.getX1());
                line.setX2(x + line.getX2());
                // lineStartY less widthLeft, depth and bottom equals lineEndY, so the rule sits
                // totalHeight above the end of the line. Setting y2 to y1 makes it horizontal.
                line.setY1(lineStartY - row.getMaxWidthLeft() - row.getMaxDepth() - row.getMaxBottom() + (row.getTotalHeight()));
                line.setY2(line.getY1());
                ls.add(line);
            } else if (el instanceof GraphicsState) {
                GraphicsState gs = (GraphicsState) el;
                states.add(gs);
            } else {
                texts.add(el);
            }
        }
        // Appends the writer's style again, so the row starts under it; any style elements inside
        // the row follow later, in the text bucket.
        setTextStyle(old);
        // The output order is state changes, then LineElements, then Lines, then text and
        // everything else, with each bucket keeping row order. This puts rectangles and rules
        // ahead of the line's text.
        elements.addAll(states);
        elements.addAll(lines);
        elements.addAll(ls);
        elements.addAll(texts);
        cursorY = lineEndY;
        trackCursor();
    }
}
