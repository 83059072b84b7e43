/*
 * Contract for an object that reports a size and the column names for a row.
 */
package app.ui;

import java.util.List;

public interface Describable
{
    Integer size();

    List<String> columnsOf(Row row);
}
