package app.ui;

/**
 * Marks rows that can be put in order in their table.
 */
public interface Sortable {
}
