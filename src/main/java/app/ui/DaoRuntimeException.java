/*
 * Unchecked exception for data access failures, carrying no message or cause.
 */
package app.ui;

public class DaoRuntimeException extends RuntimeException
{
    public DaoRuntimeException()
    {
    }
}
