package app.ui;

import com.lowagie.text.Image;

/**
 * Refers to an Image through the package-visible target field.
 */
public class ObjectRef implements Referenceable {
    private Integer objectId;
    Image target;

    @Override
    public Integer getObjectId() {
        return objectId;
    }
}
