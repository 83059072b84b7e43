package app.ui;

/**
 * Exposes only the table behind the view.
 */
public interface ViewModel {
	ViewTable getTable();
}
