package app.ui;

/**
 * Checked exception for import failures that keeps the underlying cause.
 */
public class ImportException extends Exception
{

    public ImportException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
