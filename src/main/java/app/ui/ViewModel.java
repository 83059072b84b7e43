/*
 * Exposes a MenuManager through getTable.
 */
package app.ui;

import org.eclipse.jface.action.MenuManager;

public interface ViewModel {
	MenuManager getTable();
}
