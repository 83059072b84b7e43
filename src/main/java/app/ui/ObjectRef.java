package app.ui;

/**
 * Refers to a PdfObject through the package-visible target field.
 */
public class ObjectRef implements Referenceable {
    private Integer objectId;
    PdfObject target;

    @Override
    public Integer getObjectId() {
        return objectId;
    }
}
