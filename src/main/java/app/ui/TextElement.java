package app.ui;

/**
 * A text and its position. width and height hold the x and y of the text, relative to a row until
 * ContentWriter places it and absolute on the page after that.
 */
class TextElement extends Element2 {
    private String label;
    private float width;
    private float height;

    TextElement(String label, float width, float height) {
        this.label = label;
        this.width = width;
        this.height = height;
    }

    String getLabel() {
        return label;
    }

    float getWidth() {
        return width;
    }

    void setWidth(float width) {
        this.width = width;
    }

    float getHeight() {
        return height;
    }

    void setHeight(float height) {
        this.height = height;
    }
}
