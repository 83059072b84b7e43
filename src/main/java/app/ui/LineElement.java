package app.ui;

/**
 * A rectangle from its lower left corner (startX, startY) with width endX and height endY, filled
 * and/or closed as DocumentWriter draws it.
 */
class LineElement extends Element2 {
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private boolean filled;
    private boolean closed;

    LineElement(float startX, float startY, float endX, float endY, boolean filled, boolean closed) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.filled = filled;
        this.closed = closed;
    }

    float getStartX() {
        return startX;
    }

    void setStartX(float startX) {
        this.startX = startX;
    }

    float getStartY() {
        return startY;
    }

    void setStartY(float startY) {
        this.startY = startY;
    }

    float getEndX() {
        return endX;
    }

    float getEndY() {
        return endY;
    }

    void setEndY(float endY) {
        this.endY = endY;
    }

    boolean isFilled() {
        return filled;
    }

    boolean isClosed() {
        return closed;
    }
}
