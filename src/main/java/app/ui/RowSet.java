/*
 * Mutable collection of rows with membership checks, positional insert and replacement.
 */
package app.ui;

public interface RowSet
{
    boolean contains(Row row);

    void add(Row row);

    boolean remove(Row row);

    void insert(int index, Row row);

    void replace(Row row);
}
