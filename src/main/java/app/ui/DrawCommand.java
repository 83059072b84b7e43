/*
 * Records that an image or figure, found by resource id, is to be drawn at a point. kind holds
 * KIND_IMAGE or KIND_FIGURE, as ContentWriter sets it.
 */
package app.ui;

class DrawCommand extends Element2 implements ObjectRefMarker {
    static final int KIND_IMAGE = 3;
    static final int KIND_FIGURE = 1;
    private Integer resourceId;
    private int kind;
    private float x;
    private float y;

    DrawCommand(int kind, Integer resourceId, float x, float y) {
        this.kind = kind;
        this.resourceId = resourceId;
        this.x = x;
        this.y = y;
    }

    Integer getResourceId() {
        return resourceId;
    }

    int getKind() {
        return kind;
    }

    float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
