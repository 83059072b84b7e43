/*
 * Serves both as ContentWriter's running graphics settings and as an element in its output list,
 * where op says which setting the record changes. New instances start with zero line width, zero
 * dash values, and black stroke and fill colors.
 */
package app.ui;

import java.awt.Color;

class GraphicsState extends Element2 {
    private float lineWidth;
    private float dashPhase;
    private float dashOn;
    private float dashOff;
    private Color strokeColor;
    private Color fillColor;
    private GraphicsOpCode op;

    GraphicsState(GraphicsOpCode op) {
        this.op = op;
        lineWidth = 0f;
        dashPhase = 0f;
        dashOn = 0f;
        dashOff = 0f;
        strokeColor = Color.BLACK;
        fillColor = Color.BLACK;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getDashPhase() {
        return dashPhase;
    }

    public void setDashPhase(float dashPhase) {
        this.dashPhase = dashPhase;
    }

    public float getDashOn() {
        return dashOn;
    }

    public void setDashOn(float dashOn) {
        this.dashOn = dashOn;
    }

    public float getDashOff() {
        return dashOff;
    }

    public void setDashOff(float dashOff) {
        this.dashOff = dashOff;
    }

    public Color getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(Color strokeColor) {
        this.strokeColor = strokeColor;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    public GraphicsOpCode getOp() {
        return op;
    }

    /**
     * Copies every field including op, so a copy of the running INIT state is a full snapshot. The
     * Color objects are shared, not duplicated; java.awt.Color is immutable.
     */
    GraphicsState copy() {
        GraphicsState copy = new GraphicsState(op);
        copy.lineWidth = lineWidth;
        copy.dashPhase = dashPhase;
        copy.dashOn = dashOn;
        copy.dashOff = dashOff;
        copy.strokeColor = strokeColor;
        copy.fillColor = fillColor;
        return copy;
    }
}
