/*
 * A ContentWriter used as an image. Its height is the negated lowest cursor value, so lowestY -120
 * gives a height of 120.
 */
package app.ui;

public class ImageBlock extends ContentWriter implements Referenceable {
    private Integer imageId;

    ImageBlock(PageLayout layout, TextStyle style) {
        super(layout, style);
    }

    public float getHeight() {
        return -getLowestY();
    }

    @Override
    public Integer getObjectId() {
        return imageId;
    }
}
