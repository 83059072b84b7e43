package app.ui;

/**
 * Unchecked exception for import failures that keeps the underlying cause.
 */
public class ImportException extends RuntimeException
{

    public ImportException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
