/*
 * Anything carrying a long id that data access code can read and assign.
 */
package app.ui;

public interface Entity
{
    long getId();

    void setId(long id);
}
