/*
 * Combines a column set and an item target with refresh, reset and quote-request operations for a
 * viewer.
 */
package app.ui;

public interface ViewerContainer<E extends PropertyAwareRecord> extends ColumnSet, Target<E> {

	public void refresh2();
	
	public void reset();

	public void requestQuotes();	
}
