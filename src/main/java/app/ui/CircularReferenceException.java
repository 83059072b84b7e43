/*
 * Unchecked exception carrying the object at which a circular reference was found, which can be
 * rewrapped with field details for reporting.
 */
package app.ui;

final class CircularReferenceException extends RuntimeException
{
    private final Object offendingObject;

    CircularReferenceException(Object offendingObject)
    {
        super("circular reference error");
        this.offendingObject = offendingObject;
    }

    /**
     * Builds the message from the base text plus optional field and object lines, skipping each
     * one that is null, and keeps this exception as the cause.
     */
    public IllegalStateException asIllegalStateException(FieldMetadata metadata)
    {
        StringBuilder sb = new StringBuilder(getMessage());
        if (metadata != null)
        {
            sb.append("\n  ").append("Offending field: ").append(metadata.getName() + "\n"); // add the field name
        }
        if (offendingObject != null)
        {
            sb.append("\n  ").append("Offending object: ").append(offendingObject); // add the object details
        }
        return new IllegalStateException(sb.toString(), this);
    } 
}
