package app.ui;

/**
 * Gives the text of one export cell: a column caption when called with the column alone, or the
 * column's value for the row passed after it.
 */
public interface ColumnTextProvider<C> {

	String format(C column, Object... objects);
}
